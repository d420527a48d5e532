/*
 * Stand-in for the private com.baidu.asyncTask package (no registry serves it): a small task that runs
 * a Callable on a background pool or on the UI thread and chains continuations. Written from its
 * callers (runInBackground, run, continueWith, getResult, UI_EXECUTOR).
 */
package com.baidu.asyncTask;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Task<TResult> {

    /** Runs work off the UI thread. */
    public static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool();

    /** Runs work on the UI (main looper) thread. */
    public static final Executor UI_EXECUTOR = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    };

    private final Object lock = new Object();
    private boolean completed;
    private TResult result;
    private Exception error;
    private List<Runnable> continuations = new ArrayList<>();

    private Task() {
    }

    public static <TResult> Task<TResult> runInBackground(Callable<TResult> callable) {
        return run(callable, BACKGROUND_EXECUTOR);
    }

    public static <TResult> Task<TResult> run(final Callable<TResult> callable, Executor executor) {
        final Task<TResult> task = new Task<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.complete(callable.call(), null);
                } catch (Exception e) {
                    task.complete(null, e);
                }
            }
        });
        return task;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            final Continuation<TResult, TContinuationResult> continuation, final Executor executor) {
        final Task<TContinuationResult> next = new Task<>();
        final Runnable step = new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            next.complete(continuation.then(Task.this), null);
                        } catch (Exception e) {
                            next.complete(null, e);
                        }
                    }
                });
            }
        };
        boolean runNow;
        synchronized (lock) {
            runNow = completed;
            if (!runNow) {
                continuations.add(step);
            }
        }
        if (runNow) {
            step.run();
        }
        return next;
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    private void complete(TResult value, Exception e) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            result = value;
            error = e;
            toRun = continuations;
            continuations = null;
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }
}
