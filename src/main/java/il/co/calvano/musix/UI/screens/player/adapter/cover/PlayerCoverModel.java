/*
 * Holds the RxJava streams shared by the player screen and its cover holders. Progress updates
 * pass through a one-item ReplaySubject and fan out to per-position subscriptions kept in a
 * SparseArray. Seeks flow back through a PublishSubject to one subscriber, and the favourite and
 * offline flags are one-item replays with one subscriber each. clear disposes every stored
 * subscription and drops the click listener but leaves the subjects open, so later subscriptions
 * still receive new values.
 */
package il.co.calvano.musix.UI.screens.player.adapter.cover;

import android.util.SparseArray;

import com.google.gson.annotations.Expose;

import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.screens.player.adapter.PlayerCoverSendingSubject;
import il.co.calvano.musix.UI.screens.player.adapter.PlayerSeekSubject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

public class PlayerCoverModel {

    //region [ MEMBERS ]

    //region [ < Adapter params > ]

    private PlayerCoverClickListener clickListener;
    /**
     * With size 1, a new subscriber is replayed only the most recent update, whatever its
     * position.
     */
    private ReplaySubject<PlayerCoverSendingSubject> sendingModelReplaySubject;
    /**
     * Keyed by absolute song position, holding at most one live subscription per position.
     */
    private SparseArray<Disposable> disposableMap;
    //endregion


    private PublishSubject<PlayerSeekSubject> seekSubject;
    private Disposable seekDisposable;

    @Expose(deserialize = false, serialize = false) private transient ReplaySubject<Boolean> favState = ReplaySubject.createWithSize(1);

    @Expose(deserialize = false, serialize = false) private transient ReplaySubject<Boolean> offlineState = ReplaySubject.createWithSize(1);

    //endregion

    @Expose(deserialize = false, serialize = false) private transient ReplaySubject<Song> model = ReplaySubject.createWithSize(1);

    @Expose(deserialize = false, serialize = false) private transient Disposable favDisposable;

    @Expose(deserialize = false, serialize = false) private transient Disposable offlineDisposable;

    //region [ Constructor & Initialization ]

    public PlayerCoverModel() {
        disposableMap = new SparseArray<>();
        sendingModelReplaySubject = ReplaySubject.createWithSize(1);
        // Seeks sent while no subscriber is attached are dropped, since a PublishSubject does not
        // replay.
        seekSubject = PublishSubject.create();
    }

    public void sendPlayerSubject(PlayerCoverSendingSubject subject) {
        sendingModelReplaySubject.onNext(subject);
    }

    public PlayerCoverClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(PlayerCoverClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addCoverSubscriber(Consumer<PlayerCoverSendingSubject> consumer, int pos) {
        Disposable subs;
        // Disposing the earlier subscription first prevents a re-attached holder from receiving
        // each update twice.
        if ((subs = disposableMap.get(pos)) != null) {
            subs.dispose();
            disposableMap.remove(pos);
        }
        // Every subscriber sees all updates, and the filter passes only its own position: an
        // update for song position 12 reaches only the subscription stored under 12.
        subs = sendingModelReplaySubject
                .filter(subject -> subject.getSongPos() == pos)
                .subscribe(consumer,
                        throwable -> {
                            throwable.printStackTrace();
                        });
        disposableMap.put(pos, subs);
    }

    /**
     * Does nothing if no subscription is stored for pos.
     */
    public void removeCoverSubscriber(int pos) {
        Disposable subs = disposableMap.get(pos);
        if (subs != null) {
            subs.dispose();
            disposableMap.remove(pos);
        }
    }

    public void setSeekSubscriber(Consumer<PlayerSeekSubject> consumer) {
        // Only one seek consumer is kept; a new one replaces the old.
        if (seekDisposable != null) seekDisposable.dispose();
        seekDisposable = seekSubject.subscribe(consumer,
                throwable -> {
                    throwable.printStackTrace();
                });
    }

    public void sendSeekSubject(PlayerSeekSubject subject) {
        seekSubject.onNext(subject);
    }

    public void clear() {
        // Disposes every per-position subscription before emptying the map.
        for (int i = 0; i < disposableMap.size(); i++) {
            Disposable s = disposableMap.valueAt(i);
            s.dispose();
        }
        disposableMap.clear();
        if (seekDisposable != null) seekDisposable.dispose();
        if (favDisposable != null) favDisposable.dispose();
        if (offlineDisposable != null) offlineDisposable.dispose();
        clickListener = null;

    }


    /**
     * The new consumer immediately gets the last favourite state, if any was sent. Only one
     * subscription is kept, and the returned Disposable is the same one clear disposes.
     */
    public Disposable subscribeFavState(Consumer<Boolean> consumer) {
        if (favState == null)
            favState = ReplaySubject.createWithSize(1);
        if (favDisposable != null) favDisposable.dispose();
        favDisposable = favState
                .subscribe(consumer,
                        throwable -> {
                            throwable.printStackTrace();
                        });
        return favDisposable;
    }

    public void updateFavState(boolean b) {
        if (favState == null)
            favState = ReplaySubject.createWithSize(1);
        // The value goes to the current subscriber and is kept for replay to the next one.
        favState.onNext(b);
    }


    public Disposable subscribeOfflineState(Consumer<Boolean> consumer){
        if (offlineState == null)
            offlineState = ReplaySubject.createWithSize(1);
        if (offlineDisposable != null) offlineDisposable.dispose();
        offlineDisposable = offlineState
                .subscribe(consumer,
                        throwable -> {
                            throwable.printStackTrace();
                        });
        return offlineDisposable;
    }
    /**
     * Works like updateFavState: the value goes to the current offline subscriber and is replayed
     * to a later one.
     */
    public void updateOfflineState(boolean b) {
        if (offlineState == null)
            offlineState = ReplaySubject.createWithSize(1);
        offlineState.onNext(b);
    }
}
