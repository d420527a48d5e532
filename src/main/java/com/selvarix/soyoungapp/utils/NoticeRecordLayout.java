/*
 * Builds the row views of a calendar record list: a switch row, a star-rating row and a symptom
 * row, each inflated from the same calendar_record_item layout and filled from a RecordData. Each
 * builder takes an isLast flag, which hides the divider and swaps in the last-row background. It
 * also takes a callback; when that is null the row is read-only. The rating row reports stars
 * through RatTouchListener and shows the matching explain text in a short-lived tooltip. That
 * tooltip's PopupWindow, Handler and dismiss Runnable are static, so only one tooltip exists at a
 * time across all rows. The symptom row opens a full-screen picker whose OK button reports the
 * chosen id and then the name.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Switch;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.widget.FlowLayout;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.calendar.IRating;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarSymptoms;
import com.selvarix.soyoungapp.ui.main.model.calendar.RecordData;

import java.util.List;

public class NoticeRecordLayout {

    private Switch toggle;

    /**
     * 日历中所有的类型
     */
    public final static String DIARY="1";
    public final static String SYMPTOM="2";
    public final static String RATING="3";
    public final static String NURSING="4";


    /**
     * Created when the class loads, so the dismiss runnable runs on the Looper of the thread that
     * first uses this class.
     */
    private static Handler popHandler = new Handler();
    /**
     * Holds the tooltip currently shown, or the last one shown; each showRatingBarPop call
     * replaces it.
     */
    private static PopupWindow popView;
    /**
     * Posted 1000 ms after a tooltip appears and dismisses whatever popView holds at that moment;
     * showRatingBarPop removes it before replacing a tooltip, so each new tooltip gets its full
     * second.
     */
    private static Runnable popRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (popView.isShowing()) {
                    popView.dismiss();
                }
            } catch (Exception e) {
            }
        }
    };

    //开关布局
    public static View getShaperLayout(final Context context, final RecordData data, boolean isLast,final IChoose callBack) {
        // Switch row. Inflating with a null parent leaves the layout params of the returned row to
        // the caller that adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_record_item, null);
        final View dividerLine=view.findViewById(R.id.divider_line);

        // In the last row the divider is hidden and the bottom background is used; the other two
        // builders do the same.
        if (isLast){
            dividerLine.setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.calendar_notice_proboems_bg);
        }

        ImageView iv = (ImageView)view.findViewById(R.id.iv);
        SyTextView tvTitle = (SyTextView)view.findViewById(R.id.tv_title);
        Switch toggle = (Switch)view.findViewById(R.id.radioGroup);

        String logo=data.getLogo();
        String title = data.getRecord_name();

        Tools.displayImage(context,logo,iv);
        tvTitle.setText(title);
        // The title gets a fixed width of 150 dp, converted to pixels for this display, with
        // wrap-content height.
        int width= SystemUtils.dpToPx(context,150);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle.setLayoutParams(params);

        toggle.setVisibility(View.VISIBLE);

        //判断目前一键护理的值， 和状态
        if (data.getRecord_value()==1){
            // The switch is on only when record_value is exactly 1; any other value, such as 0 or
            // 2, shows it off.
            toggle.setChecked(true);
        }else{
            toggle.setChecked(false);
        }

        //设置回调,判断是否可以点击
        if (callBack!=null){
                //设置回调
                toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Reached only from user toggles, since the listener is attached after the
                        // initial setChecked; reports 1 for on and 0 for off.
                        callBack.setChoose(b?1:0);
                    }
                });
        }else{
            //设置按钮不能点击
            toggle.setFocusable(false);
            // Without a callback the switch shows the stored value but cannot be toggled.
            toggle.setEnabled(false);
        }

        return view;
    }

    //日历评分
    public static View getStarLayout(final Context context, final RecordData data,boolean isLast, final IRating callback) {
        // Star row. The bar starts at record_value stars, and the same value seeds
        // RatTouchListener; without a callback the bar is disabled and gets no touch listener.
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_record_item, null);
        final View dividerLine=view.findViewById(R.id.divider_line);

        if (isLast){
            dividerLine.setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.calendar_notice_proboems_bg);
        }

        ImageView iv = (ImageView)view.findViewById(R.id.iv);
        data.getRecord_img();
        final RatingBar ratingBar = (RatingBar)view.findViewById(R.id.rb_star);
        SyTextView tvTitle = (SyTextView)view.findViewById(R.id.tv_title);

        String logo=data.getLogo();
        String title = data.getRecord_name();

        Tools.displayImage(context,logo,iv);
        tvTitle.setText(title);
        ratingBar.setRating(data.getRecord_value());

        // explains is indexed by the star count itself, so a 3-star touch shows explains[3] and
        // explains[0] is never shown.
        final String[] explains = data.getExplain();
        //设置回调,判断是否可以点击
        if (callback!=null){

                // The callback gets every touched value first; a value of 0 or less stops before
                // the tooltip. A missing explains array or an index past its end is caught and
                // printed, so that touch shows no tooltip.
                ratingBar.setOnTouchListener(new RatTouchListener(data.getRecord_value(), new IRating() {
                    @Override
                    public void setNum(int num) {
                        callback.setNum(num);
                        if (num<=0){
                            return;
                        }
                        try {
                            String text = explains[num];
                            showRatingBarPop(context,ratingBar,text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        }else{
            //设置按钮不能点击
            ratingBar.setEnabled(false);
        }

        ratingBar.setVisibility(View.VISIBLE);

        return view;
    }

    //日历症状
    public static View getSymptomLayout(final Context context, final RecordData data,final List<CalendarSymptoms> symptomsList, boolean isLast, final ISymptom callBack) {
        // Symptom row. Without a callback the row takes no clicks and the right icon is hidden
        // even when the content is empty.
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_record_item, null);
        LinearLayout ll_main = (LinearLayout)view.findViewById(R.id.ll_main);
        final View dividerLine=view.findViewById(R.id.divider_line);

        if (isLast){
            dividerLine.setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.calendar_notice_proboems_bg);
        }

        ImageView iv = (ImageView)view.findViewById(R.id.iv);
        SyTextView tvTitle = (SyTextView)view.findViewById(R.id.tv_title);
        final SyTextView tvRight= (SyTextView) view.findViewById(R.id.tv_right);
        final SyTextView tvRightIcon = (SyTextView)view.findViewById(R.id.tv_right_icon);

        String logoUrl=data.getLogo();

        String title = data.getRecord_name();

        Tools.displayImage(context,logoUrl,iv);
        tvTitle.setText(title);
        // Empty record_content shows "..." with the right icon; otherwise the content is shown and
        // the icon keeps its layout default.
        if (TextUtils.isEmpty(data.getRecord_content())) {
            tvRightIcon.setVisibility(View.VISIBLE);
        }
        tvRight.setText(TextUtils.isEmpty(data.getRecord_content())?"...":data.getRecord_content());

        tvRight.setVisibility(View.VISIBLE);
        //设置回调,判断是否可以点击
        if (callBack!=null){

                // Each click builds a new picker popup and shows it centered in the clicked view's
                // window.
                ll_main.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        PopupWindow popView = showSymptomPop(context, symptomsList, new ISymptom() {
                            @Override
                            public void setId(String id) {
                                callBack.setId(id);
                            }

                            @Override
                            public void setName(String name) {
                                // A name from the picker updates the row the same way as the
                                // initial content: an empty name shows "..." and the icon.
                                tvRightIcon.setVisibility(TextUtils.isEmpty(name)?View.VISIBLE:View.GONE);
                                callBack.setName(name);
                                tvRight.setText(TextUtils.isEmpty(name)?"...":name);

                            }
                        });
                        popView.showAtLocation(view, Gravity.CENTER,0,0);
                    }
                });

        }else{
            //tv右键按钮不能点击
            tvRightIcon.setVisibility(View.GONE);
        }

        return view;
    }



    /**
     * 星星弹出pop
     */
    private static void showRatingBarPop(Context context, View view, String text) {
        // Replacing a visible tooltip also removes the pending dismiss, so the old timer cannot
        // close the new tooltip early.
        if (popView!=null && popView.isShowing()) {
            popView.dismiss();
            popHandler.removeCallbacks(popRunnable);
        }

        SyTextView textView=new SyTextView(context);
        textView.setText(text);
        textView.setBackgroundResource(R.drawable.record_ratingbar_pop_bg);

        popView = new PopupWindow(textView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popView.setBackgroundDrawable(new BitmapDrawable());


        // Measures the text with no size limit to get its natural size before it is shown, since
        // the offsets below need it.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = textView.getMeasuredHeight();
        int popupWidth = textView.getMeasuredWidth();
        // showAsDropDown positions from the anchor's bottom-left corner; these offsets put the
        // tooltip left of the bar and centered on its height. Example: bar height 60 and tooltip
        // 100 by 40 give offsets -100 and -30-20 = -50, so the tooltip spans 10 to 50 against the
        // bar's 0 to 60, both centered at 30.
        popView.showAsDropDown(view, -popupWidth, -view.getHeight() / 2+ (-popupHeight / 2));
        popHandler.postDelayed(popRunnable, 1000);

    }

    /**
     * 修改症状时候的弹出修改框
     */
    private static PopupWindow showSymptomPop(final Context context,final List<CalendarSymptoms> symptomsList, final ISymptom callBack) {
        // Full-screen picker; the true argument makes the popup focusable so it takes key input
        // such as Back. Its tags come from symptomsList through NoticeLayout.
        View popView = LayoutInflater.from(context).inflate(R.layout.symptom_pop_layout, null);
        final PopupWindow popupWindow=new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        //背景
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.notice_pop_bg));

        //获取控件,及设置点击事件
        final FlowLayout line_layout= (FlowLayout) popView.findViewById(R.id.line_layout);
        SyButton sure = (SyButton) popView.findViewById(R.id.ok);
        SyButton cancle = (SyButton) popView.findViewById(R.id.cancle);

        //添加tag
        NoticeLayout.addTagBtnForPop(context, symptomsList, line_layout);

        //设置点击事件
        cancle.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                popupWindow.dismiss();
            }
        });

        // OK reports the id and then the name, both read from the selected tags in line_layout,
        // then closes; Cancel closes without any callback.
        sure.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                callBack.setId(NoticeLayout.getSelItemId(line_layout));
                callBack.setName(NoticeLayout.getSelItemName(line_layout));
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    /**
     * Receives 1 when the switch is turned on and 0 when it is turned off.
     */
    public interface IChoose {
        void setChoose(int b);
    }

    //选择框的接口回调
    public interface ISymptom{
        /**
         * Called on OK of the symptom picker: setId first, then setName.
         */
        void setId(String id);
        void setName(String name);
    }





    /**
     * Turns a touch on a RatingBar into a whole star count. Returning true for every event
     * consumes it, so the bar's own dragging never runs and the rating changes only on ACTION_UP.
     */
    static class RatTouchListener implements View.OnTouchListener {
        /**
         * Starts at the record's value and takes each new count.
         */
        private int currentRat;
        private IRating iRating;

        RatTouchListener(int num, IRating ratingCallBack) {
            currentRat = num;
            iRating = ratingCallBack;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {

                int width = v.getWidth();
                float x = event.getX();

                // Example: width 500 and x 230 give 230/500*5 = 2.3, truncated to 2, plus 1 = 3
                // stars. x at or past the right edge is capped at 5. x a fifth of the width or
                // more to the left of the view gives 0 or less.
                int touchNum= Math.min((int) (x/width*5)+1, 5);
                currentRat=touchNum;
                // The touched view must be a RatingBar, since it is cast here.
                RatingBar bar= (RatingBar) v;
                bar.setRating(touchNum);
                iRating.setNum(touchNum);
            }
            return true;
        }

    }


}
