/*
 * Chat view helpers: one walks up the ViewGroup parent chain to the topmost view, and one
 * smooth-scrolls a RecyclerView to its last adapter item now and again 500 ms later.
 */
package com.selvarix.soyoungapp.main.mine.chat.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {


    public static void MoveToPosition(final LinearLayoutManager manager, RecyclerView lstDialog,int n) {
        lstDialog.smoothScrollToPosition(n);
    }

    public static View getRootView(View v) {
        if(v == null) {
            return v;
        }
        // Climbing stops at the first parent that is not a ViewGroup, so a detached view returns
        // the top of its own tree.
        while ((v.getParent() instanceof ViewGroup)) {
            v = (View)v.getParent();
        }
        return v;
    }

    public static void scrollToBottom(final RecyclerView lstDialog, final LinearLayoutManager manager) {
        // Nothing scrolls while no children are attached, even if the adapter already holds items.
        if (lstDialog.getChildCount() == 0) {
            return;
        }

        // Targets position itemCount - 1, so 20 items scroll to position 19; the adapter must be
        // set.
        MoveToPosition(manager, lstDialog,lstDialog.getAdapter().getItemCount() - 1);
        // This repeats after 500 ms, with the item count read again at that time.
        lstDialog.postDelayed(new Runnable() {

            @Override
            public void run() {
                ViewUtil.MoveToPosition(manager, lstDialog,lstDialog.getAdapter().getItemCount() - 1);
            }
        }, 500);
    }
}
