package il.co.calvano.musix.UI.screens.player.adapter.cover;

/**
 * Implemented outside the cover; PlayerCoverModel holds one and drops it in clear().
 */
public interface PlayerCoverClickListener {

    void onDownloadClick(boolean offline);
    void onFavClick(boolean favorite);
}
