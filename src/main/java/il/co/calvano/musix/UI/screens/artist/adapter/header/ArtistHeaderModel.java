/*
 * Header model for an artist page, carrying the header's click listener in addition to the base
 * model's artist data.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.header;

import il.co.calvano.musix.UI.base.headerAdapters.BaseHeaderModel;

import music.tele2.ru.playercore.model.IArtist;

public class ArtistHeaderModel extends BaseHeaderModel<IArtist> {

    private ArtistHeaderClickListener clickListener;

    public ArtistHeaderModel(ArtistHeaderClickListener clickListener){
        this.clickListener = clickListener;
    }

    public ArtistHeaderClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public void clear() {
        super.clear();
        // Drops the listener on clear; holders check for null before using it.
        clickListener = null;
    }
}
