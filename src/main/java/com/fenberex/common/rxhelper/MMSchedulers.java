/*
 * Provides one shared scheduler, created on first use, that runs work on the looper from
 * Global.getWorkLooper().
 */
package com.fenberex.common.rxhelper;

import com.fenberex.common.util.Global;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.atomic.AtomicReference;

public class MMSchedulers {

    private final Scheduler scheduler;

    private MMSchedulers() {
        scheduler = AndroidSchedulers.from(Global.getWorkLooper());
    }

    public static Scheduler getScheduler() {
        return getInstance().scheduler;
    }

    private final static AtomicReference<MMSchedulers> INSTANCE_REF = new AtomicReference<>();

    private static MMSchedulers getInstance() {

        // Lock-free lazy singleton. Racing threads may each build an instance, but only the one
        // that wins compareAndSet is kept; the others loop and return the winner.
        for (; ; ) {
            MMSchedulers obj = INSTANCE_REF.get();

            if (obj != null) {
                return obj;
            }

            obj = new MMSchedulers();

            if (INSTANCE_REF.compareAndSet(null, obj)) {
                return obj;
            }
        }
    }
}
