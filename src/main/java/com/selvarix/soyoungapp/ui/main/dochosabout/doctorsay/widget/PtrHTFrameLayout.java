/*
 * A pull-to-refresh frame that keeps horizontal swipes from triggering a pull once a ViewPager has
 * been set. For each gesture it compares the horizontal and vertical distance from the press point
 * against the paging touch slop and locks in a direction. Horizontal gestures go to
 * dispatchTouchEventSupper; vertical ones go through super.dispatchTouchEvent and its pull
 * handling. Without a ViewPager, every event goes straight to super. The constructors install a
 * PtrSyHeader, and setHeadertype swaps in a PtrSyLongHeader.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.widget;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.selvarix.soyoungapp.widget.ptrview.PtrSyHeader;
import com.selvarix.soyoungapp.widget.ptrview.PtrSyLongHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrHTFrameLayout extends PtrFrameLayout {
    /**
     * True once the current gesture's direction is decided; press, release and cancel clear it.
     */
    private boolean isDeal;

    public PtrHTFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private ViewPager mViewPager;
    private float startX;
    private float startY;
    private int mTouchSlop;
    private boolean mIsHorizontalMove;

    private PtrSyHeader mPtrClassicHeader;
    private PtrSyLongHeader mPtrLongHeader;
    private int type = 0;

    private void initViews() {
        mPtrClassicHeader = new PtrSyHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mViewPager == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (isDeal){
                    //方向已判定，手指抬起前不再改变
                    break;
                }
                // Set before measuring, so moves that stay within the slop or have equal distances
                // are treated as horizontal until a direction is locked in.
                mIsHorizontalMove = true;
                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                if (distanceX == distanceY) {
                    break;
                }

                // Example with a slop of 16: press at (100,100), move to (130,110), dx=30, dy=10,
                // so the gesture locks as horizontal.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsHorizontalMove = true;
                } else {
                    // Vertical is chosen only after dy passes the slop; otherwise the decision
                    // waits for the next move.
                    if (distanceY > mTouchSlop) {
                        mIsHorizontalMove = false;
                    } else {
                        break;
                    }
                }
                isDeal=true;

                break;
            }
            case MotionEvent.ACTION_DOWN:
                //记录手指按下时的位置
                startY = event.getY();
                startX = event.getX();
            // Press has no break and falls through here, so each new gesture also clears both
            // direction flags.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                mIsHorizontalMove = false;
                isDeal=false;
                break;
        }
        if (mIsHorizontalMove) {
            return dispatchTouchEventSupper(event);
        } else {
            return super.dispatchTouchEvent(event);
        }

    }

    /**
     * Each call builds a new PtrSyLongHeader for the given type, sets it as the header view, and
     * registers it as a UI handler.
     */
    public void setHeadertype(int type) {
        this.type = type;
        mPtrLongHeader = new PtrSyLongHeader(this.getContext(), type);
        setHeaderView(mPtrLongHeader);
        addPtrUIHandler(mPtrLongHeader);
    }


    /**
     * mTouchSlop stays 0 until this runs. A null argument is stored before the check throws, so
     * dispatchTouchEvent keeps passing every event to super.
     */
    public void setViewPager(ViewPager viewPager) {

        mViewPager = viewPager;
        if (mViewPager == null) {
            throw new IllegalArgumentException("viewPager can not be null");
        }
        //获得到viewConfiguration，为了得到mTouchSlop的值
        ViewConfiguration vc = ViewConfiguration.get(this.getContext());
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
    }

}
