// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): the emoticon panel: the pages of every page set in a
// ViewPager, dots for the pages of the current set, and a row of set tabs (each set's icon) to jump between sets.
package sj.keyboard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;

@SuppressWarnings("rawtypes")
public class EmoticonsKeyBoardLayout extends LinearLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mDots;
    private final LinearLayout mTabs;
    private PageSetAdapter mAdapter;

    public EmoticonsKeyBoardLayout(Context context) {
        this(context, null);
    }

    public EmoticonsKeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mDots = new LinearLayout(context);
        mDots.setGravity(Gravity.CENTER);
        addView(mDots, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (16 * density)));
        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabScroll.setHorizontalScrollBarEnabled(false);
        tabScroll.setBackgroundColor(0xfff5f5f5);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(HORIZONTAL);
        tabScroll.addView(mTabs);
        addView(tabScroll, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density)));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    public void setAdapter(PageSetAdapter pageSetAdapter) {
        mAdapter = pageSetAdapter;
        mViewPager.setAdapter(pageSetAdapter);
        buildTabs();
        showPosition(0);
    }

    private void buildTabs() {
        mTabs.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        List<PageSetEntity> sets = mAdapter.getPageSetEntityList();
        for (final PageSetEntity set : sets) {
            ImageView tab = new ImageView(getContext());
            int pad = (int) (8 * density);
            tab.setPadding(pad, pad, pad, pad);
            tab.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (set.getIconUri() != 0) {
                tab.setImageResource(set.getIconUri());
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(mAdapter.getPageSetStartPosition(set), false);
                }
            });
            mTabs.addView(tab, new LayoutParams((int) (56 * density), LayoutParams.MATCH_PARENT));
        }
    }

    private void showPosition(int position) {
        mDots.removeAllViews();
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        PageSetEntity current = mAdapter.getPageSetAt(position);
        int start = mAdapter.getPageSetStartPosition(current);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        if (current.getPageCount() > 1) {
            for (int i = 0; i < current.getPageCount(); i++) {
                View dot = new View(getContext());
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(start + i == position ? 0xff888888 : 0xffd0d0d0);
                dot.setBackground(shape);
                LayoutParams lp = new LayoutParams(size, size);
                lp.leftMargin = lp.rightMargin = size / 2;
                mDots.addView(dot, lp);
            }
        }
        List<PageSetEntity> sets = mAdapter.getPageSetEntityList();
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setBackgroundColor(sets.get(i) == current ? 0xffe0e0e0 : 0x00000000);
        }
    }
}
