/*
 * Shows a list of CalendarRisk titles as one section of a vlayout DelegateAdapter, laid out by the
 * LayoutHelper the caller passes in. Each row shows a fixed icon and the title, shown with
 * emoticons. Only the first row shows the section header, and only the last row shows the footer
 * layout. The footer's text and click are switched on through setShowFooter(true). Taps go to an
 * optional SearchAllLisener: a row reports its position through onIndexSelected, and the footer
 * reports the fixed tag "effectTag_arr" through onTagSelected.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarRisk;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class SearchEffectAdapter  extends DelegateAdapter.Adapter {

    /**
     * Backing list read directly by getItemCount and onBindViewHolder; it must be non-null,
     * because getItemCount calls size() on it.
     */
    private List<CalendarRisk> items;
    Context context;
    LayoutInflater inflater;
    private LayoutHelper layoutHelper;
    private SearchAllLisener listener;
    private String effectTag;
    /**
     * Off by default, so the last row shows an empty footer layout with no click handler until
     * setShowFooter(true) is called before binding.
     */
    private boolean showFooter=false;

    public SearchEffectAdapter(Context context, List<CalendarRisk> items,LayoutHelper lh) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutHelper=lh;
    }


//条目与尾部点击
    private void onItemClick(int position,View view){
        // The listener is optional; when none is set, row taps are dropped.
        if(listener!=null){
            listener.onIndexSelected(position);
        }
    }

    private void onFooterClick(View view){
        if(listener!=null){
            // The footer reports the same fixed tag every time, never a row index.
            listener.onTagSelected("effectTag_arr");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView headerText;
        SyTextView footerText;
        LinearLayout headerLayout,footerLayout;
        ImageView titlePic;
        SyTextView leftText,rightText;
        View effectLine;
        RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            titlePic=itemView.findViewById(R.id.title_pic);
            leftText=itemView.findViewById(R.id.left_stv);
            rightText=itemView.findViewById(R.id.right_stv);
            effectLine=itemView.findViewById(R.id.effect_item_line);
            headerLayout=itemView.findViewById(R.id.seach_item_header);
            footerLayout=itemView.findViewById(R.id.seach_item_footer);
            headerText=itemView.findViewById(R.id.list_header);
            footerText=itemView.findViewById(R.id.list_footer);
            itemLayout=itemView.findViewById(R.id.item_layout);

        }
    }

    //显示头尾
    private void bindHeaderFooter(ViewHolder holder,int adapterPosition,int dataCount,String header,String footer){
        // Header and footer sit inside every row layout and are toggled per position because rows
        // are recycled. With one item, position 0 is both first and last, so that row shows both.
        if (adapterPosition == 0) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerText.setText(header);
        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }
        if (adapterPosition == (dataCount - 1)) {
            holder.footerLayout.setVisibility(View.VISIBLE);
            if(showFooter) {
                holder.footerText.setVisibility(View.VISIBLE);
                holder.footerText.setText(footer);
                holder.footerLayout.setOnClickListener(v -> onFooterClick(v));
            }else{
                holder.footerText.setVisibility(View.GONE);
                // Clearing the handler keeps a recycled footer from staying clickable when the
                // footer is switched off.
                holder.footerLayout.setOnClickListener(null);
            }
        } else {
            holder.footerLayout.setVisibility(View.GONE);
        }
    }

    public void setListener(SearchAllLisener listener){
        this.listener=listener;
    }

    public void setEffectTag(String effectTag) {
        this.effectTag = effectTag;
    }

    public  void setShowFooter(boolean showFooter){
        this.showFooter=showFooter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  ViewHolder){
            ViewHolder vh=(ViewHolder)holder;
            // Passing items.size() as dataCount puts the footer on the last row; the header and
            // footer strings are read from resources on each bind.
            bindHeaderFooter(vh,position,items.size(),context.getResources().getString(R.string.search_title_effect),context.getResources().getString(R.string.search_title_footer_effect));
            CalendarRisk content = items.get(position);
            SyTextUtils.setTextWithEmoticons(context,vh.leftText,content.getTitle());
            // The icon is a fixed drawable, passed both as a URI built from
            // Constant.drawableUriPrefix and as the fallback image.
            Tools.displayImageHead(context, Constant.drawableUriPrefix+R.drawable.search_item_item_icon,vh.titlePic,R.drawable.search_item_item_icon);
            // The divider is hidden only under the last row of a list with two or more items. For
            // example, size 3 hides it at position 2, while size 1 keeps it visible at position 0.
            if(items.size()>1&&position==items.size()-1) {
                vh.effectLine.setVisibility(View.GONE);
            }else {
                vh.effectLine.setVisibility(View.VISIBLE);
            }
            // The lambda captures the position at bind time, and onItemClick passes that value to
            // onIndexSelected.
            vh.itemLayout.setOnClickListener(view -> onItemClick(position,view));
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so the caller decides how this section is
        // laid out.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated with a null parent, so no parent is used to resolve the root's
        // layout_ attributes from the XML.
        return new ViewHolder(inflater.inflate(R.layout.activity_search_effect_item,null));

    }

}
