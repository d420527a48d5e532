/*
 * A RecyclerView that ignores children's requests to stop it intercepting touches, so it can still
 * take over a gesture a child began; skipping super also keeps those requests from reaching its
 * own parents.
 */
package com.fenberex.module_home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.fenberex.common.widget.SyBetterRecyclerView;

public class FeedRootRecyclerView extends SyBetterRecyclerView {
    public FeedRootRecyclerView(Context context) {
        this(context, null);
    }

    public FeedRootRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRootRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        //忽略子View的禁止拦截请求
    }
}
