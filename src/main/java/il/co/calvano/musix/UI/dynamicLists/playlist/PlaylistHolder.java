/*
 * Binds a Playlist into the shared item row from BaseItemHolder. The image comes through setImage,
 * the name becomes the title, the subtitle is hidden, and a click opens the playlist screen.
 */
package il.co.calvano.musix.UI.dynamicLists.playlist;

import android.view.View;

import butterknife.ButterKnife;

import il.co.calvano.musix.UI.dynamicLists.BaseHolderView;
import il.co.calvano.musix.UI.dynamicLists.BaseItemHolder;
import il.co.calvano.musix.UI.models.playlist.Playlist;

public class PlaylistHolder extends BaseItemHolder implements BaseHolderView<Playlist> {

    public PlaylistHolder(View itemView) {
        super(itemView, false);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void attachData(Playlist item) {
        setImage(item);
        this.title.setText(item.getName());
        this.subTitle.setVisibility(View.GONE);
        // A fresh listener per bind makes a recycled row open the playlist it shows now.
        itemView.setOnClickListener(new PlaylistHolderClickListener(item));
    }

}
