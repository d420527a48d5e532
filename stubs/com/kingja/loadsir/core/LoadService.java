// Stand-in for LoadSir (com.kingja.loadsir): the state pages over one target. The target is moved into a
// FrameLayout that takes its place (same parent, index and layout params); showCallback puts a state page
// over it, showSuccess shows the target again.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

public class LoadService {

    private final FrameLayout loadLayout;
    private final View target;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private Callback current;

    LoadService(View target, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        this.target = target;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
        Context context = target.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, lp);
        } else if (lp != null) {
            loadLayout.setLayoutParams(lp);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the page of the given type over the target; a type that was not added does nothing. */
    public void showCallback(Class<? extends Callback> type) {
        Callback next = null;
        for (Callback callback : callbacks) {
            if (callback.getClass() == type) {
                next = callback;
                break;
            }
        }
        if (next == null) {
            return;
        }
        if (current != null && current != next) {
            current.onDetach();
        }
        removePages();
        View page = next.getRootView(target.getContext(), onReloadListener);
        ViewGroup oldParent = (ViewGroup) page.getParent();
        if (oldParent != null) {
            oldParent.removeView(page);
        }
        loadLayout.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        target.setVisibility(View.INVISIBLE);
        current = next;
        next.onAttach(target.getContext(), page);
    }

    /** Hides any state page and shows the target. */
    public void showSuccess() {
        if (current != null) {
            current.onDetach();
            current = null;
        }
        removePages();
        target.setVisibility(View.VISIBLE);
    }

    private void removePages() {
        for (int i = loadLayout.getChildCount() - 1; i >= 0; i--) {
            if (loadLayout.getChildAt(i) != target) {
                loadLayout.removeViewAt(i);
            }
        }
    }
}
