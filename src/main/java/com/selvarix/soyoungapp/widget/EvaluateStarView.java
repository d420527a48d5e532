/*
 * Shows an evaluation score as a number and a row of five stars, plus up to four secondary score
 * lines. setScoreStarData is the entry point: it takes the first record as the overall score and
 * writes it to both the whole-score text and the split high/low texts. It then draws the stars
 * through setStarNum and setLastStarNum and fills the secondary lines from the remaining records.
 * Each star is full, empty, or one of ten partial images picked by the tenths digit, and
 * setDiaryStarsStyle switches which score texts and sections are shown.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.RecordBean;
import com.selvarix.soyoungapp.R;

import java.math.BigDecimal;
import java.util.List;

public class EvaluateStarView extends LinearLayout {

    /**
     * Score split across two texts in the diary style: its first character and the rest.
     */
    private SyTextView tv_score_right_high;
    private SyTextView tv_score_right_low;

    /**
     * Five stars left to right; img_star0 is the first.
     */
    private ImageView img_star0;
    private ImageView img_star1;
    private ImageView img_star2;
    private ImageView img_star3;
    private ImageView img_star4;
    /**
     * Row holding the secondary score texts evaluate_tv1 to evaluate_tv4.
     */
    private LinearLayout ll_allvalue;
    private SyTextView tv_evaluate_right;

    private SyTextView evaluate_tv1;
    private SyTextView evaluate_tv2;
    private SyTextView evaluate_tv3;
    private SyTextView evaluate_tv4;
    private RelativeLayout top_title;
    private SyTextView tv_title_right;
    private SyTextView tv_score;
    private SyTextView tv_evaluate_time;

    public EvaluateStarView(Context context) {
        super(context);
        initView(context);
    }

    public EvaluateStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EvaluateStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The four-argument LinearLayout constructor, here with a default style resource of 0,
        // exists only from API level 21.
        super(context, attrs, defStyleAttr, 0);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.evaluate_star_layout, this, true);
        tv_evaluate_time = view.findViewById(R.id.tv_evaluate_time);
        tv_evaluate_right = view.findViewById(R.id.tv_evaluate_right);
        top_title = view.findViewById(R.id.top_title);

        tv_score = view.findViewById(R.id.tv_score);
        tv_score_right_high = view.findViewById(R.id.tv_score_right_high);
        tv_score_right_low = view.findViewById(R.id.tv_score_right_low);
        img_star0 = view.findViewById(R.id.img_star0);
        img_star1 = view.findViewById(R.id.img_star1);
        img_star2 = view.findViewById(R.id.img_star2);
        img_star3 = view.findViewById(R.id.img_star3);
        img_star4 = view.findViewById(R.id.img_star4);
        ll_allvalue = view.findViewById(R.id.ll_allvalue);
        evaluate_tv1 = view.findViewById(R.id.evaluate_tv1);
        evaluate_tv2 = view.findViewById(R.id.evaluate_tv2);
        evaluate_tv3 = view.findViewById(R.id.evaluate_tv3);
        evaluate_tv4 = view.findViewById(R.id.evaluate_tv4);
        tv_title_right = view.findViewById(R.id.tv_title_right);
    }

    public SyTextView getTv_title_right() {
        return tv_title_right;
    }

    public void setDiaryStarsStyle(){
        // setScoreStarData sets ll_allvalue visible again whenever it gets more than one record,
        // so this hide lasts only if it runs afterwards or the list has a single record.
        ll_allvalue.setVisibility(GONE);
        tv_score.setVisibility(GONE);
        tv_score_right_high.setVisibility(VISIBLE);
        tv_score_right_low.setVisibility(VISIBLE);
        top_title.setVisibility(GONE);
    }

    public void setTitleVisable(boolean isShow){
        tv_evaluate_time.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setTextTitle(String time){
        tv_evaluate_time.setText(time);
    }

    public void setEvaluateText(String tv){
        // An empty or null string leaves the previous text and visibility as they are; nothing
        // here hides the text again.
        if(!TextUtils.isEmpty(tv)){
            tv_evaluate_right.setText(tv);
            tv_evaluate_right.setVisibility(VISIBLE);
        }
    }


    public void setTitleRight(String tv){
        // Same rule as setEvaluateText: empty input never hides a title that was shown before.
        if(!TextUtils.isEmpty(tv)){
            tv_title_right.setText(tv);
            tv_title_right.setVisibility(VISIBLE);
        }
    }

    public void setScoreStarData(List<RecordBean> records){
        // records must be non-empty and its first record_value must parse as a float, or this
        // throws; only the first record drives the big score and the stars.
        Float score = Float.parseFloat(records.get(0).record_value);
        tv_score.setText(String.valueOf(score));
        tv_score.getPaint().setFakeBoldText(true);

        // Splits the printed float after its first character: 4.5 gives "4" in the high text and
        // ".5" in the low text.
        String temp = String.valueOf(score);
        if(temp.length() > 0){
            tv_score_right_high.setText(temp.substring(0, 1));
            tv_score_right_high.getPaint().setFakeBoldText(true);
            if(temp.length() > 2){
                tv_score_right_low.setText(temp.substring(1, temp.length()));
                tv_score_right_low.getPaint().setFakeBoldText(true);
            }
        }
        setStarNum(score);
        // Two or more records turn on the row of secondary scores.
        if (records.size() > 1) {
            ll_allvalue.setVisibility(VISIBLE);
            setLastTvData(records);
        } else {
            ll_allvalue.setVisibility(GONE);
        }
    }

    private void setStarNum(float score) {
        // The cast binds to score before the multiply, so this is just the truncated integer part:
        // 3.7 gives 3, and 0.5 or -0.5 gives 0.
        int result = (int) score * 10 / 10;//整数部分
        // Going through Float.toString keeps the short decimal form, so 3.7 minus 3 is exactly 0.7
        // instead of the 0.70000005 that 3.7f - 3 yields in float arithmetic.
        BigDecimal b1 = new BigDecimal(Float.toString(score));
        BigDecimal b2 = new BigDecimal(Float.toString(result));
        float lastRecord = b1.subtract(b2).floatValue();
        ImageView targetImg;
        // For a score below 1, the first star is set from the fraction and the rest are empty.
        if (result < 1) {
            img_star1.setImageResource(R.drawable.evaluate_star_0);
            img_star2.setImageResource(R.drawable.evaluate_star_0);
            img_star3.setImageResource(R.drawable.evaluate_star_0);
            img_star4.setImageResource(R.drawable.evaluate_star_0);
            targetImg = img_star0;
        } else if (result > 4) {
            img_star0.setImageResource(R.drawable.evaluate_star_10);
            img_star1.setImageResource(R.drawable.evaluate_star_10);
            img_star2.setImageResource(R.drawable.evaluate_star_10);
            img_star3.setImageResource(R.drawable.evaluate_star_10);
            img_star4.setImageResource(R.drawable.evaluate_star_10);
            return;
        } else if (1 == result) {
            img_star0.setImageResource(R.drawable.evaluate_star_10);
            img_star1.setImageResource(R.drawable.evaluate_star_0);
            img_star2.setImageResource(R.drawable.evaluate_star_0);
            img_star3.setImageResource(R.drawable.evaluate_star_0);
            img_star4.setImageResource(R.drawable.evaluate_star_0);
            targetImg = img_star1;
        } else if (2 == result) {
            img_star0.setImageResource(R.drawable.evaluate_star_10);
            img_star1.setImageResource(R.drawable.evaluate_star_10);
            img_star2.setImageResource(R.drawable.evaluate_star_0);
            img_star3.setImageResource(R.drawable.evaluate_star_0);
            img_star4.setImageResource(R.drawable.evaluate_star_0);
            targetImg = img_star2;
        } else if (3 == result) {
            img_star0.setImageResource(R.drawable.evaluate_star_10);
            img_star1.setImageResource(R.drawable.evaluate_star_10);
            img_star2.setImageResource(R.drawable.evaluate_star_10);
            img_star3.setImageResource(R.drawable.evaluate_star_0);
            img_star4.setImageResource(R.drawable.evaluate_star_0);
            targetImg = img_star3;
        } else if (4 == result) {
            img_star0.setImageResource(R.drawable.evaluate_star_10);
            img_star1.setImageResource(R.drawable.evaluate_star_10);
            img_star2.setImageResource(R.drawable.evaluate_star_10);
            img_star3.setImageResource(R.drawable.evaluate_star_10);
            img_star4.setImageResource(R.drawable.evaluate_star_0);
            targetImg = img_star4;
        } else {
            return;
        }
        // The star right after the full ones gets the partial image; for 3.7, stars 0 to 2 are
        // full, img_star3 shows evaluate_star_7 and img_star4 stays empty.
        setLastStarNum(targetImg, lastRecord);
    }

    private void setLastStarNum(ImageView imageView, float lastRecord) {
        int resId = R.drawable.evaluate_star_0;
        // Only exact tenths match: a fraction such as 0.75 from 3.75, or a negative one, hits no
        // branch and keeps the empty image.
        if (0.0 == lastRecord) {
            resId = R.drawable.evaluate_star_0;
        } else if (0.1f == lastRecord) {
            resId = R.drawable.evaluate_star_1;
        } else if (0.2f == lastRecord) {
            resId = R.drawable.evaluate_star_2;
        } else if (0.3f == lastRecord) {
            resId = R.drawable.evaluate_star_3;
        } else if (0.4f == lastRecord) {
            resId = R.drawable.evaluate_star_4;
        } else if (0.5f == lastRecord) {
            resId = R.drawable.evaluate_star_5;
        } else if (0.6f == lastRecord) {
            resId = R.drawable.evaluate_star_6;
        } else if (0.7f == lastRecord) {
            resId = R.drawable.evaluate_star_7;
        } else if (0.8f == lastRecord) {
            resId = R.drawable.evaluate_star_8;
        } else if (0.9f == lastRecord) {
            resId = R.drawable.evaluate_star_9;
        }
        imageView.setImageResource(resId);
    }

    private void setLastTvData(List<RecordBean> records) {
        // Records from index 1 map to evaluate_tv1 through evaluate_tv4; any past index 4 get no
        // text view and are skipped.
        for (int i = 1; i < records.size(); i++) {
            SyTextView tv = null;
            switch (i){
                case 1:{
                    tv = evaluate_tv1;
                    break;
                }
                case 2:{
                    tv = evaluate_tv2;
                    break;
                }
                case 3:{
                    tv = evaluate_tv3;
                    break;
                }
                case 4:{
                    tv = evaluate_tv4;
                    break;
                }
            }
            if (tv != null) {
                // The value is re-parsed as a float, so "4" displays as 4.0, and a record_value
                // that is not numeric throws here.
                tv.setText(records.get(i).record_notice + "：" + Float.parseFloat(records.get(i).record_value));
            }
        }
    }
}
