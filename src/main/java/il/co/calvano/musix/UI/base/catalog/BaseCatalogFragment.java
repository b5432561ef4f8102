/*
 * Shows a catalog item as a description header plus a song list, laid out two ways. In portrait,
 * one recycler holds a description adapter wrapping a header adapter, which in turn wraps the song
 * adapter. In landscape, that wrapper goes into a separate header list and a second song adapter
 * drives the main recycler. onCreateView builds the header model, then the adapters, then asks the
 * presenter to load; the presenter answers through attachData with songs and attachModel with the
 * item. Play sends the presenter's songs to the player, starts song pagination and posts a
 * statistics event.
 */
package il.co.calvano.musix.UI.base.catalog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.catalog.adapter.CatalogWrapperAdapter;
import il.co.calvano.musix.UI.base.catalog.adapter.header.CatalogHeaderClickListener;
import il.co.calvano.musix.UI.base.catalog.adapter.header.CatalogHeaderModel;
import il.co.calvano.musix.UI.base.catalog.mvp.BaseCatalogPresenter;
import il.co.calvano.musix.UI.base.catalog.mvp.BaseCatalogView;
import il.co.calvano.musix.UI.base.dynamicPages.BaseMSCatalogFragment;
import il.co.calvano.musix.UI.custom.lists.catalogDescription.BaseCatalogDescriptionAdapter;
import il.co.calvano.musix.UI.custom.lists.catalogDescription.ItemDescriptionLayoutManager;
import il.co.calvano.musix.UI.custom.lists.catalogDescription.ItemDescriptionStartSnapHelper;
import il.co.calvano.musix.UI.custom.lists.catalogDescription.LandscapeItemDescriptionLayoutManager;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagination;
import il.co.calvano.musix.UI.dynamicLists.songs.CheckableSongWrapper;
import il.co.calvano.musix.UI.dynamicLists.songs.SongAdapter;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.CatalogItemInterface;
import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public abstract class BaseCatalogFragment<T extends BaseCatalogPresenter, Item extends CatalogItemInterface>
        extends BaseMSCatalogFragment<T> implements BaseCatalogView<Item>, CatalogHeaderClickListener {

    public static final String TAG = BaseCatalogFragment.class.getName();
    /**
     * Bundle key under which start and startFromShare store the subtitle that getArgs reads back.
     */
    private static final String SUBTITLE_NAME = "subtitle_name";

    protected BaseCatalogDescriptionAdapter<CatalogWrapperAdapter<SongAdapter>> wrapperAdapter;
    protected CatalogHeaderModel<Item> catalogModel;
    protected String subTitle;
    protected CatalogWrapperAdapter catalogWrapperAdapter;
    /**
     * Only created in landscape and stays null in portrait, which is why several methods branch on
     * it or on App.isLandscape.
     */
    SongAdapter landSongAdapter;

    ItemDescriptionLayoutManager layoutManager;

    /**
     * Writes the subtitle into the caller's bundle, or into a new one when none is given.
     * setArguments then adds the id and the title, the bundle goes to the fragment, and the
     * fragment is pushed under TAG.
     */
    protected static void start(CoreActivity act, BaseCatalogFragment frag, Bundle bundle, int id, String title, String subTitle) {
        Bundle args = bundle != null ? bundle : new Bundle();
        args.putString(SUBTITLE_NAME, subTitle);
        setArguments(args, 0, id, title);
        frag.setArguments(args);
        startFragment(act, frag, TAG);
    }

    /**
     * Same argument setup as start, but opens the fragment through startFragmentFirst with true.
     */
    protected static void startFromShare(AppCompatActivity act, BaseCatalogFragment frag, Bundle bundle, int id, String title, String subTitle) {
        Bundle args = bundle != null ? bundle : new Bundle();
        args.putString(SUBTITLE_NAME, subTitle);
        setArguments(args, 0, id, title);
        frag.setArguments(args);
        startFragmentFirst(act, frag, TAG, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: initList reads catalogModel's type, and the adapters must exist before
        // the presenter's results reach attachData.
        initModel();
        initList();
        presenter.getData(mRecycler);
        registerObservers();
        return view;
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return landSongAdapter;
    }

    @Override
    protected int getLayoutRes() {
        // The landscape layout is the one whose branches below use mLandHeaderList.
        return App.isLandscape() ? R.layout.fragment_catalog_land : R.layout.fragment_catalog;
    }

    private void initModel() {
        catalogModel = new CatalogHeaderModel<>();
        catalogModel.updateItem(getItem());
        catalogModel.setType(getType());
        // Registering this fragment as the listener routes header button presses to onFavClick,
        // onDownloadClick, onSelectAllClick and the others below.
        catalogModel.setCatalogHeaderClickListener(this);
    }

    private void initList() {
        BaseCatalogDescriptionAdapter<CatalogWrapperAdapter<SongAdapter>> wrapperAdapter = this.wrapperAdapter;
        // onDestroyView clears the adapter but keeps the reference, so a recreated view takes the
        // else branch and only rebinds the header model.
        if (wrapperAdapter == null) {
            // The flags derive from isSelectMode and the type; for example, an album outside
            // select mode gets false, false, true, false.
            SongAdapter songAdapter = new SongAdapter(new ArrayList<ISong>(),
                    isSelectMode, !isSelectMode && catalogModel.getType() != CatalogType.ALBUM, !isSelectMode, isSelectMode,
                    presenter.provideMapper(contentId));
            songAdapter.setCurrentFragment(this);

            initAdapter(songAdapter);
            // In landscape, the first song adapter still feeds the header wrapper, while this
            // second one fills the main recycler.
            if (App.isLandscape()) {
                landSongAdapter = new SongAdapter(new ArrayList<ISong>(),
                        isSelectMode, !isSelectMode && catalogModel.getType() != CatalogType.ALBUM, !isSelectMode, isSelectMode,
                        presenter.provideMapper(contentId));
                initAdapter(landSongAdapter);
            }

            CatalogWrapperAdapter<SongAdapter> adapter = provideWrappedAdapter(songAdapter);

            this.wrapperAdapter = new BaseCatalogDescriptionAdapter<>(adapter, catalogModel, false);
        } else {
            wrapperAdapter.getWrappedAdapter().changeHeaderModel(catalogModel);
            this.wrapperAdapter.onAttached();
        }

        // SnapHelper throws if the RecyclerView already has a fling listener, so it is cleared
        // before the portrait attach.
        mRecycler.setOnFlingListener(null);
        ItemDescriptionStartSnapHelper snapHelper = new ItemDescriptionStartSnapHelper();
        layoutManager = App.isLandscape() ? new LandscapeItemDescriptionLayoutManager() : new ItemDescriptionLayoutManager();
        if (!App.isLandscape()) {
            mRecycler.setLayoutManager(layoutManager);
            mRecycler.setNestedScrollingEnabled(true);
            mRecycler.setAdapter(this.wrapperAdapter);
            snapHelper.attachToRecyclerView(mRecycler);

        } else {
            // The header list is hidden in select mode or when isNotDownload returns false.
            mLandHeaderList.setVisibility(isSelectMode || !isNotDownload() ? View.GONE : View.VISIBLE);
            mRecycler.setLayoutManager(new LinearLayoutManager(App.get()));
            mLandHeaderList.setLayoutManager(layoutManager);
            mLandHeaderList.setNestedScrollingEnabled(true);
            mLandHeaderList.setAdapter(this.wrapperAdapter);
            mRecycler.setAdapter(landSongAdapter);
            snapHelper.attachToRecyclerView(mLandHeaderList);
        }
        // Applies the current mode to the newly attached adapters, then restores the checked songs
        // from selectView into whichever song adapter shows the rows.
        onChangeMode(isSelectMode);
        if (landSongAdapter != null)
            landSongAdapter.updateSelectedViews(selectView.getSongWrapperList());
        else
            this.wrapperAdapter.getWrappedAdapter().getWrappedAdapter().updateSelectedViews(selectView.getSongWrapperList());
    }

    protected abstract void initAdapter(SongAdapter wrapperAdapter);


    /**
     * Overridable hook; the default also keeps the wrapper in catalogWrapperAdapter.
     */
    protected CatalogWrapperAdapter<SongAdapter> provideWrappedAdapter(SongAdapter wrapperAdapter) {
        catalogWrapperAdapter = new CatalogWrapperAdapter<>(wrapperAdapter, catalogModel);
        return catalogWrapperAdapter;
    }

    @Override
    protected boolean getArgs() {
        // The result of super.getArgs is ignored; only a missing bundle makes this return false.
        super.getArgs();
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }
        subTitle = args.getString(SUBTITLE_NAME);
        return true;
    }

    @Override
    protected Toolbar createToolbar(Toolbar toolbar) {
        return createToolbar(toolbar, title, subTitle);
    }

    /**
     * Entering select mode hides the description and header and passes the same flag set as the
     * constructors; both lists then scroll back to the top. In portrait, nothing happens until
     * initList has built wrapperAdapter.
     */
    @Override
    protected void onChangeMode(boolean isSelectMode) {
        if (!App.isLandscape()) {
            if (wrapperAdapter != null) {
                layoutManager.setDescriptionEnabled(!isSelectMode);
                wrapperAdapter.getWrappedAdapter().setHeaderVisibility(!isSelectMode);
                wrapperAdapter.getWrappedAdapter().getWrappedAdapter().changeMode(isSelectMode,
                        !isSelectMode && catalogModel.getType() != CatalogType.ALBUM, !isSelectMode, isSelectMode);
                mRecycler.scrollToPosition(0);
            }
        } else {
            mLandHeaderList.setVisibility(isSelectMode || !isNotDownload() ? View.GONE : View.VISIBLE);
            landSongAdapter.changeMode(isSelectMode,
                    !isSelectMode && catalogModel.getType() != CatalogType.ALBUM, !isSelectMode, isSelectMode);
            mRecycler.scrollToPosition(0);
            mLandHeaderList.scrollToPosition(0);
        }
    }


    @Override
    public void attachData(List<ISong> data) {
        // Songs go to whichever song adapter shows the rows in the current orientation.
        hideProgress();
        if (!App.isLandscape())
            wrapperAdapter.getWrappedAdapter().getWrappedAdapter().updateData(data);
        else
            landSongAdapter.updateData(data);

    }

    /**
     * Updates the model, lets the subclass react, then pushes the model to the header adapter.
     * Each list whose layout manager is an ItemDescriptionLayoutManager is told the description
     * changed. In landscape, the main recycler uses a LinearLayoutManager, so only the header list
     * can match.
     */
    @Override
    public void attachModel(Item item) {
        catalogModel.updateItem(item);
        attachItem(item);
        wrapperAdapter.getWrappedAdapter().updateHeaderModel(catalogModel);
        if (mRecycler != null && mRecycler.getLayoutManager() != null && mRecycler.getLayoutManager() instanceof ItemDescriptionLayoutManager) {
            ((ItemDescriptionLayoutManager) mRecycler.getLayoutManager()).descriptionItemChanged();
        }

        if (mLandHeaderList != null && mLandHeaderList.getLayoutManager() != null && mLandHeaderList.getLayoutManager() instanceof ItemDescriptionLayoutManager) {
            ((ItemDescriptionLayoutManager) mLandHeaderList.getLayoutManager()).descriptionItemChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterObservers();
        if (wrapperAdapter != null) {
            wrapperAdapter.clear();
        }
    }

    @Override
    public void onFavClick(boolean isFav) {

    }

    @Override
    public void onDownloadClick(boolean isDownload) {

    }

    @Override
    public void onContextMenuClick() {

    }

    /**
     * Only redraws rows so they pick up the new checked state; both adapters are refreshed in
     * landscape.
     */
    @Override
    public void onSelectAllClick(boolean selectAll) {
        wrapperAdapter.notifyDataSetChanged();
        if (landSongAdapter != null)
            landSongAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing for a null or empty list. Otherwise, playback starts at index 0 and pagination
     * uses the same mapper as the list so further pages can follow.
     */
    @Override
    public void onPlayClick() {
        List<ISong> songs = presenter.getSongs();
        if (songs == null || songs.size() == 0) {
            return;
        }
        PlayerController.playSong(songs, 0, null);
        SongPagination.startPagination(presenter.provideMapper(contentId));
        sendStatistics(contentId);
    }

    /**
     * Lets the subclass update its own views for the loaded item.
     */
    public abstract void attachItem(Item item);

    public abstract String getStatisticsPlayEntityType();

    public abstract int getStatisticsPlayEventId();

    public abstract void updateStateButtons();

    /**
     * Seeds the header model before any data has loaded.
     */
    protected abstract Item getItem();

    protected abstract int getType();

    /**
     * Hook run at the end of onCreateView, paired with unregisterObservers in onDestroyView.
     */
    protected void registerObservers() {

    }

    protected void unregisterObservers() {

    }

    @Override
    public void onPlayItemsClick(List<CheckableSongWrapper> checkedSongs) {

    }

    @Override
    public void onAddToQueueItemsClick(List<CheckableSongWrapper> checkedSongs) {

    }

    @Override
    public void onDownloadItemsClick(List<CheckableSongWrapper> checkedSongs) {

    }

    @Override
    public void onCreatePlaylistFromItemsClick(List<CheckableSongWrapper> checkedSongs) {

    }

    @Override
    public List<ICheckableSong> getAllSongs() {

        if (!App.isLandscape()) {
            if (wrapperAdapter == null) {
                return null;
            }

            return wrapperAdapter.getWrappedAdapter().getWrappedAdapter().getSongList();
        } else {
            if (landSongAdapter == null)
                return null;

            return landSongAdapter.getSongList();
        }
    }

    /**
     * Fire-and-forget: the body takes its event id and entity type from the subclass and is sent
     * on the internet scheduler. Errors are logged through L and printed, and the response is
     * ignored.
     */
    private void sendStatistics(int id) {
        StatisticsBody body = StatisticsBody.createDefault();
        body.setEventTypeId(getStatisticsPlayEventId());
        body.setEntityId(id);
        body.setEntityType(getStatisticsPlayEntityType());

        ApiModule.getStatisticApi().sendStatistics(body)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe(item -> {
                }, Throwable::printStackTrace);
    }
}
