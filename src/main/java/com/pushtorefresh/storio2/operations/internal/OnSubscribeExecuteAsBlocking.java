package com.pushtorefresh.storio2.operations.internal;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.operations.PreparedOperation;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.internal.producers.SingleDelayedProducer;

/**
 * Implementation of {@link Observable.OnSubscribe} that uses provided {@link PreparedOperation}
 * to stream result of {@link PreparedOperation#executeAsBlocking()}.
 * Not unsubscribable.
 *
 * @param <Result> type of result of {@link PreparedOperation}
 * @param <Data>   type of input data of {@link PreparedOperation}
 */
public final class OnSubscribeExecuteAsBlocking<Result, Data> implements Observable.OnSubscribe<Result> {

    @NonNull
    private final PreparedOperation<Result, Data> preparedOperation;

    private OnSubscribeExecuteAsBlocking(@NonNull PreparedOperation<Result, Data> preparedOperation) {
        this.preparedOperation = preparedOperation;
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static <Result, Data> Observable.OnSubscribe<Result> newInstance(@NonNull PreparedOperation<Result, Data> preparedOperation) {
        return new OnSubscribeExecuteAsBlocking<>(preparedOperation);
    }

    @Override
    public void call(Subscriber<? super Result> subscriber) {
        // The producer holds the single result until the subscriber requests it, so backpressure
        // is honoured even though the value is computed right away.
        final SingleDelayedProducer<Result> producer = new SingleDelayedProducer<>(subscriber);
        subscriber.setProducer(producer);

        try {
            // Runs synchronously on the subscribing thread; fatal errors are rethrown, others go
            // to onError.
            producer.setValue(preparedOperation.executeAsBlocking());
        } catch (Throwable exception) {
            Exceptions.throwOrReport(exception, subscriber);
        }
    }
}
