/*
 * Shows a context menu dialog for one song and carries out the item the user picks. start() packs
 * the song as JSON, its offline flag, the menu-item flags and its list position into the fragment
 * arguments, keeps the song list in a static field, and shows the dialog. getArgs() reads those
 * arguments back before getListItems() builds the menu from the flags. Each action method then
 * does its work and closes the dialog, reaching the calling screen through the target fragment set
 * in start() when it needs to.
 */
package il.co.calvano.musix.UI.contextMenu.song;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.contextMenu.BaseContextFragment;
import il.co.calvano.musix.UI.contextMenu.ContextElement;
import il.co.calvano.musix.UI.contextMenu.ContextGenerator;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.screens.album.AlbumFragment;
import il.co.calvano.musix.UI.screens.artist.ArtistFragment;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.FavoritesChoosePlaylistFragment;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.UserPlaylistFragment;
import il.co.calvano.musix.UI.screens.player.PlayerFragment;
import il.co.calvano.musix.UI.screens.search.pages.song.mvp.SearchSongPresenter;
import il.co.calvano.musix.UI.share.ShareCreater;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;
import il.co.calvano.musix.UI.utilsFav.FavUtil;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import java.util.Collections;
import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ISong;

public class SongContextFragment extends BaseContextFragment implements MvpFragment.ITutorialFragment{

    /**
     * Rebuilt from JSON in getArgs(), as an OfflineSong when the offline flag is set and as a Song
     * otherwise; it stays null if the arguments hold no song.
     */
    private Song mSong;
    private boolean mNeedPlayButton, mNeedArtist, mNeedAlbum, mNeedLyrics, mNeedPlayerQueue, mNeedAddQueue;
    private boolean mNeedDeleteSongFromUserPlaylist;
    private static final String IS_OFFLINE_SONG = "is_offline_song";
    private static final String SONG_POSITION = "SONG_POSITION";
    private int songPosition;

    /**
     * Static and outside the Bundle, so it is shared by every instance and each start() call
     * replaces it; play() sets it as the player catalog together with songPosition.
     */
    private static List<ISong> songList;
    private static final String TAG = "SongContextFragment";

    /**
     * songList is assigned before show(), so it is ready when play() runs. The target fragment,
     * with request code 1, is set only when a parent is given. Any exception from show() is
     * logged, not rethrown.
     */
    public static void start(CoreActivity activity, ISong iSong, List<ISong> songs, int songPosition, Fragment parentFragment, SongContextMenuArgumentsWrapper wrapper) {

        Bundle bundle = new Bundle();
        bundle.putString("Song", new Gson().toJson(iSong));
        // The JSON alone does not record the concrete class, so this flag tells getArgs() whether
        // to deserialize into OfflineSong or Song.
        bundle.putBoolean(IS_OFFLINE_SONG, iSong instanceof OfflineSong);
        bundle.putBoolean("is_need_play_button", wrapper.isNeedPlayButton);
        bundle.putBoolean("NEED_ARTIST", wrapper.mNeedArtist);
        bundle.putBoolean("NEED_ALBUM", wrapper.mNeedAlbum);
        bundle.putBoolean("NEED_LYRICS", wrapper.mNeedLyrics);
        bundle.putBoolean("NEED_PLAYER_QUEUE", wrapper.mNeedCurrentQueue);
        bundle.putBoolean("NEED_ADD_QUEUE", wrapper.mNeedAddToQueue);
        bundle.putBoolean("NEED_DELETE_SONG_FROM_USER_PLAYLIST", wrapper.mNeedDeleteSongFromCustomUserPlaylist);
        bundle.putInt(SONG_POSITION, songPosition);

        songList = songs;
        SongContextFragment fragment = new SongContextFragment();
        putShareItem(bundle, ShareCreater.fromSong(iSong));
        fragment.setArguments(bundle);
        if (parentFragment != null) {
            fragment.setTargetFragment(parentFragment, 1);
        }
        try {
            fragment.show(activity.getSupportFragmentManager(), TAG);
        } catch (Exception e) {
            L.logException(e);
        }
    }

    @Override
    protected void getArgs() {
        // The base class reads its own arguments first. With no Bundle, every flag stays false,
        // songPosition stays 0 and mSong stays null.
        super.getArgs();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mNeedPlayButton = bundle.getBoolean("is_need_play_button");
            mNeedArtist = bundle.getBoolean("NEED_ARTIST");
            mNeedAlbum = bundle.getBoolean("NEED_ALBUM");
            mNeedLyrics = bundle.getBoolean("NEED_LYRICS");
            mNeedPlayerQueue = bundle.getBoolean("NEED_PLAYER_QUEUE");
            mNeedAddQueue = bundle.getBoolean("NEED_ADD_QUEUE");
            mNeedDeleteSongFromUserPlaylist = bundle.getBoolean("NEED_DELETE_SONG_FROM_USER_PLAYLIST");

            songPosition = bundle.getInt(SONG_POSITION);

            boolean isOffline = getArguments().getBoolean(IS_OFFLINE_SONG, false);
            Gson gson = new Gson();
            String songJson = getArguments().getString("Song");
            if(songJson != null) {
                mSong = gson.fromJson(songJson, isOffline ? OfflineSong.class : Song.class);
            }
        }
    }

    /**
     * When songList is null, the catalog is left unchanged, so songPosition indexes whatever the
     * controller already holds. For example, position 3 plays the fourth song of that list.
     */
    @Override
    public void play() {

        if (songList != null) {
            PlayerController.getInstance().setCatalogSongs(songList);
        }
        PlayerController.playSong(songPosition);
        close();
    }

    /**
     * The only action here that does not close the dialog.
     */
    @Override
    public void addToRecentlySearch() {
        new SearchSongPresenter().addRs(mSong);
    }

    @Override
    public void artistClick() {
        Artist artist = getArtist();
        if (artist != null) {
            ArtistFragment.start((CoreActivity) CoreActivity.sActivity, artist);
        }
        close();
    }

    @Override
    public void addToQueue() {
        PlayerController.getInstance().addCatalogSongs(Collections.singletonList(mSong));
        close();
    }

    @Override
    public void addToFavorites() {
        if(!FavUtil.getInstance().isInFav(mSong)){
            FavAddUtil.getInstance().toggle(mSong);
        }
        close();
    }

    @Override
    public void removeFromFavorites() {
        if(FavUtil.getInstance().isInFav(mSong)){
            FavAddUtil.getInstance().toggle(mSong);
        }
        close();
    }

    /**
     * The cast is needed because getArtist() is not typed as Artist. A null artist passes through
     * as null, which callers check for.
     */
    private Artist getArtist() {
        return (Artist) mSong.getArtist();
    }

    /**
     * The Album carries only the id and an artist, and AlbumFragment receives it as given. With no
     * album id, nothing opens, but the dialog still closes.
     */
    @Override
    public void gotoAlbum() {
        if (mSong.getAlbumId() != null) {

            Album album = new Album();
            album.setId(mSong.getAlbumId());
            Artist artist = getArtist();

            if(artist != null) {
                album.setArtist(artist);
            }else{// create Unknown Artist
                Artist unknownArtist = new Artist();
                unknownArtist.setName("Unknown Artist");
                album.setArtist(unknownArtist);
            }
            AlbumFragment.start((CoreActivity) CoreActivity.sActivity, album);
        }
        close();
    }

    @Override
    public void addToPlaylist() {
        FavoritesChoosePlaylistFragment.start((CoreActivity) getActivity(), mSong);
        close();
    }

    /**
     * The dialog closes before the target is asked to delete the song. The instanceof test also
     * rules out a null target, so the deletion happens only when the menu was opened from a
     * UserPlaylistFragment.
     */
    @Override
    public void onDeleteSongFromCustomPlaylist() {
        close();
        Fragment fragment = getTargetFragment();
        if(fragment != null && fragment instanceof UserPlaylistFragment){
            ((UserPlaylistFragment)fragment).deleteSong(mSong);
        }
    }

    /**
     * When the menu was opened from the player, the player's buttons are refreshed right after the
     * download starts, so they reflect the new state.
     */
    @Override
    public void download() {
        DownloadAddUtil.getInstance().startDownloadSong(mSong);
        if(getTargetFragment() instanceof PlayerFragment){
            ((PlayerFragment)getTargetFragment()).updateStateButtons(mSong);
        }
        close();
    }

    @Override
    public void removeFromDownload() {
        DownloadAddUtil.getInstance().removeFromDownload(mSong);
        close();
    }

    /**
     * Does nothing but close unless the target fragment is a PlayerFragment.
     */
    @Override
    public void showCurrentQueue() {
        if(getTargetFragment() != null && getTargetFragment() instanceof PlayerFragment){
           ((PlayerFragment)getTargetFragment()).showQueue();
        }
        close();
    }

    /**
     * As with the queue, lyrics are shown only when the menu was opened from the player.
     */
    @Override
    public void showLyrics() {
        if(getTargetFragment() != null && getTargetFragment() instanceof PlayerFragment){
            ((PlayerFragment)getTargetFragment()).showLyrics();
        }
        close();
    }

    @Override
    public void onChangeCustomPlaylistName() {

    }

    @Override
    public void onEditCustomPlaylist() {

    }

    /**
     * Reads the fields filled by getArgs(), so it gives the right items only after the arguments
     * have been read. The song and each of the seven flags go to the generator.
     */
    @Override
    protected List<ContextElement> getListItems() {

        return ContextGenerator.getMenuToSong(mSong, mNeedPlayButton, mNeedArtist, mNeedAlbum, mNeedLyrics,
                mNeedPlayerQueue, mNeedAddQueue, mNeedDeleteSongFromUserPlaylist);
    }

    /**
     * The favorites tutorial, built over the base class's mList, is created only when the song is
     * already a favorite.
     */
    @Override
    public void openTutorialPage() {

        if(FavUtil.getInstance().isInFav(mSong)) {
            new TutorialCreator().createFavoritesContext(mList);

        }
    }
}
