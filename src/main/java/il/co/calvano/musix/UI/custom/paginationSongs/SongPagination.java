/*
 * Keeps extending the player's catalog while it plays. A listener on PlayerController turns song
 * changes near the end of the catalog into the catalog size as an offset, a SongPagingMapper
 * fetches the page for that offset, and the returned songs are appended to the catalog. One shared
 * instance holds the subscription, the last trigger value and a finished flag, and startPagination
 * stops any earlier run before starting a new one. An empty page, a catalog of fewer than four
 * songs, or stopPagination ends the run.
 */
package il.co.calvano.musix.UI.custom.paginationSongs;

import android.support.annotation.Nullable;
import android.util.Log;

import il.co.calvano.musix.UI.custom.pagination.BackgroundExecutor;

import io.reactivex.Observable;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.main.PlayerListener;
import music.tele2.ru.playercore.model.ISong;

public class SongPagination {

    static private SongPagination songPagination;

    private Disposable subscription;


    /**
     * Receives each fetched page, empty ones included, through doOnNext.
     */
    private PublishSubject<List<ISong>> listPublishSubject = PublishSubject.create();

    PlayerController playerController;

    private SongPagingMapper songPagingMapper;
    private ArrayList<ISong> songAddedToQueue;
    /**
     * Last threshold, or the catalog size at subscription, that triggered a request; a second song
     * change in the same window does not request again.
     */
    int lastPosUpdate = 0;
    /**
     * Set by stopPagination, an empty page or a short catalog; once true, results are ignored and
     * failed requests are not retried.
     */
    boolean isPaginationFinished = false;
    /**
     * Created on the first call and then reused, so all pagination runs share one set of fields.
     */
    public static SongPagination getInstance() {
        if (songPagination == null) {
            songPagination = new SongPagination();
        }
        return songPagination;
    }

    /**
     * A null mapper only stops the current run.
     */
    public static void startPagination(@Nullable SongPagingMapper pagingMapper){
        SongPagination songPag = getInstance().stopPagination();
        if(pagingMapper!=null){
            songPag.initPagination(pagingMapper);
        }
    }

    public void initPagination(SongPagingMapper pagingMapper){
        this.lastPosUpdate=0;
        this.isPaginationFinished = false;
        dispose();
        playerController = PlayerController.getInstance();
        this.songPagingMapper = pagingMapper;
        initPagingObservable();
    }

    /**
     * The finished flag makes the subscriber's first check ignore a page result that is still
     * being delivered.
     */
    public SongPagination stopPagination(){
        lastPosUpdate = 0;
        isPaginationFinished = true;
        dispose();
        songPagingMapper=null;
        songAddedToQueue = null;
       return this;
    }

    private void initPagingObservable(){
        // Subscribing on the main thread registers the player listener there; distinctUntilChanged
        // drops a repeated offset, the mapper runs after observeOn moves work to the background
        // executor, and switchMap drops the pending page when a newer offset arrives.
        subscription = getSwitchSongObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .observeOn(Schedulers.from(BackgroundExecutor.getSafeBackgroundExecutor()))
                .map(new Function<Integer, SongPaging>() {
                    @Override
                    public SongPaging apply(Integer integer) throws Exception {
                        // isFull is always false for requests made here.
                        return new SongPaging(integer,false);
                    }
                })
                .switchMap(songPagingMapper)
                .subscribe(newList -> {
                    if(isPaginationFinished){
                        return;
                    }
                    // An empty page means the catalog has no more songs: held queue songs, if any,
                    // are appended and the run ends.
                    if(newList.isEmpty()){
                        addQueueSongs();
                        isPaginationFinished = true;
                    }else{
                        playerController.addCatalogSongs(newList);
                    }
                    doOnNext(newList);
                }, throwable -> {
                    throwable.printStackTrace();
                    // A failed page ends this subscription; a new one, made on the main thread,
                    // asks for the page again at the next song change.
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if(!isPaginationFinished && songPagingMapper!=null){
                            initPagingObservable();
                        }
                    });
                });
    }
    /**
     * Appends the held queue songs once and clears them so they are not added twice.
     */
    private void addQueueSongs(){
            if(songAddedToQueue!=null)
            {
                playerController.addCatalogSongs(songAddedToQueue);
                songAddedToQueue=null;
            }
    }

    private void doOnNext(List<ISong> songs){
            listPublishSubject.onNext(songs);
    }

    private Observable<Integer> getSwitchSongObservable() {
        return Observable.create(emitter -> {
            final PlayerListener listener = new PlayerListener() {

                @Override
                public void onStateChanged(boolean isPlaying) {

                }

                @Override
                public void onSongChanged(ISong song, int position) {
                    if(song ==null){
                        Log.i("onSongChanged","item null");
                    }
                    // Example: 20 catalog songs give threshold 16, so reaching any position from
                    // 16 to 19 requests offset 20 once.
                    int numsOfItem = playerController.getCatalogSongs().size();
                    int threshold = numsOfItem-4;
                    // A catalog of under four songs ends the run; the subscription is disposed, so
                    // nothing emitted below reaches the mapper.
                    if(threshold<0){
                        dispose();
                        isPaginationFinished = true;

                    }
                    // Request the next page once the position reaches the last four songs
                    if (position>=threshold) {
                        if(threshold!=lastPosUpdate){
                            lastPosUpdate = threshold;
                            emitter.onNext(numsOfItem);
                        }

                     }
                }

                @Override
                public void onPlayerPrepared() {

                }

                @Override
                public void onSendPlayerStatistics() {

                }

                @Override
                public void onSongPrepared() {

                }

                @Override
                public void onSongPreparing() {

                }
            };

            // Set before addListener, so disposing the chain removes the listener from the player.
            emitter.setDisposable(new MainThreadDisposable() {
                @Override
                protected void onDispose() {
                    PlayerController.getInstance().removeListener(listener);
                }
            });

            //Register on Player Event
            PlayerController controller = PlayerController.getInstance();
            controller.addListener(listener);
            int numOfItem = controller.getCatalogSongs().size();
            int currPos = controller.getSelectedPosition();
            // Emits at once if playback is already inside the last four songs, unless this offset
            // was just asked for. lastPosUpdate takes the size here, not the threshold, so a later
            // song change may emit the same offset, which distinctUntilChanged drops.
            if(currPos>numOfItem-4 && lastPosUpdate!=numOfItem){
                lastPosUpdate = numOfItem;
                emitter.onNext(numOfItem);
            }

        });
    }


    final void dispose() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
