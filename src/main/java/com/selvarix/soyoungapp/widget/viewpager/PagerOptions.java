package com.selvarix.soyoungapp.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

/**
 * How a BannerPager turns and lays out its pages: the time between turns, the page transformer,
 * the gap between pages, how much of the neighbouring pages shows on each side, and where the
 * page dots sit (a RelativeLayout rule such as CENTER_IN_PARENT, at the bottom, with a margin).
 */
public class PagerOptions {
    final int turnDuration;
    final ViewPager.PageTransformer pageTransformer;
    final int pagePadding;
    final int prePagerWidth;
    final int indicatorAlign;
    final int indicatorMarginBottom;
    final int indicatorSize;

    private PagerOptions(Builder builder) {
        turnDuration = builder.turnDuration;
        pageTransformer = builder.pageTransformer;
        pagePadding = builder.pagePadding;
        prePagerWidth = builder.prePagerWidth;
        indicatorAlign = builder.indicatorAlign;
        indicatorMarginBottom = builder.indicatorMarginBottom;
        indicatorSize = builder.indicatorSize;
    }

    public static class Builder {
        private int turnDuration = 3000;
        private ViewPager.PageTransformer pageTransformer;
        private int pagePadding;
        private int prePagerWidth;
        private int indicatorAlign = RelativeLayout.CENTER_HORIZONTAL;
        private int indicatorMarginBottom;
        private int indicatorSize;

        public Builder(Context context) {
            indicatorSize = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /** Milliseconds between two turns. */
        public Builder setTurnDuration(int turnDuration) {
            this.turnDuration = turnDuration;
            return this;
        }

        public Builder setPageTransformer(ViewPager.PageTransformer pageTransformer) {
            this.pageTransformer = pageTransformer;
            return this;
        }

        /** The gap between two pages, in pixels. */
        public Builder setPagePadding(int pagePadding) {
            this.pagePadding = pagePadding;
            return this;
        }

        /** How much of the previous and the next page shows at each side, in pixels. */
        public Builder setPrePagerWidth(int prePagerWidth) {
            this.prePagerWidth = prePagerWidth;
            return this;
        }

        /** A RelativeLayout rule (e.g. RelativeLayout.CENTER_IN_PARENT) for the row of dots. */
        public Builder setIndicatorAlign(int indicatorAlign) {
            this.indicatorAlign = indicatorAlign;
            return this;
        }

        public Builder setIndicatorMarginBottom(int indicatorMarginBottom) {
            this.indicatorMarginBottom = indicatorMarginBottom;
            return this;
        }

        public PagerOptions build() {
            return new PagerOptions(this);
        }
    }
}
