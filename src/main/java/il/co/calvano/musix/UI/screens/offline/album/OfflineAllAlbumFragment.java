/*
 * Lists the albums stored for offline use, with the album count shown in the toolbar title. The
 * base fragment drives loading through the presenter and this adapter. While the fragment is
 * resumed it also listens for album offline-state changes, and it drops an album from the list
 * when that album stops being offline. Opening the tutorial builds the offline-album tutorial.
 */
package il.co.calvano.musix.UI.screens.offline.album;

import android.util.Pair;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.offline.album.adapter.OfflineAlbumListAdapter;
import il.co.calvano.musix.UI.screens.offline.album.mvp.OfflineAllAlbumPresenter;
import il.co.calvano.musix.UI.screens.offline.album.mvp.OfflineAllAlbumView;
import il.co.calvano.musix.UI.screens.offline.base.OfflineBaseAllFragment;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class OfflineAllAlbumFragment extends OfflineBaseAllFragment<OfflineAllAlbumPresenter, OfflineAlbumListAdapter, OfflineAlbum>
        implements OfflineAllAlbumView, DownloadAddUtil.OfflineListener.AlbumOfflineListener, MvpFragment.ITutorialFragment {

    @Override
    protected OfflineAllAlbumPresenter initPresenter() {
        return new OfflineAllAlbumPresenter(this);
    }

    @Override
    protected String getTitle() {
        return Localization.getInstance().getAndroidMenuItemMyDownloadsAlbums();
    }

    @Override
    public void attachData(List<OfflineAlbum> data) {
        super.attachData(data);
        // The title is rebuilt from the delivered list, for example "Albums (5)" when five albums
        // arrive.
        updateToolbar(getTitle() + " (" + data.size() + ")", "");
    }

    public static final String TAG = OfflineAllAlbumFragment.class.getName();

    public static void start(CoreActivity activity) {
        startFragment(activity, new OfflineAllAlbumFragment(), TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered on resume and removed on pause, so the shared DownloadAddUtil
        // instance refers to this fragment only while it is in the foreground.
        DownloadAddUtil.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadAddUtil.getInstance().removeListener(this);
    }

    @Override
    protected OfflineAlbumListAdapter getAdapter() {
        // The adapter starts empty and is filled later through attachData.
        return new OfflineAlbumListAdapter(new ArrayList<>());
    }

    @Override
    public void onAlbumOffline(Album album, boolean isOffline) {
        // Only removals are handled here. An album that becomes available offline is not added to
        // this list.
        if (!isOffline) {
            adapter.removeElement(album);
            updateToolbarHeader();
            // removeElement already notifies the removed row, and this call then rebinds every
            // row.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openTutorialPage() {
        new TutorialCreator().createOfflineAlbum();
    }

    @Override
    public Observable<Pair<List<ISong>, Integer>> getAllSongsObservable() {
        return null;
    }
}
