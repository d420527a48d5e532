package com.selvarix.soyoungapp.projecttreasures.main.base;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Small Rx helpers of the encyclopedia screens.
 */
public class RXUtils {

    /**
     * Calls next.doNext on the main thread once, milliseconds after the call.
     */
    public static void timer(long milliseconds, final IRxNext next) {
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Exception {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
