/*
 * Pull-to-refresh layout that decides, per gesture, whether a drag is sideways or vertical, so
 * that sideways swipes reach a ViewPager and vertical pulls go to the refresh handling. Until
 * setViewPager is called it behaves like the plain base layout; that call also loads the paging
 * touch slop. dispatchTouchEvent records the down point and locks a direction once a move passes
 * the slop, and the lock is cleared on up or cancel. A default header is installed at
 * construction, and setHeadertype adds a long header of the given type.
 */
package com.selvarix.soyoungapp.ui.main.index.doctorsay.widget;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.selvarix.soyoungapp.widget.ptrview.PtrSyHeader;
import com.selvarix.soyoungapp.widget.ptrview.PtrSyLongHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull to refresh layout that lets horizontal swipes pass to a ViewPager.
 */
public class PtrHTFrameLayout extends PtrFrameLayout {


    /**
     * Paging slop from the system view configuration; it is only set in setViewPager and only read
     * once a pager is set, so it is never used while still 0.
     */
    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * directionDecided fixes the choice for the rest of the gesture; intercepting picks which
     * dispatch path each event takes.
     */
    private boolean directionDecided;
    private boolean intercepting;

    private PtrSyHeader header;

    private ViewPager viewPager;

    private PtrSyLongHeader longHeader;

    private int headerType = 0;

    public PtrHTFrameLayout(Context context) {
        super(context);
        initHeaders();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaders();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeaders();
    }


    private void initHeaders() {
        header = new PtrSyHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public void setHeadertype(int type) {
        headerType = type;
        longHeader = new PtrSyLongHeader(getContext(), type);
        setHeaderView(longHeader);
        addPtrUIHandler(longHeader);
    }

    public void setViewPager(ViewPager viewPager){
        this.viewPager = viewPager;
        if(viewPager == null) {
            throw new IllegalArgumentException("viewPager can not be null");
        }
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(viewPager == null) {
            return super.dispatchTouchEvent(ev);
        }

        // The raw action is compared, so only the plain down, move, up and cancel codes change
        // state; any other action keeps the current route.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                directionDecided = false;
                intercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Until the direction is fixed, moves skip the pull handling. Example with a slop
                // of 16: a move 20 px sideways and 5 px down locks horizontal; 3 px sideways and
                // 20 px down locks vertical and sends later moves to the pull handling. Equal
                // distances leave the gesture undecided.
                if(!directionDecided){
                    intercepting = true;
                    float curY = ev.getY();
                    float curX = ev.getX();
                    float disX = Math.abs(curX - downX);
                    float disY = Math.abs(curY - downY);
                    if(disX != disY) {
                        if(disX > touchSlop
                                && disX > disY) {
                            intercepting = true;
                            directionDecided = true;
                        } else if (disY > touchSlop) {
                            intercepting = false;
                            directionDecided = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both flags are cleared before dispatch, so the up or cancel event itself goes
                // through the full pull-to-refresh path.
                directionDecided = false;
                intercepting = false;
                break;
        }
        // dispatchTouchEventSupper is the base layout's route that leaves out its pull logic; the
        // else branch gives the event the full pull-to-refresh handling.
        if(intercepting) {
            return dispatchTouchEventSupper(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
