// Stand-in for LoadSir (com.kingja.loadsir): one state page (loading, empty, failed, ...) that a LoadService
// shows over its target. The subclass names its layout in onCreateView and fills it in onViewCreate / onAttach.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {

    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    public interface OnReloadListener {
        void onReload(View v);
    }

    public Callback() {
    }

    /** The layout of this state page. */
    protected abstract int onCreateView();

    /** Called once, after the page's view is inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Called each time the page is shown. */
    public void onAttach(Context context, View view) {
    }

    /** Called each time the page is hidden again. */
    public void onDetach() {
    }

    /** Called when the page is tapped; true means handled here, so the OnReloadListener is not called. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Used by LoadService: the page's view, inflated on first use; a tap on it asks for a reload. */
    public View getRootView(Context context, OnReloadListener listener) {
        this.context = context;
        this.onReloadListener = listener;
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadEvent(Callback.this.context, rootView)) {
                        return;
                    }
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }
}
