/*
 * Builds a reusable chain around an upstream observable. Each item is replaced, through flatMap,
 * by the observable that onNext returns. An error is replaced by the observable that onError
 * returns. A failure that remains is retried according to the RetryConfig chosen for it, and only
 * the error left after retrying reaches errorConsumer and then the subscriber.
 */
package com.fenberex.common.rxhelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class GlobalErrorTransformer<T> implements ObservableTransformer<T,T> {

    private  Suppiler<Scheduler> subscribeScheduler ;
    private  Suppiler<Scheduler> observeScheduler ;

    //定义映射逻辑
    private Function<T, Observable<T>> onNextTransformer;
    private Function<Throwable, Observable<T>> onErrorTransformer;
    private Function<Throwable, RetryConfig> retryConfigFunction;

    //处理异常但不终止流,如上报异常
    private Consumer<Throwable> errorConsumer;

    /**
     * Supplies the Android main-thread scheduler. The four-argument constructor uses it for both
     * scheduler slots.
     */
    private static Suppiler<Scheduler> DEFAULT_SCHEDULER = new Suppiler<Scheduler>() {
        @Override
        public Scheduler get() {
            return AndroidSchedulers.mainThread();
        }
    };

    public GlobalErrorTransformer(Function<T, Observable<T>> onNext, Function<Throwable, Observable<T>> onError, Function<Throwable, RetryConfig> retryConfig, Consumer<Throwable> errorConsumer) {
       this(DEFAULT_SCHEDULER,DEFAULT_SCHEDULER,onNext,onError,retryConfig,errorConsumer);
    }

    public GlobalErrorTransformer(Suppiler<Scheduler> subscribeScheduler, Suppiler<Scheduler> observeScheduler, Function<T, Observable<T>> onNext, Function<Throwable, Observable<T>> onError, Function<Throwable, RetryConfig> retryConfig, Consumer<Throwable> errorConsumer) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.onNextTransformer = onNext;
        this.onErrorTransformer = onError;
        this.retryConfigFunction = retryConfig;
        this.errorConsumer = errorConsumer;

    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Order matters here. onErrorResumeNext comes before retryWhen, so only errors the onError
        // function lets through can trigger a retry. retryWhen resubscribes to the whole upstream,
        // so the source request runs again. doOnError comes last, so errorConsumer sees only the
        // error that outlived the retries.
        return upstream
                .flatMap(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(T t) throws Exception {
                        return onNextTransformer.apply(t);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
                        return onErrorTransformer.apply(throwable);
                    }
                })
                .retryWhen(new ObservableRetryDelay(retryConfigFunction))
                .doOnError(errorConsumer);
    }
}
