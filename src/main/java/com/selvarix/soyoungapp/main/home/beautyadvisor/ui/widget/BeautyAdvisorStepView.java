/*
 * A three-step progress header. setStepSelected marks step 1 or 2 by switching that step's top
 * icon to its selected drawable and tinting its text.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvarix.soyoungapp.R;

public class BeautyAdvisorStepView extends LinearLayout {

    private View contentView;
    private TextView step1Text;
    private TextView step2Text;
    private TextView step3Text;

    public BeautyAdvisorStepView(Context context) {
        this(context,null);
    }

    public BeautyAdvisorStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        contentView=LayoutInflater.from(context).inflate(R.layout.beauty_advisor_step_widge,this);
        step1Text= (TextView) findViewById(R.id.step1_text);
        step2Text= (TextView) findViewById(R.id.step2_text);
        step3Text= (TextView) findViewById(R.id.step3_text);
    }


    /**
     * Only adds marks and never clears one, so calling with 1 then 2 leaves both marked. Any other
     * step, 3 included, returns before touching a view.
     */
    public void setStepSelected(int step){
        TextView textView;
        switch (step){
            case 1:
            step1Text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.beauty_advisor_step1_selected, 0, 0);
            textView=step1Text;
                break;
            case 2:
            step2Text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.beauty_advisor_step2_selected, 0, 0);
                textView=step2Text;
                break;
            default:
                return;
        }
        // textView is assigned in both cases that do not return, so this line runs only for steps
        // 1 and 2.
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2cc7c5));
    }
}
