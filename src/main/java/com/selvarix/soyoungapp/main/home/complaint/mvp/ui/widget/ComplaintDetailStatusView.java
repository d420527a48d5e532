/*
 * Shows complaint progress as up to three labelled steps joined by two progress bars, with round
 * dots at the ends of the bars. setData picks the drawing from the number of status entries. With
 * two entries, the left bar is full, the middle step shows the cancel text and icon, and
 * everything to the right is hidden. With three entries, the bars fill according to whether the
 * second and third statuses are "1". The setters set a step's text and top icon, but setData
 * overwrites the middle and right icons and setLeftStatus resets the left bar, so the setters must
 * run before setData.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ComplaintDetailBean;
import com.selvarix.soyoungapp.R;

import java.util.List;

/**
 * 投诉详情， 状态显示view
 */

public class ComplaintDetailStatusView extends LinearLayout {
    ProgressBar leftProgress, middleProgress;

    /**
     * ll_2 holds the second connecting line and is hidden when there are only two statuses.
     */
    RelativeLayout ll_1, ll_2;
    SyTextView left, middle, right;
    // 圆圈
    View one_left_view, one_right_view, two_left_view, two_right_view;
    List<ComplaintDetailBean.StatusArrBean> statuses; // 进度状态
    private View mRootView;

    public ComplaintDetailStatusView(Context context) {
        this(context, null);
    }

    public ComplaintDetailStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout, so the findViewById calls below
        // search it directly.
        mRootView = LayoutInflater.from(context).inflate(R.layout.complaint_detail_status_layout, this);

        left = (SyTextView) findViewById(R.id.left);
        leftProgress = (ProgressBar) findViewById(R.id.pb_1);
        ll_1 = (RelativeLayout) findViewById(R.id.rl_line_1);
        middle = (SyTextView) findViewById(R.id.middle);

        middleProgress = (ProgressBar) findViewById(R.id.pb_2);
        ll_2 = (RelativeLayout) findViewById(R.id.rl_line_2);
        right = (SyTextView) findViewById(R.id.right);

        one_left_view = findViewById(R.id.pb_1_left_round);
        one_right_view = findViewById(R.id.pb_1_right_round);

        two_left_view = findViewById(R.id.pb_2_left_round);
        two_right_view = findViewById(R.id.pb_2_right_round);

    }

    /**
     * Hides all four dots; setData still changes their backgrounds, but they stay invisible.
     */
    public void hideRoundDots() {
        one_left_view.setVisibility(GONE);
        one_right_view.setVisibility(GONE);

        two_left_view.setVisibility(GONE);
        two_right_view.setVisibility(GONE);
    }

    /**
     * Also sets the left bar back to 0 and the label colour to color_333333, so calling this after
     * setData clears the progress it drew.
     */
    public void setLeftStatus(int resid, int rid) {
        left.setText(resid);
        leftProgress.setProgress(0);
        left.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        left.setCompoundDrawablesRelativeWithIntrinsicBounds(0, rid, 0, 0);
    }

    /**
     * Unlike setLeftStatus, this leaves colour and progress alone; setData replaces this icon in
     * both the two- and three-status cases.
     */
    public void setMiddleStatus(int resid, int rid) {
        middle.setText(resid);
        middle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, rid, 0, 0);
    }

    /**
     * setData replaces this icon only when there are three statuses; with two, the right label is
     * hidden.
     */
    public void setRightStatus(int resid, int rid) {
        right.setText(resid);
        right.setCompoundDrawablesRelativeWithIntrinsicBounds(0, rid, 0, 0);
    }


    /**
     * Any size other than 2 or 3 leaves the view unchanged, and a null list throws
     * NullPointerException at size().
     */
    public void setData(List<ComplaintDetailBean.StatusArrBean> status_arr) {
        this.statuses = status_arr;
        // Two statuses: the left bar is filled to 100, and the middle step shows the
        // complaint_detail_cancle text and complaint_cancle icon in color_2CC7C5. The second bar,
        // its container and the right step are hidden.
        if (statuses.size() == 2) {
            middleProgress.setVisibility(GONE);
            ll_2.setVisibility(GONE);
            right.setVisibility(GONE);

            leftProgress.setProgress(100);
            one_right_view.setBackgroundResource(R.drawable.complaint_detail_round);
            two_left_view.setBackgroundResource(R.drawable.complaint_detail_round);
            two_right_view.setBackgroundResource(R.drawable.complaint_detail_round);

            middle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2CC7C5));
            middle.setText(R.string.complaint_detail_cancle);
            middle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.complaint_cancle, 0, 0);

        } else if (statuses.size() == 3) {
            // A second status of "1" (compared without regard to case) means the middle step is
            // reached: the left bar is full, the middle step is highlighted, and the second bar
            // starts at 50.
            if ("1".equalsIgnoreCase(statuses.get(1).getStatus())) {// 中情况
                leftProgress.setProgress(100);
                middle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2CC7C5));
                middle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.complaint_processing_green, 0, 0);
                middleProgress.setProgress(50);

                one_right_view.setBackgroundResource(R.drawable.complaint_detail_round);
                two_left_view.setBackgroundResource(R.drawable.complaint_detail_round);
                right.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.complaint_done_normal, 0, 0);


                // If the third status is "1" as well, the second bar is full and the right step is
                // highlighted; otherwise the bar stays at 50 and the right step keeps its normal
                // icon and dot.
                if ("1".equalsIgnoreCase(statuses.get(2).getStatus())) {
                    middleProgress.setProgress(100);
                    right.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.complaint_done_green, 0, 0);
                    right.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2CC7C5));
                    two_right_view.setBackgroundResource(R.drawable.complaint_detail_round);
                } else {
                    middleProgress.setProgress(50);

                    right.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.complaint_done_normal, 0, 0);

                    two_right_view.setBackgroundResource(R.drawable.complaint_detail_round_normal);
                }
            } else {// 左情况
                // When the second status is not "1", only half of the left bar is filled, the
                // second bar is empty, and every later dot and icon uses the normal drawable.
                leftProgress.setProgress(50);

                one_right_view.setBackgroundResource(R.drawable.complaint_detail_round_normal);

                middle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.complaint_processing_normal, 0, 0);


                middleProgress.setProgress(0);


                two_left_view.setBackgroundResource(R.drawable.complaint_detail_round_normal);
                two_right_view.setBackgroundResource(R.drawable.complaint_detail_round_normal);

                right.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.complaint_done_normal, 0, 0);


            }
        }
    }
}
