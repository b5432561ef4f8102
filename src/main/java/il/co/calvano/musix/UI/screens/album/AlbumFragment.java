/*
 * Shows one album as a catalog page: the album is passed in as Gson JSON inside the fragment
 * arguments, and the presenter loads its header and songs through AlbumModel. The fav and offline
 * buttons come from FavUtil and DownloadUtil, and changes go through FavAddUtil and
 * DownloadAddUtil. Listeners registered with those singletons keep the buttons in sync, and the
 * album is written back to the arguments when the view is destroyed so it survives view
 * recreation.
 */
package il.co.calvano.musix.UI.screens.album;

import android.os.Bundle;
import android.util.Pair;
import android.widget.Toast;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.base.catalog.BaseCatalogFragment;
import il.co.calvano.musix.UI.base.catalog.CatalogType;
import il.co.calvano.musix.UI.contextMenu.album.AlbumContextFragment;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;
import il.co.calvano.musix.UI.downloadOffline.downloadQueue.DownloadQueue;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.dynamicLists.songs.SongAdapter;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.album.mvp.AlbumPresenter;
import il.co.calvano.musix.UI.screens.album.mvp.AlbumView;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;
import il.co.calvano.musix.UI.utilsFav.FavUtil;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class AlbumFragment extends BaseCatalogFragment<AlbumPresenter, Album> implements AlbumView, DownloadAddUtil.OfflineListener.AlbumOfflineListener, MvpFragment.ITutorialFragment {

    /**
     * Holds the album shown on this page. It is set from the arguments in getArgs, replaced by
     * attachItem when the presenter delivers the loaded header, and used by every button handler.
     */
    protected Album mAlbum;

    //region ---------------------------------------------- start ----------------------------------------------

    public static void startFromShare(CoreActivity activity, int albumId) {
        Bundle bundle = new Bundle();
        Album album = new Album();
        album.setId(albumId);
        bundle.putString("Album", new Gson().toJson(album));

        startFromShare(activity, new AlbumFragment(), bundle,
            album.getId(),
            album.getName(),
            album.getArtist().getName());
    }

    public static void start(CoreActivity activity, Album album){
        Bundle bundle = new Bundle();
        bundle.putString("Album", new Gson().toJson(album));

        start(activity, new AlbumFragment(), bundle,
                album.getId(),
                album.getName(),
                album.getArtist().getName());
    }

    //endregion

    @Override
    protected boolean getArgs() {
        // When the base class rejects the arguments, this returns false and mAlbum is not read
        // from them.
        if (!super.getArgs()) {
            return false;
        }

        String albumStr = getArguments().getString("Album");
        // With no "Album" entry, mAlbum keeps its previous value.
        if (albumStr != null) {
            this.mAlbum = initAlbumFromJSON(albumStr);
        }

        return true;
    }

    /**
     * Protected so a subclass can parse a different JSON form of the album.
     */
    protected Album initAlbumFromJSON(String albumStr) {
        return new Gson().fromJson(albumStr, Album.class);
    }

    @Override
    protected int getType() {
        return CatalogType.ALBUM;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The download listener is only active while the fragment is resumed, so offline changes
        // made elsewhere are picked up through updateStateButtons on the next resume.
        DownloadAddUtil.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadAddUtil.getInstance().removeListener(this);
    }

    @Override
    protected void registerObservers() {
        FavAddUtil.getInstance().addListener(mFavListener);
        FavAddUtil.getInstance().addErrorListener(mFavErrorListener);
        // Refreshes both buttons right after registering, so any change made while the listeners
        // were detached is shown.
        updateStateButtons();
    }

    @Override
    protected void unregisterObservers() {
        FavAddUtil.getInstance().removeListener(mFavListener);
        FavAddUtil.getInstance().removeErrorListener(mFavErrorListener);
    }

    @Override
    protected void initAdapter(SongAdapter adapter) {
        adapter.setArgumentsWrapper(SongContextMenuArgumentsWrapper.createForAlbumsPage());
    }

    @Override
    public void updateStateButtons() {
        // Both button states are read from the shared utilities rather than from the album object,
        // so they reflect the current fav and offline lists.
        catalogModel.updateFavState(FavUtil.getInstance().isInFav(mAlbum));
        catalogModel.updateOfflineState(DownloadUtil.getInstance().isInOffline(mAlbum));
    }

    @Override
    public void attachItem(Album item) {
        mAlbum = item;
        updateToolbar(item.getName(), item.getArtist().getName());
    }

    @Override
    protected AlbumPresenter initPresenter() {
        // Passes the argument contentId as the id, and an itemsCount of 0 in landscape and 2
        // otherwise.
        return new AlbumPresenter(this, mAlbum, contentId, App.isLandscape() ? 0 : 2);
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected Album getItem() {
        return mAlbum;
    }

    @Override
    public void onContextMenuClick() {
        AlbumContextFragment.start(CoreActivity.sActivity, mAlbum, this, false, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stores the possibly replaced mAlbum back in the arguments, so getArgs restores the
        // latest album when the view is rebuilt.
        getArguments().putString("Album", new Gson().toJson(mAlbum));
    }

    @Override
    public void onFavClick(boolean oldMarkFavorite) {
        // The album is toggled only when its stored fav state differs from the flag passed in;
        // otherwise the model is simply reset to the stored state. The new state reaches the
        // button later through mFavListener or mFavErrorListener.
        boolean isInFav = FavUtil.getInstance().isInFav(mAlbum);
        if (isInFav != oldMarkFavorite){
            FavAddUtil.getInstance().toggle(mAlbum);

        } else {
            catalogModel.updateFavState(isInFav);
        }
    }

    @Override
    public void onDownloadClick(boolean oldMarkFavorite) {
        boolean isInOffLine = DownloadUtil.getInstance().isInOffline(mAlbum);
        if (isInOffLine != oldMarkFavorite){
            // When downloads are limited, a warning popup is shown and nothing is toggled or
            // updated.
            if(DownloadQueue.getInstance().isDownloadLimited()) {
                CoreActivity.sActivity.displayDownloadLimitationWarningPopup();
                return;
            }

            // The value returned by toggle becomes the new offline state of the button straight
            // away.
            boolean isDownloaded = DownloadAddUtil.getInstance().toggle(mAlbum);
            catalogModel.updateOfflineState(isDownloaded);

        } else {
            catalogModel.updateOfflineState(isInOffLine);
        }
    }

    @Override
    public void onAlbumOffline(Album album, boolean isDownloaded) {
        updateStateButtons();
    }

    private FavAddUtil.Listener.AlbumFavListener mFavListener = new FavAddUtil.Listener.AlbumFavListener() {
        @Override
        public void onAlbumFav(Album album, boolean isAdded) {
            // Album ids are compared with equals, so events for other albums are ignored and null
            // albums are skipped.
            if(album != null && mAlbum != null && album.getId().equals(mAlbum.getId()))
                catalogModel.updateFavState(isAdded);
        }
    };

    private FavAddUtil.ErrorListener.ErrorAlbumFavListener mFavErrorListener = new FavAddUtil.ErrorListener.ErrorAlbumFavListener() {
        @Override
        public void onErrorAlbumFav(Album album, boolean isAdding) {
            if(album != null && mAlbum != null && album.getId().equals(mAlbum.getId())) {
                // On failure the button is reset from FavUtil rather than to the requested state,
                // and a long toast is shown.
                catalogModel.updateFavState(FavUtil.getInstance().isInFav(mAlbum));
                Toast.makeText(App.get(), "error on "+(isAdding ? "adding" : "remove") + "album", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public void openTutorialPage() {
        // The tutorial is only created once the header holder exists, because it needs the play,
        // fav and offline buttons.
        if(catalogWrapperAdapter != null && catalogWrapperAdapter.catalogHeaderHolder != null)
        new TutorialCreator().createAlbum(catalogWrapperAdapter.catalogHeaderHolder.btnPlay,
                catalogWrapperAdapter.catalogHeaderHolder.btnFav, catalogWrapperAdapter.catalogHeaderHolder.btnOffline);
    }

    @Override
    public int getStatisticsPlayEventId() {
        // The event id depends on whether the album was opened through the personal area.
        return mAlbum.isOpenedThroughPersonalArea() ? 34 : 32;
    }

    @Override
    public String getStatisticsPlayEntityType() {
        return "Album";
    }

    @Override
    public Observable<Pair<List<ISong>, Integer>> getAllSongsObservable() {
        // Loads the whole track list of this album through the presenter, using contentId.
        return presenter.getAllSongs(contentId);
    }
}
