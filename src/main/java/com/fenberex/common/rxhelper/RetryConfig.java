/*
 * Holds the retry settings that ObservableRetryDelay reads: the maximum retries, the delay in
 * milliseconds, and a supplier of a Single<Boolean> that decides whether to retry. The no-argument
 * defaults are 1 retry and 1000 ms, but the default condition always yields false, so a default
 * config never retries.
 */
package com.fenberex.common.rxhelper;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;

public class RetryConfig {

    private static int DEFAULT_MAX_RETRIES = 1;
    private static int DEFAULT_RETRY_DELAY = 1000;
    private static Suppiler<Single<Boolean>> DEFAULT_RETRY_CONDITION = new Suppiler<Single<Boolean>>() {
        @Override
        public Single<Boolean> get() {
            return Single.just(false);
        }
    };

    private int maxRetries;
    private int retryDelay;
    private Suppiler<Single<Boolean>> retryCondition;


    public RetryConfig(){
        this(DEFAULT_MAX_RETRIES,DEFAULT_RETRY_DELAY,DEFAULT_RETRY_CONDITION);
    }

    /**
     * A null condition throws NullPointerException. maxRetries and retryDelay are stored without
     * any range check.
     */
    public RetryConfig(int maxRetries, int retryDelay, @NonNull Suppiler<Single<Boolean>> condition) {
        if (condition == null) {
            throw new NullPointerException("the parameter retryCondition can't be null.");
        }
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
        this.retryCondition = condition;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    public Suppiler<Single<Boolean>> getRetryCondition() {
        return retryCondition;
    }
}
