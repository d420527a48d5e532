package com.lorvatec.monitor.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the monitor SDK's task queue: one background thread runs the work in order; post
 * runs work on the main thread; flush waits (at most a second) until the work queued so far is
 * done.
 */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void flush() {
        Future<?> marker = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
            }
        });
        try {
            marker.get(1, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
