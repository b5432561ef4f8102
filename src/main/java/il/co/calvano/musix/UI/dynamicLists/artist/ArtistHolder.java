package il.co.calvano.musix.UI.dynamicLists.artist;

import android.view.View;

import butterknife.ButterKnife;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.dynamicLists.BaseHolderView;
import il.co.calvano.musix.UI.dynamicLists.BaseItemHolder;
import il.co.calvano.musix.UI.screens.artist.ArtistFragment;

import music.tele2.ru.playercore.model.IArtist;

/**
 * Shows an artist as a list item with an image and the artist name, without a subtitle. A tap
 * opens that artist's screen.
 */
public class ArtistHolder extends BaseItemHolder implements BaseHolderView<IArtist> {

    public ArtistHolder(View itemView) {
        super(itemView, true);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void attachData(IArtist item) {
        setImage(item);
        title.setText(item.getName());
        // The subtitle is hidden on every bind, so a recycled view shows only the name.
        subTitle.setVisibility(View.GONE);
        // A new listener on each bind ties a tap to the artist bound most recently rather than to
        // an earlier one.
        itemView.setOnClickListener(new ItemClickListener(item));
    }

    /**
     * Captures the artist at bind time and opens its screen in the shared activity.
     */
    private class ItemClickListener implements View.OnClickListener {

        private IArtist artist;

        public ItemClickListener(IArtist artist) {
            this.artist = artist;
        }

        @Override
        public void onClick(View v) {
            ArtistFragment.start(CoreActivity.sActivity, artist);
        }
    }
}
