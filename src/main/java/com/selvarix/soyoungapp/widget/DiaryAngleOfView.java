/*
 * A price badge that inflates its layout into itself and holds two price pairs: a regular current
 * price with a struck-through original price, and a black-card price pair. Callers fill the texts
 * through the setters and pick which pair shows with isBlackCartAngle.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

public class DiaryAngleOfView extends FrameLayout{
    private RelativeLayout not_black_card_layout;
    private SyTextView current_price;
    private SyTextView original_cost;

    private RelativeLayout black_card_layout;
    private SyTextView black_card_original_price;
    private SyTextView black_card_price;
    public DiaryAngleOfView(@NonNull Context context) {
        this(context,null);
    }

    public DiaryAngleOfView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        // attachToRoot is true, so the returned view is this FrameLayout itself and the lookups
        // below search its inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.diary_angle_of_view, this,true);

        not_black_card_layout = (RelativeLayout) view.findViewById(R.id.not_black_card_layout);
        current_price = (SyTextView) view.findViewById(R.id.current_price);
        original_cost = (SyTextView) view.findViewById(R.id.original_cost);
        // setFlags replaces all of the paint's flags with strike-through alone, which clears
        // anti-aliasing, so the next line turns it back on; keep that order.
        original_cost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        original_cost.getPaint().setAntiAlias(true);

        black_card_layout = (RelativeLayout) view.findViewById(R.id.black_card_layout);
        black_card_original_price = (SyTextView) view.findViewById(R.id.black_card_original_price);
        black_card_price = (SyTextView) view.findViewById(R.id.black_card_price);

    }

    /**
     * Shows the chosen layout and hides the other one.
     */
    public void isBlackCartAngle(boolean isBlackCart){
        // GONE rather than INVISIBLE, so the hidden layout takes no space in the frame.
        if(isBlackCart){
            not_black_card_layout.setVisibility(View.GONE);
            black_card_layout.setVisibility(View.VISIBLE);
        }else{
            black_card_layout.setVisibility(View.GONE);
            not_black_card_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The setters change only text and never visibility, so both price pairs can be filled before
     * or after choosing the layout.
     */
    public void setBlackCardOriginalPrice(String price){
        black_card_original_price.setText(price);
    }
    public void setBlackCardPrice(String price){
        black_card_price.setText(price);
    }

    public void setCurrentPrice(String price){
        current_price.setText(price);
    }
    public void setOriginalCost(String price){
        original_cost.setText(price);
    }
}
