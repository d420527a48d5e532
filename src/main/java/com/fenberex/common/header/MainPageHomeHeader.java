package com.fenberex.common.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The home page's pull-down header. Its two texts can be changed for all home headers (e.g. to
 * hint at the second floor): the pull text is whichever of pullingText, pullDownText and
 * REFRESH_HEADER_PULLING was changed from "下拉刷新", the release text likewise.
 */
public class MainPageHomeHeader extends ClassicsHeader {

    private static final String DEFAULT_PULLING = "下拉刷新";
    private static final String DEFAULT_RELEASE = "松开刷新";

    public static String pullingText = DEFAULT_PULLING;
    public static String pullDownText = DEFAULT_PULLING;
    public static String REFRESH_HEADER_PULLING = DEFAULT_PULLING;
    public static String releaseText = DEFAULT_RELEASE;
    public static String REFRESH_HEADER_RELEASE = DEFAULT_RELEASE;

    private boolean enableLastTime;

    public MainPageHomeHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPageHomeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleText.setText(pullText());
    }

    /** Whether the time of the last refresh is shown. */
    public MainPageHomeHeader setEnableLastTime(boolean enable) {
        this.enableLastTime = enable;
        return this;
    }

    private static String firstChanged(String fallback, String... values) {
        for (String value : values) {
            if (value != null && !fallback.equals(value)) {
                return value;
            }
        }
        return fallback;
    }

    private static String pullText() {
        return firstChanged(DEFAULT_PULLING, pullingText, pullDownText, REFRESH_HEADER_PULLING);
    }

    private static String releaseText() {
        return firstChanged(DEFAULT_RELEASE, releaseText, REFRESH_HEADER_RELEASE);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
            titleText.setText(pullText());
        } else if (newState == RefreshState.ReleaseToRefresh) {
            titleText.setText(releaseText());
        }
    }
}
