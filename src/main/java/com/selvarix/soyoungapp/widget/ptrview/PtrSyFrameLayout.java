/*
 * Adds a custom header to PtrFrameLayout and, once a ViewPager is registered, sorts each touch
 * gesture into horizontal or vertical so that sideways swipes skip the pull-to-refresh handling.
 * dispatchTouchEvent keeps the gesture state: ACTION_DOWN records the start point, moves decide
 * the direction once against the paging touch slop, and up or cancel clears it. A PtrSyHeader is
 * installed at construction; setHeadertype swaps it for a PtrSyLongHeader, which setHeaderImgUrl
 * then updates.
 */
package com.selvarix.soyoungapp.widget.ptrview;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrSyFrameLayout extends PtrFrameLayout {

    private float startX;
    private float startY;
    /**
     * Set only in setViewPager; dispatchTouchEvent reads it only when a pager is set, so it is
     * never read as 0.
     */
    private int mTouchSlop;
    private boolean mIsHorizontalMove;
    /**
     * True once the current gesture's direction has been decided.
     */
    private boolean isDeal;
    /**
     * While null, touch events take the plain PtrFrameLayout path.
     */
    private ViewPager mViewPager;
    private PtrSyLongHeader mPtrLongHeader;
    private int type = 0;
    private PtrSyHeader mPtrClassicHeader;
    private PtrSyHeader mPtrClassicFooter;

    public PtrSyFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrSyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrSyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The header is both set as the header view and registered as a UI handler, so it gets refresh
     * callbacks as well as being shown.
     */
    private void initViews() {
        mPtrClassicHeader = new PtrSyHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (mViewPager == null) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsHorizontalMove = false;
                isDeal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDeal) {
                    // Until a direction is decided each move is treated as horizontal, so early
                    // moves skip the pull handling.
                    mIsHorizontalMove = true;
                    float endY = ev.getY();
                    float endX = ev.getX();
                    float distanceX = Math.abs(endX - startX);
                    float distanceY = Math.abs(endY - startY);
                    // Equal distances, including no movement at all, leave the gesture undecided.
                    if (distanceX == distanceY) {
                        break;
                    }
                    // With slop 16: dx 20, dy 5 is horizontal; dx 10, dy 20 is vertical; dx 10, dy
                    // 8 stays undecided.
                    if (distanceX > mTouchSlop && distanceX > distanceY) {
                        mIsHorizontalMove = true;
                        isDeal = true;
                    } else if (distanceY > mTouchSlop) {
                        mIsHorizontalMove = false;
                        isDeal = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsHorizontalMove = false;
                isDeal = false;
                break;
        }

        // Horizontal gestures go through dispatchTouchEventSupper, which passes the event on
        // without the pull-to-refresh handling.
        if (mIsHorizontalMove) {
            return dispatchTouchEventSupper(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Does nothing until setHeadertype has created the long header.
     */
    public void setHeaderImgUrl(String url) {
        if (mPtrLongHeader != null) {
            mPtrLongHeader.setImgUrl(url);
        }
    }

    /**
     * Removes the classic header view and handler, then sets and registers a new PtrSyLongHeader
     * built with the given type.
     */
    public void setHeadertype(int type) {
        this.removeView(mPtrClassicHeader);
        this.removePtrUIHandler(mPtrClassicHeader);
        this.type = type;
        mPtrLongHeader = new PtrSyLongHeader(getContext(), type);
        setHeaderView(mPtrLongHeader);
        addPtrUIHandler(mPtrLongHeader);

    }

    /**
     * The field is assigned before the check, so a null argument throws and leaves filtering off.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        if (mViewPager == null) {
            throw new IllegalArgumentException("viewPager can not be null");
        }
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Uses the paging slop so direction decisions match ViewPager's own drag threshold.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

}
