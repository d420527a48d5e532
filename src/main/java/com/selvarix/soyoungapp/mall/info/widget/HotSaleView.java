/*
 * Text view that shows a hot-sale title followed by a localized label in a highlight color;
 * tapping it opens the model's URL in the common web page and records two tracking events.
 * setTmModel must come first, because it sets the model and the label that setHotSaleText and the
 * tap handler use.
 */
package com.selvarix.soyoungapp.mall.info.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ShowHotSaleModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;

public class HotSaleView extends SyTextView {
    private Context context;

    private String activityLabel;
    private ShowHotSaleModel model;

    public HotSaleView(Context context) {
        this(context, null);
    }

    public HotSaleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    private void trackActivityEntry() {
        // Records both an event by name and a status-"1" statistic with from_action
        // product_info:activity.
        TongJiUtils.onEvent("goodsDetail.enteractivity");
        StatisticModel model = FenberexStatisticHelper.createBuilder().setStatus("1").setFromAction("product_info:activity").build();
        FenberexStatistic.getInstance().track(model);
    }

    public void setHotSaleText(String standardText) {
        // standardText must contain the label. The span starts at its first occurrence, so for the
        // title "Sale" it covers the text from index 4 onward, or starts earlier if the title
        // already contains the label text.
        int activityIndex = standardText.indexOf(activityLabel);
        SpannableString sp = new SpannableString(standardText);
        // The span only recolors its text; its onClick is empty, and taps are handled by the
        // view's listener set below.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.daren_txt_color));
            }
        };

        sp.setSpan(span, activityIndex, standardText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(sp);
        setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                new Router("/app/web_common").build().withString("url", model.url).navigation(context);
                trackActivityEntry();
            }
        });
    }

    public void setTmModel(ShowHotSaleModel model) {
        this.model = model;
        activityLabel = context.getResources().getString(R.string.product_detail_11);
        setHotSaleText(model.title + activityLabel);
        setTextColor(getResources().getColor(R.color.daren_txt_color));
        // setTextSize with a plain number is in sp, so the text is 13sp.
        setTextSize(13);
    }
}
