package il.co.calvano.musix.UI.util.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's schedulers. Network work shares the io pool, and background work gets a thread of its
 * own.
 */
public class AppRxSchedulers implements RxSchedulers {

    private static AppRxSchedulers instance;

    /**
     * Created on first call and reused afterwards. There is no synchronization; a second instance
     * would hand out the same schedulers.
     */
    public static AppRxSchedulers getInstance() {
        if (instance == null) {
            instance = new AppRxSchedulers();
        }
        return instance;
    }

    private AppRxSchedulers() {
    }

    @Override
    public Scheduler androidThread() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler compute() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler internet() {
        return Schedulers.io();
    }

    @Override
    public Scheduler runOnBackground() {
        return Schedulers.newThread();
    }
}
