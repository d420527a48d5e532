// Stand-in for LoadSir (com.kingja.loadsir): holds a set of state pages (Callbacks) and a default one;
// register() puts them over a target view (or an Activity's content) and returns the LoadService that
// switches between them and the target.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

    private static volatile LoadSir defaultLoadSir;

    private final List<Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        this.callbacks = new ArrayList<>(builder.callbacks);
        this.defaultCallback = builder.defaultCallback;
    }

    /** A builder whose commit() makes the app-wide LoadSir. */
    public static Builder beginBuilder() {
        return new Builder();
    }

    /** The app-wide LoadSir set by beginBuilder()...commit() (one without pages until then). */
    public static LoadSir getDefault() {
        if (defaultLoadSir == null) {
            synchronized (LoadSir.class) {
                if (defaultLoadSir == null) {
                    defaultLoadSir = new Builder().build();
                }
            }
        }
        return defaultLoadSir;
    }

    /** Covers the target (a View, or an Activity's content view) with the state pages. */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        View view;
        if (target instanceof Activity) {
            ViewGroup content = ((Activity) target).findViewById(android.R.id.content);
            view = content.getChildAt(0);
        } else if (target instanceof View) {
            view = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir target must be an Activity or a View");
        }
        LoadService service = new LoadService(view, callbacks, onReloadListener);
        if (defaultCallback != null) {
            service.showCallback(defaultCallback);
        }
        return service;
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        /** The page shown as soon as a target is registered. */
        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        public LoadSir build() {
            return new LoadSir(this);
        }

        /** Makes this the app-wide LoadSir (getDefault()). */
        public void commit() {
            defaultLoadSir = build();
        }
    }
}
