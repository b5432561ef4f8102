/*
 * Shows a genre or mood promotions page and adds a toolbar radio button that plays the whole genre
 * or mood. The presenter loads the page, and attachData builds the adapter from the first answer.
 * Later view recreations reuse that adapter through initList. The radio click fetches songs on the
 * io scheduler and handles them on the Android thread. It then starts playback at the first song
 * and sends a statistics event on the internet scheduler. Both getArgs and the presenter rely on
 * moodItemArgs, which getArgs fills from the arguments bundle.
 */
package il.co.calvano.musix.UI.screens.genreMood;

import android.os.Bundle;
import android.view.View;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicRequestFragment;
import il.co.calvano.musix.UI.models.promotions.PromotionsAnswer;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.screens.genreMood.mvp.GenreMoodPresenter;
import il.co.calvano.musix.UI.screens.genreMood.mvp.GenreMoodView;
import il.co.calvano.musix.UI.screens.player.PlayerOpenDelegate;
import il.co.calvano.musix.UI.screens.promotions.adapter.PromotionsAdapter;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;
import il.co.calvano.musix.UI.util.toolbar.ToolbarRightButton;
import il.co.calvano.musix.UI.util.view.list.DoubleCacheLinearLayoutManager;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ISong;

public class GenreMoodFragment extends BaseDynamicRequestFragment<GenreMoodPresenter> implements GenreMoodView {

    private static final String TAG = GenreMoodFragment.class.getName();
    private static final String CONTENT_ID = "content_id";
    private static final String PACKAGE_TYPE = "package_type";
    /**
     * Used as the song count for both play-all requests, so one tap asks for up to 1000 songs.
     */
    private static final Integer ALL_SONGS_COUNT = 1000;
    /**
     * Set by getArgs. initPresenter, the toolbar button and sendStatistics all dereference it, so
     * they need getArgs to have succeeded first.
     */
    private MoodItemPackageArgs moodItemArgs;

    public GenreMoodFragment() {
    }

    public static void start(CoreActivity activity, int containerId, String title, String contentType) {
        GenreMoodFragment moodFragment = new GenreMoodFragment();
        Bundle args = new Bundle();
        args.putString(PACKAGE_TYPE, contentType);
        // This static helper takes the same bundle plus 0, the container and the title. It differs
        // from the instance setArguments on the next line, which attaches the bundle to the
        // fragment.
        setArguments(args, 0, containerId, title);
        moodFragment.setArguments(args);
        startFragment(activity, moodFragment, TAG);
    }

    /**
     * Created once by attachData and kept across view recreation. onDestroyView only clears it, so
     * a new view can attach it again.
     */
    PromotionsAdapter mPromotionsAdapter;


    @Override
    protected boolean getArgs() {
        if (!super.getArgs()) return false;
        Bundle bundle = getArguments();
        // CONTENT_ID is not written by start, and Bundle.getInt returns 0 when a key is absent. So
        // the id is 0 unless the base helper stored it under the same key.
        moodItemArgs = new MoodItemPackageArgs(bundle.getInt(CONTENT_ID), bundle.getString(PACKAGE_TYPE));
        return true;
    }

    @Override
    protected ToolbarRightButton getToolbarRightButton() {
        return new ToolbarRightButton("",
                R.drawable.ic_radio_genre_button, new RadioClickListener(moodItemArgs));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, while the adapter is still null until data
        // arrives.
        if (mPromotionsAdapter != null)
            mPromotionsAdapter.resetData();
    }

    @Override
    protected void initList() {
        // On the first view the adapter does not exist yet, and attachData sets up the list
        // instead. This branch only re-wires the existing adapter into a recreated RecyclerView.
        if (mPromotionsAdapter != null) {
            DoubleCacheLinearLayoutManager layoutManager = new DoubleCacheLinearLayoutManager(getActivity());
            mHomeRecycler.setLayoutManager(layoutManager);
            mHomeRecycler.setAdapter(mPromotionsAdapter);
        }
    }

    @Override
    protected GenreMoodPresenter initPresenter() {
        return new GenreMoodPresenter(this, moodItemArgs.getPackageType());
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPromotionsAdapter != null)
            mPromotionsAdapter.clear();
    }

    private class MoodItemPackageArgs {

        private Integer id;
        private String packageType;

        MoodItemPackageArgs(Integer id, String packageType) {
            this.id = id;
            this.packageType = packageType;
        }

        public Integer getId() {
            return id;
        }

        public String getPackageType() {
            return packageType;
        }

        public boolean isMoodItem() {
            // Exact, case-sensitive match: any other value, such as a genre type, takes the genre
            // endpoint. packageType must be non-null here, or equals throws.
            return packageType.equals("MoodItem");
        }
    }

    @Override
    public void attachData(PromotionsAnswer data) {
        // Only the first answer builds the list. Later calls are ignored while the adapter exists,
        // and the adapter receives null as its first argument.
        if (mPromotionsAdapter == null) {
            DoubleCacheLinearLayoutManager layoutManager = new DoubleCacheLinearLayoutManager(getActivity());
            mHomeRecycler.setLayoutManager(layoutManager);
            mPromotionsAdapter = new PromotionsAdapter(null, data);
            mHomeRecycler.setAdapter(mPromotionsAdapter);
        }
    }

    private class RadioClickListener implements View.OnClickListener {

        private MoodItemPackageArgs args;

        public RadioClickListener(MoodItemPackageArgs args) {
            this.args = args;
        }

        @Override
        public void onClick(View view) {
            Observer<SongPackage> observer = new Observer<SongPackage>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull SongPackage songPackage) {
                    List<ISong> songs = songPackage.getItems();
                    // Null or empty results do nothing, so no player opens and no statistics are
                    // sent.
                    if (songs != null && songs.size() != 0) {
                        PlayerOpenDelegate.forceOpenMiniPlayer();
                        // Playback starts at index 0 of the fetched list.
                        PlayerController.playSong(songs, 0, null);
                        // Uses the fragment's moodItemArgs, the same object this listener was
                        // built with.
                        sendStatistics(moodItemArgs.getId());

                    }
                }

                // Empty, so failures, already logged by doOnError, are swallowed without any
                // user-facing effect.
                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };

            // Both branches differ only in the endpoint and pass the same id, count 1000 and 1.
            // Results are observed on the Android thread because onNext drives the player.
            if (args.isMoodItem())
                ApiModule.getPromotionsApi().getMoodItemPlayAll(args.getId(), ALL_SONGS_COUNT, 1)
                        .doOnError(L::logException)
                        .subscribeOn(AppRxSchedulers.getInstance().io())
                        .observeOn(AppRxSchedulers.getInstance().androidThread())
                        .subscribe(observer);
            else
                ApiModule.getPromotionsApi().getGenreItemPlayAll(args.getId(), ALL_SONGS_COUNT, 1)
                        .doOnError(L::logException)
                        .subscribeOn(AppRxSchedulers.getInstance().io())
                        .observeOn(AppRxSchedulers.getInstance().androidThread())
                        .subscribe(observer);
        }
    }

    /**
     * Fire-and-forget: the Disposable is not kept, and the request keeps running if the fragment
     * goes away.
     */
    private void sendStatistics(Integer entityId) {
        StatisticsBody body = StatisticsBody.createDefault();
        // Fixed event type, with entity type always "Genre", for both mood and genre items.
        body.setEventTypeId(38);
        body.setEntityId(entityId);
        body.setEntityType("Genre");
        // No observeOn, because neither callback touches the UI. Errors are logged twice, once by
        // doOnError and once in the error callback.
        ApiModule.getStatisticApi()
                .sendStatistics(body)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe((answer) -> {
                }, (error) -> {
                    error.printStackTrace();
                });
    }
}
