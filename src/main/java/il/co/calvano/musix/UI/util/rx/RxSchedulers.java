/*
 * Declares the thread schedulers that the app's Rx chains subscribe and observe on.
 */
package il.co.calvano.musix.UI.util.rx;

import io.reactivex.Scheduler;

public interface RxSchedulers {
    Scheduler androidThread();

    Scheduler io();

    Scheduler compute();

    Scheduler internet();

    Scheduler runOnBackground();
}
