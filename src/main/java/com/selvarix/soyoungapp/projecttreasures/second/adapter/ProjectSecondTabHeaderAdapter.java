/*
 * Renders the header section of a vlayout list. getItemCount returns the count fixed in the
 * constructor, and each bind shows menu1_desc led by an inline drawable, or hides the description
 * block when that text is empty. setModel must be called before binding; with no model, bind
 * leaves the inflated views unchanged.
 */
package com.selvarix.soyoungapp.projecttreasures.second.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.view.TextViewImageSpan;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondTabBaseBean;

public class ProjectSecondTabHeaderAdapter extends DelegateAdapter.Adapter<ProjectSecondTabHeaderAdapter.HeaderViewHolder> {
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private int mCount;
    private ProjectSecondTabBaseBean model;

    /**
     * The count is fixed at construction and returned as is; for example, 0 shows no header and 1
     * shows a single one.
     */
    public ProjectSecondTabHeaderAdapter(Context context, LayoutHelper layoutHelper, int count) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mCount = count;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        if (model != null) {
            if (TextUtils.isEmpty(model.menu1_desc)) {
                holder.topDescLl.setVisibility(View.GONE);
            } else {
                holder.topDescLl.setVisibility(View.VISIBLE);
                      // "[image] " is placeholder text. The span over 0 to 7 covers exactly the
                      // seven characters "[image]" and draws the drawable in their place, so the
                      // trailing space is left as a gap before the description.
                      SpannableString spannableString = new SpannableString("[image] " +model.menu1_desc);
                        Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.img_include_text_left);
                        // Bounds are set to the drawable's intrinsic size so the span draws it at
                        // its natural dimensions instead of at zero size.
                        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                        spannableString.setSpan(new TextViewImageSpan(mDrawable), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.introTv.setText(spannableString);
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.project_second_tab_header_view, null);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
        return headerViewHolder;
    }


    class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout topDescLl;
        private SyTextView introTv;

        public HeaderViewHolder(View view) {
            super(view);
            introTv = (SyTextView) view.findViewById(R.id.project_second_intro);
            topDescLl = (LinearLayout) view.findViewById(R.id.second_tab_top_desc);
        }
    }

    public void setModel(ProjectSecondTabBaseBean model) {
        this.model = model;
    }
}
