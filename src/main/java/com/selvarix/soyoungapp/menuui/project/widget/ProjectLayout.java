/*
 * Builds titled content sections for a project screen entirely in code, as white vertical
 * LinearLayouts with 10dp side margins. Each public section builder creates the outer section and
 * adds a title from a string resource. It then fills an inner zero-margin vertical layout with one
 * text view per entry and appends that layout last. The private text helpers share one 14sp colour
 * and line spacing and differ only in layout params, while the title uses 15sp and its own
 * margins. Sizes are given in dp and converted to pixels through SystemUtils.dip2px before use.
 */
package com.selvarix.soyoungapp.menuui.project.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.menuui.project.bean.StageModel;
import com.selvarix.soyoungapp.menuui.project.bean.TipModel;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarSymptoms;

import java.util.List;

public class ProjectLayout {

    /**
     * A 1 px tall, full-width line with 10dp left, top and right margins and no bottom margin; its
     * LinearLayout params only take effect inside a LinearLayout parent.
     */
    public static View createDivider(Context context) {
        View divider = new View(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        llp.setMargins(SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 10), 0);
        divider.setLayoutParams(llp);
        divider.setBackgroundColor(context.getResources().getColor(R.color.divider_bg));
        return divider;
    }

    /**
     * Margins are raw pixels, so callers convert dp first; width always matches the parent and
     * height wraps the content.
     */
    private static LinearLayout.LayoutParams buildMarginParams(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(left, top, right, bottom);
        return param;
    }

    /**
     * Orientation comes from the argument, and margins are zero so the inner list sits flush
     * inside the section that supplies the side inset.
     */
    private static LinearLayout createVerticalLayout(Context context, int orientation) {
        LinearLayout outerLayout = new LinearLayout(context);
        outerLayout.setOrientation(orientation);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        outerLayout.setLayoutParams(params);
        outerLayout.setBackgroundResource(R.color.white);
        return outerLayout;
    }

    public static LinearLayout createStageView(Context context, List<StageModel> list, int resId) {
        LinearLayout sectionLayout = createSectionLayout(context);
        LinearLayout itemLayout = createVerticalLayout(context, LinearLayout.VERTICAL);

        SyTextView title = createTitleText(context, context.getString(resId));

        sectionLayout.addView(title);

        // A null or empty list leaves the inner layout empty, so the section shows only its title;
        // stages whose str_info is null are skipped rather than shown blank.
        if (list != null && list.size() > 0) {
            for (StageModel stageItem : list) {
                if (stageItem.getStr_info() != null) {
                    SyTextView contentText = createContentText(context, stageItem.getStr_info());
                    itemLayout.addView(contentText);
                }
            }
        }
        // The inner layout is added after the title, so entries always appear below it.
        sectionLayout.addView(itemLayout);

        return sectionLayout;
    }

    /**
     * A null text returns a bare SyTextView with no text, colour, size or layout params.
     */
    private static SyTextView createContentText(Context context, String text) {
        SyTextView contentText = new SyTextView(context);

        if (text != null) {
            contentText.setTextColor(context.getResources().getColor(R.color.bottom_text_color));
            contentText.setText(text);
            contentText.setTextSize(14.0f);
            // Line spacing adds 1dp in pixels and scales by 1.2, the same as the tip and symptom
            // lines.
            contentText.setLineSpacing(SystemUtils.dip2px(context, 1.0f), 1.2f);
            contentText.setLayoutParams(buildMarginParams(0, 0, 0, 0));

        }
        return contentText;
    }

    /**
     * Joins the localized symptom label, a space, then every name followed by four spaces, so
     * names A and B give "label A    B    "; the list must be non-null, which the tip builder
     * checks before calling.
     */
    private static SyTextView createStageSection(Context context, List<CalendarSymptoms> sym_list) {
        SyTextView sy = new SyTextView(context);
        StringBuffer sb = new StringBuffer();
        sb.append(context.getString(R.string.symptom));
        sb.append(" ");
        for (CalendarSymptoms cs : sym_list) {
            sb.append(cs.getSymptom_name());
            sb.append("    ");
        }
        sy.setTextSize(14.0f);
        sy.setLineSpacing(SystemUtils.dip2px(context, 1.0f), 1.2f);
        sy.setTextColor(context.getResources().getColor(R.color.bottom_text_color));
        sy.setText(sb.toString());
        return sy;
    }

    /**
     * These 10dp left and right margins are the only horizontal inset a section gets, since the
     * inner layout and the text views use zero side margins.
     */
    private static LinearLayout createSectionLayout(Context context) {
        LinearLayout sectionLayout = new LinearLayout(context);
        sectionLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
        sectionLayout.setLayoutParams(params);
        sectionLayout.setBackgroundResource(R.color.white);
        return sectionLayout;
    }

    public static LinearLayout createTipSection(Context context, List<TipModel> tipModelList, int resId) {
        LinearLayout sectionLayout = createSectionLayout(context);
        LinearLayout itemLayout = createVerticalLayout(context, LinearLayout.VERTICAL);

        SyTextView title = createTitleText(context, context.getString(resId));

        sectionLayout.addView(title);

        if (tipModelList != null && tipModelList.size() > 0) {
            // Each tip adds up to three lines in fixed order: its title line always, then content
            // when non-null, then a symptom line when the symptom list is non-empty.
            for (TipModel tipModel : tipModelList) {
                //输入TIP标题
                SyTextView tipText = createTipText(context, tipModel.getStr_info());
                itemLayout.addView(tipText);

                //输入TIP内容
                if (tipModel.getContent() != null) {
                    SyTextView contentText = createContentText(context, tipModel.getContent());
                    itemLayout.addView(contentText);
                }

                //输入TIP症状
                if (tipModel.getSymptoms() != null && tipModel.getSymptoms().size() > 0) {
                    SyTextView sysText = createStageSection(context, tipModel.getSymptoms());
                    itemLayout.addView(sysText);

                }
            }
        }

        sectionLayout.addView(itemLayout);

        return sectionLayout;
    }

    /**
     * Unlike the content line, this sets no layout params, so the parent's defaults apply when it
     * is added, and a null text goes straight to setText.
     */
    private static SyTextView createTipText(Context context, String text) {
        SyTextView tipText = new SyTextView(context);
        tipText.setTextColor(context.getResources().getColor(R.color.bottom_text_color));
        tipText.setText(text);
        tipText.setTextSize(14.0f);
        tipText.setLineSpacing(SystemUtils.dip2px(context, 1.0f), 1.2f);
        return tipText;
    }

    private static SyTextView createTitleText(Context context, String text) {
        SyTextView titleText = new SyTextView(context);
        titleText.setTextSize(15.0f);
        titleText.setTextColor(context.getResources().getColor(R.color.zone_grid_title));
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setText(text);
        // Title margins are 10dp above and 5dp below, with none at the sides.
        LinearLayout.LayoutParams params = buildMarginParams(SystemUtils.dip2px(context, 0), SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 0), SystemUtils.dip2px(context, 5));
        titleText.setLayoutParams(params);
        return titleText;
    }
}
