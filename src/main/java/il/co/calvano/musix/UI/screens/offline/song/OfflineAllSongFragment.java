/*
 * Shows all downloaded songs with a select mode, linking an OfflineAllSongPresenter to an
 * OfflineSongAdapter. While resumed it listens on DownloadAddUtil. When songs stop being offline,
 * one at a time or in batches, it drops them from the adapter and refreshes the header, the rows
 * and the selection buttons. The toolbar button switches modes, and each data load puts the song
 * count in the title.
 */
package il.co.calvano.musix.UI.screens.offline.song;

import android.util.Pair;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.offline.base.OfflineBaseAllFragment;
import il.co.calvano.musix.UI.screens.offline.song.adapter.OfflineSongAdapter;
import il.co.calvano.musix.UI.screens.offline.song.mvp.OfflineAllSongPresenter;
import il.co.calvano.musix.UI.screens.offline.song.mvp.OfflineAllSongView;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;
import il.co.calvano.musix.UI.util.toolbar.ToolbarRightButton;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class OfflineAllSongFragment extends OfflineBaseAllFragment<OfflineAllSongPresenter, OfflineSongAdapter, OfflineSong>
        implements OfflineAllSongView, DownloadAddUtil.OfflineListener.SongOfflineListener, MvpFragment.ITutorialFragment, DownloadAddUtil.OfflineListener.CheckableSongsOfflineListener {


    /**
     * Passed to startFragment as the fragment tag for this screen.
     */
    public static final String TAG = "il.co.calvano.musix.UI.screens.offline.song.OfflineAllSongFragment";

    public static void start(CoreActivity activity, boolean addToStack) {
        startFragment(activity, new OfflineAllSongFragment(), TAG, addToStack);
    }

    @Override
    protected OfflineAllSongPresenter initPresenter() {
        return new OfflineAllSongPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here is paired with removal in onPause, so offline-change callbacks reach
        // the fragment only while it is resumed.
        DownloadAddUtil.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadAddUtil.getInstance().removeListener(this);
    }

    @Override
    protected void onChangeMode(boolean isSelectMode) {
        // Does nothing before the adapter exists. Otherwise the flags follow the same order as in
        // getAdapter, and the list jumps back to the top.
        if (adapter != null) {
            adapter.changeMode(isSelectMode, !isSelectMode, false, true);
            mRecycler.scrollToPosition(0);
        }
    }

    @Override
    public List<ICheckableSong> getAllSongs() {
        // Falls back to a new empty list when there is no adapter yet.
        return adapter != null ? adapter.getSongList() : new ArrayList<>();
    }

    @Override
    protected ToolbarRightButton getToolbarRightButton() {
        // The label uses the done text in select mode and the select text otherwise, and a tap
        // asks for the opposite mode.
        return new ToolbarRightButton(isSelectMode ?
                Localization.getInstance().getAndroidMultipleSelectionDoneButton() :
                Localization.getInstance().getAndroidMultipleSelectionSelectButton(),
                v -> changeMode(!isSelectMode));
    }

    @Override
    protected String getTitle() {
        return Localization.getInstance().getAndroidMenuItemMyDownloadsSongs();
    }

    @Override
    public void attachData(List<OfflineSong> list) {
        super.attachData(list);
        // Appends the count to the title, so 12 songs show as the title followed by " (12)", with
        // an empty subtitle.
        updateToolbar(getTitle() + " (" + list.size() + ")", "");
    }

    @Override
    protected OfflineSongAdapter getAdapter() {
        // Starts with no rows. The flags mirror the current mode, and the paging mapper is read
        // from the presenter, which must already exist.
        OfflineSongAdapter adapter = new OfflineSongAdapter(new ArrayList<>(), isSelectMode, !isSelectMode, false, true, presenter.provideMapper());
        adapter.setArgumentsWrapper(SongContextMenuArgumentsWrapper.createForOfflineSongsPage());
        return adapter;
    }

    @Override
    public void onSongOffline(ISong song, boolean offline) {
        // Handles only removals, so a song that becomes available offline adds no row here.
        if (!offline) {
            adapter.removeElement(song);
            onDataSetChanged();
        }
    }

    /**
     * Does a full refresh after removals. When the list is null or empty the selection buttons are
     * hidden, but this method never shows them again.
     */
    private void onDataSetChanged() {
        updateToolbarHeader();
        adapter.notifyDataSetChanged();

        List<ICheckableSong> list = adapter.getSongList();

        if (list == null || list.size() == 0) {
            selectView.changeButtonsVisiblity(false);
        }
    }

    @Override
    public void onCheckableSongsOffline(List<ICheckableSong> songList, boolean offline) {
        if (!offline) {
            // Removes every song first and then refreshes once for the whole batch, not once per
            // song.
            for (ICheckableSong checkableSong : songList) {
                adapter.removeElement(checkableSong.getSong());
            }

            onDataSetChanged();

        }
    }

    @Override
    public void openTutorialPage() {
        new TutorialCreator().createOfflineSong();
    }

    @Override
    public Observable<Pair<List<ISong>, Integer>> getAllSongsObservable() {
        return null;
    }
}
