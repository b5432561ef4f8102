/*
 * Shows one artist's page: the artist arrives as JSON in the fragment arguments, is restored in
 * getArgs, and then feeds a header model, the toolbar and a nested list adapter, while the
 * presenter is asked to refresh the artist by id. getArgs must run before anything that reads
 * mArtist, initModel before initList and registerObservers, since both use artistModel. Favorite
 * state is kept in step through FavAddUtil listeners that are added in onCreateView and removed in
 * onDestroyView. The header's radio button asks the presenter for the artist's songs, which come
 * back through attachArtistRadioSongs, and also sends a statistics event.
 */
package il.co.calvano.musix.UI.screens.artist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.CoreFragment;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.custom.lists.catalogDescription.ArtistItemDescriptionLayoutManager;
import il.co.calvano.musix.UI.custom.lists.catalogDescription.BaseCatalogDescriptionAdapter;
import il.co.calvano.musix.UI.custom.lists.catalogDescription.ItemDescriptionStartSnapHelper;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagination;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.screens.artist.adapter.ArtistPageAdapter;
import il.co.calvano.musix.UI.screens.artist.adapter.header.ArtistHeaderAdapter;
import il.co.calvano.musix.UI.screens.artist.adapter.header.ArtistHeaderClickListener;
import il.co.calvano.musix.UI.screens.artist.adapter.header.ArtistHeaderHolder;
import il.co.calvano.musix.UI.screens.artist.adapter.header.ArtistHeaderModel;
import il.co.calvano.musix.UI.screens.artist.mvp.ArtistPresenter;
import il.co.calvano.musix.UI.screens.artist.mvp.ArtistView;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;
import il.co.calvano.musix.UI.utilsFav.FavUtil;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.ISong;

public class ArtistFragment extends CoreFragment<ArtistPresenter> implements ArtistView, ArtistHeaderClickListener, MvpFragment.ITutorialFragment {

    public final static String TAG = ArtistFragment.class.getName();

    /**
     * Builds an Artist holding only the given id, so until a refresh replaces it every other field
     * is whatever a new Artist holds; it opens through startFragmentFirst with true, unlike start.
     */
    public static void startFromShare(final CoreActivity coreActivity, int artistId) {

        ArtistFragment artistFragment = new ArtistFragment();

        Artist artist = new Artist();
        artist.setId(artistId);

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ARTIST, new Gson().toJson(artist));
        artistFragment.setArguments(bundle);

        startFragmentFirst(coreActivity, artistFragment, TAG, true);
    }

    /**
     * The artist travels as a JSON string, so getArgs rebuilds it as an Artist whatever IArtist
     * type was passed in.
     */
    public static void start(final CoreActivity coreActivity, IArtist artist) {

        ArtistFragment artistFragment = new ArtistFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ARTIST, new Gson().toJson(artist));
        artistFragment.setArguments(bundle);

        startFragment(coreActivity, artistFragment, TAG);
    }

    @BindView(R.id.catalog_list)
    RecyclerView list;

    @BindView(R.id.artist_progress)
    FrameLayout progress;

    protected ArtistHeaderModel artistModel;

    private IArtist mArtist;

    protected BaseCatalogDescriptionAdapter<ArtistHeaderAdapter> mDescriptionAdapter;

    private static final String EXTRA_ARTIST = "Artist";

    /**
     * Reacts only to changes for this page's artist, matched with equals on the ids, and pushes
     * the new state into the header.
     */
    private FavAddUtil.Listener.ArtistFavListener mFavListener = new FavAddUtil.Listener.ArtistFavListener() {
        @Override
        public void onArtistFav(IArtist artist, boolean isInMedialibrary) {
            if (artist.getId().equals(mArtist.getId()))
                artistModel.updateFavState(isInMedialibrary);
        }
    };

    /**
     * On a failed add or remove, resets the header to the state FavUtil reports now, which undoes
     * the checkbox change the user made, then shows a toast.
     */
    private FavAddUtil.ErrorListener.ErrorArtistFavListener mFavErrorListener = new FavAddUtil.ErrorListener.ErrorArtistFavListener() {
        @Override
        public void onErrorArtistFav(IArtist artist, boolean isAdd) {
            if (artist == null || mArtist == null)
                return;
            if (artist.getId().equals(mArtist.getId())) {
                artistModel.updateFavState(FavUtil.getInstance().isInFav(mArtist));
                Toast.makeText(App.get(), "error on " + (isAdd ? "adding" : "remove") + "playlist", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Read first, because every call below reaches mArtist.
        getArgs();

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_artist, container, false);

        ButterKnife.bind(this, view);

        // Can only run after ButterKnife.bind, since list is null until then.
        updateMiniPlayerPadding(list);

        initModel();

        // Only the id is sent, so a page opened from a share link still loads the full artist
        // data.
        presenter.updateArtist(mArtist.getId());

        initList();

        registerObservers();

        return view;
    }

    private void registerObservers() {
        FavAddUtil.getInstance().addListener(mFavListener);
        FavAddUtil.getInstance().addErrorListener(mFavErrorListener);
        // Syncs the header with the current state, since changes made before the listeners were
        // added were never delivered.
        artistModel.updateFavState(FavUtil.getInstance().isInFav(mArtist));
    }

    private void unregisterObservers() {
        FavAddUtil.getInstance().removeListener(mFavListener);
        FavAddUtil.getInstance().removeErrorListener(mFavErrorListener);
    }

    private void initModel() {
        artistModel = new ArtistHeaderModel(this);
        artistModel.updateItem(mArtist);
    }

    /**
     * Replaces the held artist and refreshes the toolbar title and header; the guard skips the
     * relayout when the list isn't bound or has no layout manager yet.
     */
    @Override
    public void updateArtist(IArtist artist) {
        mArtist = artist;

        updateToolbar(artist.getName(), null);
        artistModel.updateItem(artist);
        if (list != null && list.getLayoutManager() != null)
            ((ArtistItemDescriptionLayoutManager) list.getLayoutManager()).descriptionItemChanged();
    }

    @Override
    protected Toolbar initToolBar() {
        return createToolbar(super.initToolBar(), mArtist.getName(), null);
    }

    /**
     * Nests three adapters: the three-row page adapter inside the header adapter inside the
     * description adapter, with artistModel shared by the header and description layers.
     */
    private void initList() {

        ArtistPageAdapter artistPageAdapter = new ArtistPageAdapter(mArtist.getId(), mArtist);
        ArtistHeaderAdapter artistHeaderAdapter = new ArtistHeaderAdapter(artistPageAdapter, artistModel);
        mDescriptionAdapter = new BaseCatalogDescriptionAdapter<>(artistHeaderAdapter, artistModel, true);

        // RecyclerView's SnapHelper throws IllegalStateException on attach if a fling listener is
        // already set, so any existing one is cleared first.
        list.setOnFlingListener(null);
        ItemDescriptionStartSnapHelper snapHelper = new ItemDescriptionStartSnapHelper();
        snapHelper.attachToRecyclerView(list);

        list.setNestedScrollingEnabled(true);
        list.setLayoutManager(new ArtistItemDescriptionLayoutManager());
        list.setAdapter(mDescriptionAdapter);
    }

    /**
     * Returns false only when there are no arguments; if the key is missing it still returns true
     * and leaves mArtist as it was.
     */
    protected boolean getArgs() {
        if (getArguments() == null)
            return false;

        String m = getArguments().getString(EXTRA_ARTIST);
        if (m != null)
            mArtist = new Gson().fromJson(m, Artist.class);

        return true;
    }

    @Override
    protected ArtistPresenter initPresenter() {
        return new ArtistPresenter(this);
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    /**
     * Toggles only when the checkbox differs from the stored state. For example, with the artist
     * in favorites and isChecked false, the values differ, so toggle runs and mFavListener later
     * confirms the change. When they match, the stored state is pushed back so the header shows
     * it.
     */
    @Override
    public void onFavClick(boolean isChecked) {

        boolean isInFav = FavUtil.getInstance().isInFav(mArtist);

        if (isInFav != isChecked)
            FavAddUtil.getInstance().toggle(mArtist);
        else
            artistModel.updateFavState(isInFav);
    }

    @Override
    public void onRadioClick() {
        presenter.getPlayAllSongs(mArtist.getId());

        sendStatistics();
    }

    /**
     * Sends a one-off statistics event with this artist as the entity, using the fixed event type
     * 36. The request runs on the internet scheduler and its result is thrown away, so no
     * observeOn is needed. Errors are logged and then printed.
     */
    private void sendStatistics() {
        StatisticsBody statisticsBody = StatisticsBody.createDefault();
        statisticsBody.setEventTypeId(36);
        statisticsBody.setEntityId(mArtist.getId());
        statisticsBody.setEntityType("Artist");

        ApiModule.getStatisticApi().sendStatistics(statisticsBody)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe(body -> {}, Throwable::printStackTrace);
    }

    /**
     * Removing the listeners here stops them from touching artistModel once the view is gone; the
     * description adapter is cleared only if initList built it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgress();
        unregisterObservers();

        if (mDescriptionAdapter != null)
            mDescriptionAdapter.clear();
    }

    @Override
    public void attachArtistRadioSongs(List<ISong> songs) {

        // Starts playback at the first song, then begins pagination with the presenter's mapper
        // for this artist.
        PlayerController.playSong(songs, 0, null);
        SongPagination.startPagination(presenter.provideMapper(mArtist.getId()));

    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /**
     * The header holder exists only once the header row has been bound; until then the tutorial is
     * skipped and an error is logged.
     */
    @Override
    public void openTutorialPage() {
        final TutorialCreator tutorialCreator = new TutorialCreator();
        final ArtistHeaderHolder headerHolder = mDescriptionAdapter.getWrappedAdapter().artistHolder;
        if (headerHolder == null) {
            Log.e("TUTORIAl_DEBUG", "ArtistFragment: unable to create tutorial.");
            return;
        }
        tutorialCreator.createArtist(headerHolder.btnFav, headerHolder.btnRadio, headerHolder.itemView);
    }

}
