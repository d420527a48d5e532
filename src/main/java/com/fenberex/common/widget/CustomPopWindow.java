/*
 * Builds and shows a PopupWindow from a content view or a layout id. PopupWindowBuilder writes
 * settings straight into a CustomPopWindow, and build creates the underlying SolvePopupWindow and
 * applies them. Before build, show does nothing, isShowing returns false and dismiss does nothing.
 * Without a full size the window wraps its content, and the measured size is stored back.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenberex.common.R;

/**
 * @see （1）实现了在不同场景下通用的PopupWindow的样式
 * @see <p>（2）方便编写弹出内容布局和处理事件</>
 * @see <p>（3）提供了大量的接口方法，方便使用者根据需求，做出调整</p>
 */
public class CustomPopWindow {

    private View contentView;//显示内容的view
    private PopupWindow popupWindow;//实际的PopWindow
    private int width;//宽
    private int height;//高
    private boolean focusable;//是否获取焦点
    private boolean outsideTouchable;//是否PopupWindow 以外触摸dis
    private PopupWindow.OnDismissListener dismissListener;//popswindow消失事件
    private Context context;
    private int animationStyle = R.style.CustomPopWindowStyle;
    /**
     * Inflated only when no content view is set; setAnchorView sets it to -1 along with the view.
     */
    private int layoutId;//layoutid
    private boolean clippingEnabled = true;//是否自适应屏幕
    /**
     * Like softInputMode, -1 means unset, and applyOptions leaves the window's own value in place.
     */
    private int inputMode = -1;//软键盘模式
    private boolean ignoreCheekPress;//当需要PopupWindow获取焦点时PopupWindow会intercepted返回的Cheek按钮事件
    private int softInputMode = -1;//软键盘出现的模式
    private boolean touchable = true;//是否PopupWindow可点击
    private View.OnTouchListener touchListener;//PopupWindow touch事件
    public CustomPopWindow(Context context) {
        this.context = context;
    }

    /**
     * Clipping and touchability are always applied; the input modes, cheek-press flag and
     * listeners are applied only when they have been set.
     */
    private void applyOptions(PopupWindow popupWindow) {

        //1、自适应屏幕
        popupWindow.setClippingEnabled(clippingEnabled);
        //2、设置输入法模式
        if (inputMode != -1) {
            popupWindow.setInputMethodMode(inputMode);
        }
        //3、是否忽略Cheek按压事件
        if (ignoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }
        //4、设置软件盘弹出弹出模式（当软件盘弹出的时候自动上移Popunwindow）
        if (softInputMode != -1) {
            popupWindow.setSoftInputMode(softInputMode);
        }
        //5、可以使用户自定义事件团在PopupWindow消失的时候
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        //6、手动部分Touch事件和PopupWindow相关属性
        if (touchListener != null) {
            popupWindow.setTouchInterceptor(touchListener);
        }
        //7、PopupWindow是否可以有Touch事件
        popupWindow.setTouchable(touchable);
    }


    private PopupWindow createPopupWindow() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        // Both dimensions must be non-zero to be used: setSize(300, 0) falls back to wrapping the
        // content in both directions.
        if (width != 0 && height != 0) {
            popupWindow = new SolvePopupWindow(contentView, width, height);
        } else {
            popupWindow = new SolvePopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setAnimationStyle(animationStyle);
        applyOptions(popupWindow);
        popupWindow.setFocusable(focusable);
        // The background is a fully transparent colour-0 drawable.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(outsideTouchable);
        // This runs after applyOptions, so the resize mode replaces any softInputMode applied
        // there.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (width == 0 || height == 0) {
            // The content is measured without limits. For example, content measuring 200 by 120
            // pixels leaves width 200 and height 120 in the fields, while the window itself keeps
            // WRAP_CONTENT.
            popupWindow.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //如果外面没有设置宽高的情况下，计算宽高并赋值
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }
        popupWindow.update();
        return popupWindow;
    }


    /**
     * 相对于某个控件的位置（有偏移）
     *
     * @param anchor  相对view（靠谁近）
     * @param xOff    x轴的偏移量 //正值代表向右偏移多少像素，负值代表代表向左偏移多少像素
     * @param yOff    y轴的偏移量 //正值代表向下偏移多少像素，负值代表上移多少像素
     * @return CustomPopWindow
     */
    public CustomPopWindow show(View anchor, int xOff, int yOff) {
        // The offsets shift the popup from its drop-down spot below the anchor. If build has not
        // run, nothing is shown.
        if (popupWindow!=null) {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }



    public boolean isShowing() {
        if (popupWindow!=null){
            return popupWindow.isShowing();
        }else {
            return false;
        }
    }
    @SuppressWarnings("unused")
    public void dismiss() {
        if (popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    /**
     * On API level 24 (N) only, both drop-down methods work out the position themselves and call
     * showAtLocation; on other levels the platform placement is used.
     */
    public static class SolvePopupWindow extends PopupWindow {

        public SolvePopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                // The popup goes at x 0, with its top at the anchor's window y plus its height: an
                // anchor at y 500 that is 80 tall puts the top at 580.
                this.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight() + 0);
            } else {
                super.showAsDropDown(anchor);
           }
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                // Here x is xoff alone, not measured from the anchor's left edge. With y 500,
                // height 80 and yoff 10, the top lands at 590.
                this.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
            } else {
                super.showAsDropDown(anchor, xoff, yoff);
           }
        }
    }

    /**
     * Each setter writes into the one CustomPopWindow held here and returns the builder for
     * chaining. Call build last, because later setter calls change fields but do not reach the
     * window that was already created.
     */
    static public class PopupWindowBuilder {

        private CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setAnimationStyle(int res) {
            popWindow.animationStyle = res;
            return this;
        }

        public PopupWindowBuilder setSize(int width, int height) {
            popWindow.width = width;
            popWindow.height = height;
            return this;
        }

        public PopupWindowBuilder setAnchorView(View view) {
            popWindow.layoutId = -1;
            popWindow.contentView = view;
            return this;
        }

        public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            popWindow.dismissListener = onDismissListener;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            popWindow.focusable = focusable;
            return this;
        }

        public CustomPopWindow build() {
            // createPopupWindow stores the new window in popWindow, so its return value is not
            // needed here.
            popWindow.createPopupWindow();
            return popWindow;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            popWindow.outsideTouchable = outsideTouchable;
            return this;

        }
    }
}
