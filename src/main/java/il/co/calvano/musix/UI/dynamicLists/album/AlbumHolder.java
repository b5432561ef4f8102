/*
 * Album item holder that shows the cover, album name and artist, and opens the album on click.
 */
package il.co.calvano.musix.UI.dynamicLists.album;

import android.view.View;

import butterknife.ButterKnife;

import il.co.calvano.musix.UI.dynamicLists.BaseHolderView;
import il.co.calvano.musix.UI.dynamicLists.BaseItemHolder;
import il.co.calvano.musix.UI.models.album.Album;

public class AlbumHolder extends BaseItemHolder implements BaseHolderView<Album> {


    public AlbumHolder(View itemView) {
        super(itemView,false);
        // BaseItemHolder does not bind its views, so this call must run before attachData uses
        // them.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void attachData(Album album) {
        setImage(album);
        title.setText(album.getName());
        subTitle.setText(album.getArtist().getName());
        // A new listener is set on each bind, so a recycled holder opens its current album.
        itemView.setOnClickListener(new AlbumHolderClickListener(album));
    }
}
