/*
 * Shows the user's favorite songs as a list that can switch into multiple-selection mode. The
 * presenter loads pages and the total count, attachData hands them to the base list and refreshes
 * the toolbar title with that total, and the toolbar's right button flips isSelectMode, which
 * changeMode pushes to the button text, the CatalogSelectView and the adapter. The select view
 * outlives the fragment's view: it is created once, reattached on each onCreateView and cleared in
 * onDestroyView. While observers are registered, a favorites listener drops unfavorited songs from
 * the list and lowers the count.
 */
package il.co.calvano.musix.UI.screens.favorites.song;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.catalog.CatalogListViewListener;
import il.co.calvano.musix.UI.base.catalog.CatalogSelectView;
import il.co.calvano.musix.UI.base.catalog.IAllSelectableFragment;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;
import il.co.calvano.musix.UI.dynamicLists.songs.CheckableSongWrapper;
import il.co.calvano.musix.UI.dynamicLists.songs.SongAdapter;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.favorites.base.FavoritesBaseAllFragment;
import il.co.calvano.musix.UI.screens.favorites.song.mvp.FavoritesAllSongsPresenter;
import il.co.calvano.musix.UI.screens.favorites.song.mvp.FavoritesAllSongsView;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;
import il.co.calvano.musix.UI.util.toolbar.ToolbarRightButton;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class FavoritesAllSongsFragment extends FavoritesBaseAllFragment<FavoritesAllSongsPresenter, ISong, SongAdapter>
        implements FavoritesAllSongsView, MvpFragment.ITutorialFragment, CatalogListViewListener, IAllSelectableFragment {

    public static final String TAG = "il.co.calvano.musix.UI.screens.favorites.song.FavoritesAllSongsFragment";

    /**
     * Starts false so the list opens in normal mode; it is read again whenever the adapter or the
     * select view is rebuilt.
     */
    protected boolean isSelectMode = false;

    @BindView(R.id.select_all_button)
    protected Button selectAllButton;

    @BindView(R.id.catalog_bottom)
    protected View bottomSelectView;

    /**
     * Created on the first onCreateView and afterwards only reattached to the new views, so one
     * instance serves the whole fragment lifetime.
     */
    protected CatalogSelectView selectView;

    public static void start(CoreActivity context, int contentType, boolean isSelectable) {

        start(context, contentType, 0, "", isSelectable, null, new FavoritesAllSongsFragment(), TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // First creation passes the current mode; later view recreations hand the new button and
        // bottom view to the same instance, with the mode kept in isSelectMode.
        if (selectView == null) {
            selectView = new CatalogSelectView(selectAllButton, bottomSelectView, this, isSelectMode);
        } else {
            selectView.attach(selectAllButton, bottomSelectView, this, isSelectMode);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        selectView.clear();
    }

    @Override
    protected void initList() {
        super.initList();

        // Brings the freshly built adapter in line with isSelectMode and scrolls to the top.
        onChangeMode(isSelectMode);
    }

    @Override
    protected FavoritesAllSongsPresenter initPresenter() {
        return new FavoritesAllSongsPresenter(this);
    }

    @Override
    protected SongAdapter getAdapterInternal() {

        // Flags match onChangeMode: select mode on turns the second flag off, and the reverse; the
        // presenter's mapper fetches further pages of 50.
        SongAdapter adapter = new SongAdapter(new ArrayList<ISong>(), isSelectMode, !isSelectMode, false, true, presenter.<ISong>provideMapper());
        adapter.setCurrentFragment(this);
        adapter.setArgumentsWrapper(SongContextMenuArgumentsWrapper.createDefault());

        return adapter;
    }

    @Override
    public void attachData(List<ISong> data) {

        // Each song is marked as opened from the personal area before the base class stores it, so
        // later handling of these rows sees the flag.
        for (ISong song: data) {
            song.setIsOpenedThroughPersonalArea(true);
        }

        super.attachData(data);

        // Keeps the count in the title equal to the presenter's total once a page arrives.
        updateToolbar();
    }

    @Override
    public void openTutorialPage() {
        new TutorialCreator().createFavorites(1);
    }


    @Override
    protected ToolbarRightButton getToolbarRightButton() {
        // Label reads Done while selecting and Select otherwise; each tap flips the mode.
        return new ToolbarRightButton(isSelectMode ? Localization.getInstance().getAndroidMultipleSelectionDoneButton() : Localization.getInstance().getAndroidMultipleSelectionSelectButton(), view -> {

            changeMode(!isSelectMode);
        });
    }

    protected void changeMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;

        toolbarRightButton.changeText(isSelectMode ? Localization.getInstance().getAndroidMultipleSelectionDoneButton() : Localization.getInstance().getAndroidMultipleSelectionSelectButton());
        selectView.changeSelectMode(isSelectMode);

        onChangeMode(isSelectMode);

    }

    protected void onChangeMode(boolean isSelectMode) {
        getAdapter().changeMode(isSelectMode, !isSelectMode, false, true);

        // Each mode change returns the list to its first row.
        mHomeRecycler.scrollToPosition(0);
    }

    @Override
    public void bottomViewChanged(boolean isVisible) {
        // Mini-player padding goes on whichever view sits at the bottom: the selection bar while
        // it shows, otherwise the list itself.
        if (isVisible) {
            updateMiniPlayerPadding(bottomSelectView);
        } else {
            updateMiniPlayerPadding(mHomeRecycler);
        }
    }

    @Override
    public boolean isAllSelected() {
        return selectView.isAllSelected();
    }

    @Override
    public void onSelectAllClick(boolean isAllSelected) {
        // Redraws every row so the checkboxes reflect the new select-all state.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSelectListUpdated(boolean isValidToPerformAction) {
        selectView.onSelectListUpdated(isValidToPerformAction);
    }

    @Override
    public void onPlayItemsClick(List<CheckableSongWrapper> songsToPlay) {

    }

    @Override
    public void onAddToQueueItemsClick(List<CheckableSongWrapper> songsToAddToQueue) {

    }

    @Override
    public void onCreatePlaylistFromItemsClick(List<CheckableSongWrapper> songsToGetIds) {

    }

    @Override
    public void onDownloadItemsClick(List<CheckableSongWrapper> songsToDownload) {

    }

    @Override
    public Observable<Pair<List<ISong>, Integer>> getAllSongsObservable() {
        // Fetches everything in one call with offset 0 and count 100000, which the model turns
        // into page 0 / 100000 + 1 = 1.
        return presenter.getRequestFromApi(0, 100000);
    }

    @Override
    public List<ICheckableSong> getAllSongs() {
        // Only the songs already loaded into the adapter, unlike getAllSongsObservable, which asks
        // the API.
        return getAdapter().getSongList();
    }

    @Override
    protected void registerObservers() {
        super.registerObservers();
        // Added and removed together with the base observers, so removals stop reaching the
        // adapter once unregistered.
        FavAddUtil.getInstance().addListener(mFavListener);
    }

    @Override
    protected void unregisterObservers() {
        super.unregisterObservers();
        FavAddUtil.getInstance().removeListener(mFavListener);
    }

    /**
     * Reacts only to removals: an unfavorited song leaves the adapter and the total drops by one,
     * e.g. 12 becomes 11 and the title shows (11). Songs newly marked favorite are not inserted
     * here.
     */
    private FavAddUtil.Listener.SongFavListener mFavListener = (song, isNewStatusFavorite) -> {
        if (!isNewStatusFavorite) {
            getAdapter().removeItem(song);
            presenter.setTotalCount(presenter.getTotalCount() - 1);
            updateToolbar();
            getAdapter().notifyDataSetChanged();
        }
    };

    private void updateToolbar() {
        // Localized label followed by the total in parentheses, with an empty second argument.
        updateToolbar(Localization.getInstance().getAndroidMenuItemMyFavoritesSongs() + " (" + presenter.getTotalCount() + ")", "");
    }
}
