/*
 * Data-binding helpers for the calendar screens. They tint a view's shape from a colour string and
 * map the status codes "1", "2" and "3" to booleans. They pick the name shown for a nursing item,
 * and fill a care cycle's progress bar with its day count, progress and colour. The progress
 * adapter parses start_time, end_time and differ_day as integers, so non-numeric values throw.
 */
package com.selvarix.soyoungapp.ui.main.calendar.bindmethod;

import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.ShapeUtils;
import com.xuzhu.cbprogressbar.CBProgressBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarNursingListItemEntity;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean;

public class CalendarBindMethod {

    @BindingAdapter("calendarItemColorBg")
    public static void calendarItemColorBg(View view, String s) {
        // Any exception from parsing or applying the colour, including a null or malformed string,
        // is swallowed, and the view keeps its current colour.
        try {
            ShapeUtils.setShapeColor(view, Color.parseColor(s));
        } catch (Exception e) {
        }
    }

    /**
     * Status codes follow CareListBean.is_current: "1" in progress, "2" ended, "3" not started.
     * Each check calls equals on the literal, so a null status gives false.
     */
    public static boolean calendarItemIsCurrent(String s) {
        return "1".equals(s);
    }

    public static boolean calendarItemIsUnstart(String s) {
        return "3".equals(s);
    }

    public static boolean calendarItemIsGone(String s) {
        return "2".equals(s);
    }

    @BindingAdapter("shapColor")
    public static void shapColor(View view, String s) {
        // Unlike calendarItemColorBg there is no catch here, so an unparseable colour string
        // throws out of the binding.
        ShapeUtils.setShapeColor(view, Color.parseColor(s));
    }

    @BindingAdapter("calendarProductName")
    public static void calendarProductName(TextView view, CalendarNursingListItemEntity entity) {
        // The fixed string resource replaces the item name only when is_youhui is true and
        // is_confirm is false; every other combination shows item_name.
        String sth = entity.is_youhui && !entity.is_confirm ?
                ResUtils.getString(R.string.off_prepay_order) :
                entity.item_name;
        view.setText(sth);
    }

    @BindingAdapter(value = "calendarCBProgressBar")
    public static void calendarCycleSize(CBProgressBar progressBar, CareListBean careListBean) {
        // The day count is inclusive unless the cycle starts at offset 0. For example, start 1 and
        // end 7 gives 7-1+1 = 7, while start 0 and end 7 gives 7-0 = 7.
        int size = Integer.parseInt(careListBean.start_time) == 0 ? Integer.parseInt(careListBean.end_time) -
                                                                    Integer.parseInt(careListBean.start_time) : Integer.parseInt(careListBean
                .end_time) - Integer.parseInt(careListBean.start_time) + 1;
        float mProgress;
        // Ended cycles show a full bar and "size/size". Any status other than "1" or "2" is
        // treated as not started.
        if ("2".equals(careListBean.is_current)) {
            //已结束
            progressBar.setProgress(100);
            progressBar.setTextString(size + "/" + size + "天，已结束");
        } else if (!"1".equals(careListBean.is_current)) {
            //未开始
            progressBar.setProgress(0);
            progressBar.setTextString("0/" + size + "天，还未开始");
            // This return skips setProgressColor, so a not-started bar keeps whatever progress
            // colour it already had.
            return;
        } else {
            //进行中
            mProgress = (float) (Integer.parseInt(careListBean.start_time) == 0 ? Integer.parseInt(careListBean.differ_day) -
                                                                                  Integer.parseInt(careListBean.start_time) : Integer.parseInt(careListBean
                    .differ_day) - Integer.parseInt(careListBean.start_time) + 1) / size;
            // mProgress is elapsed days over size, with the same offset-0 rule as size. For
            // example, start 1, end 7 and differ_day 3 gives (3-1+1)/7 ≈ 0.43. Above 1 it is
            // clamped and the text is left unchanged.
            if (mProgress > 1) {
                mProgress = 1;
            } else {
                // has_day repeats the numerator above. When it equals size the text says the cycle
                // ends today; otherwise it says end_time - differ_day days remain, for example 7-3
                // = 4.
                int has_day = Integer.parseInt(careListBean.start_time) == 0 ? Integer.parseInt(careListBean.differ_day) - Integer.parseInt
                        (careListBean.start_time) : Integer.parseInt(careListBean.differ_day) - Integer.parseInt(careListBean.start_time) + 1;
                progressBar.setTextString(has_day == size ? has_day + "/" + size + "天，今日结束" : has_day + "/" + size + "天，还有" + (Integer.parseInt
                        (careListBean.end_time) - Integer.parseInt(careListBean.differ_day)) + "天结束");
            }
            // The fraction is turned into a 0–100 percentage by truncation, so 0.4286 becomes 42.
            progressBar.setProgress((int) (mProgress * 100));
        }
        // The colour is parsed without a catch, so an invalid color value throws here for ended
        // and in-progress cycles.
        progressBar.setProgressColor(Color.parseColor(careListBean.color));
    }

}
