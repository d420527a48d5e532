// Stand-in for youth Banner 1.x (com.youth.banner): a looping pager of images (each loaded by the ImageLoader)
// with a row of dots, turning by itself every two seconds while auto play is on; a tap on a page goes to the
// OnBannerListener with the image's index.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    /** Indicator gravity values of setIndicatorGravity. */
    public static final int LEFT = 5;
    public static final int RIGHT = 7;

    /**
     * The interval is fixed here; the library lets it be changed with setDelayTime.
     */
    private static final int DELAY_TIME = 2000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<Object> mImageUrls = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private boolean mAutoPlay = true;
    private int mCount;

    /**
     * The library stops auto play while a finger is down and restarts it on release; this stub
     * keeps turning pages during a drag.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mCount > 1 && mAutoPlay) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                mHandler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        // Custom layout attributes such as delay time, auto play and indicator size are ignored
        // here, though the library reads them from XML.
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(10);
        mIndicator.setPadding(pad, 0, pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The first and last pages are copies of the last and first images: jump to the original.
                if (state == ViewPager.SCROLL_STATE_IDLE && mCount > 1) {
                    int current = mViewPager.getCurrentItem();
                    if (current == 0) {
                        mViewPager.setCurrentItem(mCount, false);
                    } else if (current == mCount + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int toRealPosition(int position) {
        if (mCount <= 1) {
            return 0;
        }
        return ((position - 1) % mCount + mCount) % mCount;
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        mCount = mImageUrls.size();
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        return this;
    }

    /** LEFT, CENTER or RIGHT (5, 6, 7). */
    public Banner setIndicatorGravity(int type) {
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        int horizontal = type == LEFT ? Gravity.LEFT : type == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        lp.gravity = Gravity.BOTTOM | horizontal;
        mIndicator.setLayoutParams(lp);
        return this;
    }

    /** Distance (px) of the dots from the banner's bottom. */
    public Banner setIndicatorPaddingBottom(int paddingBottom) {
        mIndicator.setPadding(mIndicator.getPaddingLeft(), mIndicator.getPaddingTop(), mIndicator.getPaddingRight(), paddingBottom);
        return this;
    }

    /** Builds the pages and dots from the images and starts auto play. */
    public Banner start() {
        buildDots();
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.setCurrentItem(mCount > 1 ? 1 : 0, false);
        showDot(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mTurn);
        if (mAutoPlay && mCount > 1) {
            mHandler.postDelayed(mTurn, DELAY_TIME);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mTurn);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void buildDots() {
        mIndicator.removeAllViews();
        mIndicator.setVisibility(mCount > 1 ? VISIBLE : GONE);
        int size = dp(6);
        for (int i = 0; i < mCount; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            mIndicator.addView(dot, lp);
        }
    }

    private void showDot(int selected) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? 0xffffffff : 0x88ffffff);
            mIndicator.getChildAt(i).setBackground(shape);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mCount > 1 ? mCount + 2 : mCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = toRealPosition(position);
            ImageView imageView = mImageLoader != null ? mImageLoader.createImageView(getContext()) : new ImageView(getContext());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImageUrls.get(real), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(real);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
