/*
 * Flowable subscriber that ignores items and completion, prints each error, and reports it to
 * Bugly as a caught exception.
 */
package com.fenberex.common.rxhelper;

import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.subscribers.ResourceSubscriber;

public class MySubscriber<T> extends ResourceSubscriber<T> {

    @Override
    public void onNext(T o) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        CrashReport.postCatchedException(e);
    }

    @Override
    public void onComplete() {

    }
}
