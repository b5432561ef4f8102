/*
 * Shows a context menu for one artist as a dialog fragment. start stores the artist as JSON
 * together with a share item, getArgs restores it into mArtist, and getListItems builds the menu
 * entries from it. The favorite actions check the current favorite state before toggling, then
 * close the menu.
 */
package il.co.calvano.musix.UI.contextMenu.artist;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.contextMenu.BaseContextFragment;
import il.co.calvano.musix.UI.contextMenu.ContextElement;
import il.co.calvano.musix.UI.contextMenu.ContextGenerator;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.share.ShareCreater;
import il.co.calvano.musix.UI.utilsFav.FavUtil;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import java.util.List;

public class ArtistContextFragment extends BaseContextFragment{
    private static final String TAG = "ArtistContextFragment";

    private Artist mArtist;

    /**
     * The artist is stored as a JSON string under "Artist", the same key getArgs reads back. The
     * caller is set as target fragment with request code 1, and the dialog is shown with TAG on
     * the activity's support fragment manager.
     */
    public static void start(CoreActivity activity, Artist artist, Fragment caller) {
        Bundle args = new Bundle();
        args.putString("Artist",new Gson().toJson(artist));
        putShareItem(args, ShareCreater.fromArtist(artist));

        ArtistContextFragment artistContextFragment = new ArtistContextFragment();
        artistContextFragment.setArguments(args);
        artistContextFragment.setTargetFragment(caller,1);
        artistContextFragment.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * If the arguments or the "Artist" string are missing, mArtist stays null and getListItems
     * passes that null on to ContextGenerator.
     */
    @Override
    protected void getArgs() {
        super.getArgs();

        if (getArguments() != null) {
            String jsonArtist = getArguments().getString("Artist");
            if (jsonArtist != null)
                mArtist   = new Gson().fromJson(jsonArtist, Artist.class);
        }
    }
    @Override
    protected List<ContextElement> getListItems() {
        return ContextGenerator.getMenuToArtist(mArtist);
    }

    @Override
    public void showLyrics() {

    }

    @Override
    public void gotoAlbum() {

    }


    @Override
    public void artistClick() {

    }

    @Override
    public void addToQueue() {

    }

    @Override
    public void addToRecentlySearch() {

    }

    @Override
    public void showCurrentQueue() {

    }

    @Override
    public void play() {

    }
    /**
     * toggle flips membership, so it runs only when the artist is not yet a favorite; without the
     * check, choosing add on a favorite would remove it.
     */
    @Override
    public void addToFavorites() {
        if(!FavUtil.getInstance().isInFav(mArtist))
            FavAddUtil.getInstance().toggle(mArtist);

        close();
    }
    /**
     * This mirrors addToFavorites: toggle runs only when the artist is currently a favorite, so
     * removing an absent artist cannot add it.
     */
    @Override
    public void removeFromFavorites() {
        if(FavUtil.getInstance().isInFav(mArtist))
            FavAddUtil.getInstance().toggle(mArtist);

        close();
    }
    @Override
    public void addToPlaylist() {

    }

    @Override
    public void onDeleteSongFromCustomPlaylist() {

    }

    @Override
    public void onEditCustomPlaylist() {

    }

    @Override
    public void onChangeCustomPlaylistName() {

    }

    @Override
    public void download() {

    }

    @Override
    public void removeFromDownload() {

    }
}
