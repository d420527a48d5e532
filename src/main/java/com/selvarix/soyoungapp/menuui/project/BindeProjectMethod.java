/*
 * Builds the sections of a project detail view into a LinearLayout from a DetailInfo. The stage
 * list comes first, then tip-style sections for the tip, nursing, care and problem lists, then a
 * notice for the plain-text tip. A list section is added only when its list is non-null and
 * non-empty. Every list section except the problem one is followed by a divider.
 */
package com.selvarix.soyoungapp.menuui.project;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.menuui.project.bean.DetailInfo;
import com.selvarix.soyoungapp.menuui.project.widget.ProjectLayout;
import com.selvarix.soyoungapp.utils.NoticeLayout;

public class BindeProjectMethod {
    @BindingAdapter(value = "addProjectView")
    public static void bindProjectView(final LinearLayout layout, DetailInfo info) {
        addProjectViews(layout, info);
    }
    /**
     * Views are only appended, never cleared, so the order of the checks below is the order shown
     * on screen.
     */
    private static void addProjectViews(LinearLayout layout, DetailInfo detailInfo) {
        Context context = layout.getContext();
        // A null DetailInfo adds nothing.
        if (detailInfo != null) {
            if (detailInfo.getStage() != null && detailInfo.getStage().size() > 0) {
                layout.addView(ProjectLayout.createStageView(context, detailInfo.getStage(), R.string.huifuqi));
                layout.addView(ProjectLayout.createDivider(context));
            }

            if (detailInfo.getTip() != null && detailInfo.getTip().size() > 0) {
                layout.addView(ProjectLayout.createTipSection(context, detailInfo.getTip(), R.string.huifutip));
                layout.addView(ProjectLayout.createDivider(context));
            }

            if (detailInfo.getNursing() != null && detailInfo.getNursing().size() > 0) {
                layout.addView(ProjectLayout.createTipSection(context, detailInfo.getNursing(), R.string.hulimethod));
                layout.addView(ProjectLayout.createDivider(context));
            }

            if (detailInfo.getCare() != null && detailInfo.getCare().size() > 0) {
                layout.addView(ProjectLayout.createTipSection(context, detailInfo.getCare(), R.string.huyisx));
                layout.addView(ProjectLayout.createDivider(context));
            }

            // The problem section takes no divider because it is the last list section.
            if (detailInfo.getProblem() != null && detailInfo.getProblem().size() > 0) {
                layout.addView(ProjectLayout.createTipSection(context, detailInfo.getProblem(), R.string.yanzhongwenti));
            }

            // The text notice depends only on str_tip being non-empty, whichever list sections
            // were shown.
            if (!TextUtils.isEmpty(detailInfo.getStr_tip())) {
                layout.addView(NoticeLayout.getTipsLayout(context, detailInfo.getStr_tip()));
            }
        }
    }
}
