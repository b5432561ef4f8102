/*
 * Passes values to every current subscriber through a serialized PublishSubject, so onNext may
 * come from several threads; subscribers only get values sent after they subscribe.
 */
package com.pushtorefresh.storio2.internal;

import android.support.annotation.NonNull;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

class RxChangesBus<T> {
    @NonNull
    private final Subject<T, T> rxBus = PublishSubject.<T>create().toSerialized();

    public void onNext(@NonNull T value) {
        rxBus.onNext(value);
    }

    @NonNull
    public Observable<T> asObservable() {
        return rxBus;
    }
}
