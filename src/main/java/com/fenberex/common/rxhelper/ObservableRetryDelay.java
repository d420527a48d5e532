/*
 * Serves as a retryWhen handler. For each upstream error it asks the provider for a RetryConfig.
 * While the attempt count is within maxRetries it evaluates that config's retry condition: true
 * emits a timer after retryDelay milliseconds, which makes retryWhen resubscribe. A false
 * condition or an exhausted count re-emits the original error, which ends the stream.
 */
package com.fenberex.common.rxhelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Observable delay retry.
 */
public class ObservableRetryDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private Function<Throwable, RetryConfig> retryConfigProvider;
    /**
     * Counts every error this instance has handled, and nothing in the class resets it.
     */
    private int retryCount;

    public ObservableRetryDelay(@NonNull  Function<Throwable,RetryConfig> provider) {
        if (provider == null) {
            throw new NullPointerException("The parameter provider can't be null!");
        }
        this.retryConfigProvider = provider;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> stringObservable) throws Exception {
        return stringObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(final Throwable throwable) throws Exception {
                final RetryConfig config = retryConfigProvider.apply(throwable);
                final long retryDelay = config.getRetryDelay();
                // The count is incremented before the comparison. With maxRetries 1, the first
                // error gives 1 <= 1 and the condition is checked; the second gives 2 > 1 and the
                // error passes on. With maxRetries 0, no retry happens at all.
                if (++retryCount <= config.getMaxRetries()) {
                    return config.getRetryCondition().get().flatMapObservable(new Function<Boolean, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Boolean retry) throws Exception {
                            if (retry) {
                                return Observable.timer(retryDelay, TimeUnit.MILLISECONDS);
                            }
                            return Observable.error(throwable);
                        }
                    });
                }
                return Observable.error(throwable);
            }
        });
    }
}
