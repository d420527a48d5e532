package com.fenberex.common.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The app's pull-down header: the dots and a line that says what the pull will do
 * ("下拉刷新" / "释放立即刷新" / "正在刷新…"). setGifDrawable(true) switches to the red colours
 * used on red pages.
 */
public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    private static final int COLOR_NORMAL = 0xff2cc7c5;
    private static final int COLOR_RED = 0xffff527f;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleText.setText("下拉刷新");
    }

    /** True: the red look; false: the usual one. */
    public void setGifDrawable(Boolean isRed) {
        setTextColor(isRed != null && isRed ? COLOR_RED : COLOR_NORMAL);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleText.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                titleText.setText("释放立即刷新");
                break;
            case Refreshing:
            case RefreshReleased:
                titleText.setText("正在刷新…");
                break;
            case RefreshFinish:
                titleText.setText("刷新完成");
                break;
            default:
                break;
        }
    }
}
