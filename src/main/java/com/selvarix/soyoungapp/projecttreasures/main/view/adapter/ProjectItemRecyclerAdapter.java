/*
 * Shows one row of tag chips for a category group, with checked chips highlighted. For a checked
 * chip whose son_item_level is not "3", the adapter requests that chip's child items and inflates
 * them into the shared details panel, and it points show_all at the full list. Tapping a level "3"
 * chip opens its detail web page directly; any other chip stores its position in static fields and
 * passes it to ShowDetailCallBack. setTaglayout, and setCallBack for non-level-3 taps, must run
 * before binding. The static label fields are shared by every instance, so item and view-all
 * statistics report whichever chip was tapped last.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.projecttreasures.ProjectHomeItemRequest;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectItemSecondBean;
import com.selvarix.soyoungapp.projecttreasures.main.view.ShowDetailCallBack;

import java.util.HashMap;
import java.util.List;

public class ProjectItemRecyclerAdapter extends RecyclerView.Adapter<ProjectItemRecyclerAdapter.ViewHolder> {
    private Context context;

    private List<ProjectItemBean.ItemListBean.Menu2ListBean> list;

    private ShowDetailCallBack mCallBack;
    private boolean mHasMore = true;
    /**
     * index is the group position and is stored 1-based, since taps subtract 1 before reporting
     * it. index2 is this row's position within the group. gridNum is the chip count per row, used
     * to turn a row and column into a label number.
     */
    private int index = 0, index2 = 0, gridNum = 4;
    private String group_content;
    /**
     * These static fields are written on chip taps and read by the detail-item and show-all click
     * handlers. They hold the last tap across all instances, not per row.
     */
    private static  int m_index;
    private static  int m_index2;
    private static  int m3_index;
    private static  int m3_index2;
    private static  int m3_index3;
    private static  int m_index3;
    private static  String m3_label_id;
    private static  String m3_label_num;
    private static  String m3_label_content;
    private static  String m_label_id;
    private static  String m_label_num;
    private static  String m_label_content;
    private static  String m_group_content;
    private View show_all;
    LinearLayout details_layout;
    private LinearLayout tags_detail_layout;

    public ProjectItemRecyclerAdapter(Context context, List<ProjectItemBean.ItemListBean.Menu2ListBean> list, int index, int index2, String group_content) {
        this.context = context;
        this.list = list;
        this.index = index;
        this.index2 = index2;
        this.group_content = group_content;
    }

    /**
     * Requests the child items of one menu2 entry. Only a successful response rebuilds
     * details_layout; a failed response leaves the panel as it was.
     */
    private void getData(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("menu2_id", id);
        HttpManager.send(new ProjectHomeItemRequest(map, new HttpResponse.Listener<ProjectItemSecondBean>() {
            @Override
            public void onResponse(HttpResponse<ProjectItemSecondBean> response) {
                if (response.isSuccess()) {
                    genItemView(response.result.getList());
                }
            }
        }));
    }
    /**
     * Must be called with the view holding the shared details panel before any checked non-level-3
     * chip is bound. Binding calls show_all directly, and genItemView writes into details_layout.
     */
    public void setTaglayout(View view){
       tags_detail_layout = (LinearLayout) view.findViewById(R.id.tags_detail_layout);
       details_layout = (LinearLayout) view.findViewById(R.id.details_layout);
       show_all = view.findViewById(R.id.show_all);
    }
    //统计点击事件
    private void statisticListClick(int index,String item_num,String group_content,String label_id,String label_num,String label_content){
        // The event key joins the group and label numbers, e.g. group 2 and label "7" give
        // "Canon.tab1.classification2.7".
        TongJiUtils.trackEvent("Canon.tab1.classification" + index + "." + item_num);
        StatisticModel model = FenberexStatisticHelper.createBuilder().setStatus("1").setFromAction("canon:label").setFromActionExt(
                "group_num", "" + index,
                "group_content", group_content,
                "label_id", label_id,
                "label_num",label_num,
                "label_content", label_content).build();
        FenberexStatistic.getInstance().track(model);
    }
    //统计点击事件
    private void statisticListItemClick(int index,int label_num,int item_num,String group_content,String label_id,String label_id_num,String label_name,String item_id,String item_num2,String item_name){
        // For example, group 2, label 7 and item 3 produce "Canon.tab1.classification2.7.3".
        TongJiUtils.trackEvent("Canon.tab1.classification" + index + "." + label_num+"."+item_num);
        StatisticModel model = FenberexStatisticHelper.createBuilder().setStatus("1").setFromAction("canon:label_list").setFromActionExt(
                "group_num", "" + index,"group_content",group_content,
                "label_id",label_id,
                "label_num",label_id_num,
                "label_content",label_name,
                "item_id", item_id,
                "item_num", item_num2,
                "item_content",item_name
                ).build();
        FenberexStatistic.getInstance().track(model);
    }
    //统计查看全部点击事件
    private void  statisticShowAllClick(int index,int label_num,String group_content,String label_id,String label_id_num,String label_name){
        // The view-all event uses the literal "all" in place of an item number, e.g.
        // "Canon.tab1.classification2.7.all".
        TongJiUtils.trackEvent("Canon.tab1.classification" + index + "." + label_num+"."+"all");
        StatisticModel model = FenberexStatisticHelper.createBuilder().setStatus("1").setFromAction("canon:label_viewall").setFromActionExt(
                "group_num", "" + index,
                "group_content", group_content,
                "label_id", label_id,
                "label_num", label_id_num,
                "label_content", label_name).build();
        FenberexStatistic.getInstance().track(model);
    }
    /**
     * A null list returns before clearing, so the previous details stay on screen. An empty list
     * clears the panel and adds nothing.
     */
    public void genItemView(List<ProjectItemSecondBean.ListBean> detail_list) {
        if(detail_list == null){
            return;
        }
        details_layout.removeAllViews();
        for (int i = 0; i < detail_list.size(); i++) {
            View item_view = LayoutInflater.from(context).inflate(R.layout.project_item_child_detail_layout, null);
            TextView title = (SyTextView) item_view.findViewById(R.id.title);
            TextView info = (SyTextView) item_view.findViewById(R.id.info);
            TextView trait = (SyTextView) item_view.findViewById(R.id.trait);
            title.setText("【"+detail_list.get(i).getName()+"】");
            SpannableString  spannableString = new SpannableString(context.getResources().getString(R.string.project_home_item_info)+detail_list.get(i).getSummary());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333));
            // Only the first three characters, the resource prefix, get the dark color; the
            // summary keeps the view's default color. The same span object is reused for the trait
            // text below.
            spannableString.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString  traitSpannable = new SpannableString(context.getResources().getString(R.string.project_home_item_trait)+detail_list.get(i).getTese_notice());
            traitSpannable.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

             info.setText(spannableString);
            trait.setText(traitSpannable);
            // The tag carries the item_id used in the detail URL. The view id carries the list
            // index, which the click handler reads back as position.
            item_view.setTag(detail_list.get(i).getItem_id());
            item_view.setId(i);
            item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.valueOf(view.getId());
                    // The label number is recomputed from the static row and column, e.g. row 1
                    // and column 3 with gridNum 4 give 1*4+3 = 7. The item number is 1-based.
                    statisticListItemClick(m_index,m_index2*gridNum+m_index3,position+1,m_group_content,m_label_id,m_label_num,m_label_content,detail_list.get(position).getItem_id(),(position+1)+"",detail_list.get(position).getName());

                    new Router("/app/web_common").build().withBoolean("isPK", true).withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + view.getTag().toString()).withString("type", "0").navigation(context);

                }
            });
            details_layout.addView(item_view);
        }
    }

    /**
     * Linear scan of this adapter's own list. It returns true as soon as any chip is checked.
     */
    public  boolean getHasChecked(){
        for(int i=0;i<list.size();i++){
            if(list.get(i).isIscheck()){
                return true;
            }
        }
        return false;
    }
    @Override
    public int getItemViewType(int position) {
        // Every chip uses the same layout, so a single view type is enough.
        return 0;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Checked state only changes the chip's background and text color here. Selection itself
        // is decided outside this adapter and arrives through isIscheck.
        holder.checkbox.setText(list.get(position).getName());

        if (list.get(position).isIscheck()) {
            holder.checkbox.setBackgroundResource(R.drawable.project_tag_item_checked_bg);
            holder.checkbox.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.checkbox.setBackgroundResource(R.drawable.project_tag_item_bg);
            holder.checkbox.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        }
        // This branch runs on every bind of a checked item. A level "3" item's detail page opens on
        // its tap (below), not here. Any other item sends a new request, which refills
        // details_layout.
        if (list.get(position).isIscheck()) {
            if(!"3".equalsIgnoreCase(list.get(position).getSon_item_level())){
                holder.imageView.setVisibility(View.VISIBLE);
                if(tags_detail_layout!=null) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    tags_detail_layout.setVisibility(View.VISIBLE);
                    getData(list.get(position).getMenu2_id());
                }
                // The tag joins menu2_id and name with a comma. It is sent unchanged as
                // menu2_id_name when the full list opens.
                show_all.setTag(list.get(position).getMenu2_id() + "," + list.get(position).getName());
                show_all.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        // index is passed as is, not minus 1 as in the tap handler. index2 comes
                        // from the static fields of the last tap.
                        new Router("/app/menu2_list").build().withString("menu2_id_name", view.getTag().toString()).withInt("index1", index).withInt("index2", m_index2*gridNum+m_index3).navigation(context);
                        statisticShowAllClick(m_index,m_index2*gridNum+m_index3,m_group_content,m_label_id,m_label_num+"",m_label_content);

                    }
                });
            }

        } else {
            // The detail panel is hidden only when no chip in this row's list is checked. Another
            // row may still own the panel.
            holder.imageView.setVisibility(View.GONE);
            if (getHasChecked() == false) {
                if(tags_detail_layout!=null) {
                    tags_detail_layout.setVisibility(View.GONE);
                }
            }
        }
        // The tag stores menu2_id, which the tap handler sends as tag_id when the chip is
        // unchecked.
        holder.checkbox.setTag(list.get(position).getMenu2_id());
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The group name is copied into the static field on every tap, whichever
                    // branch runs.
                    m_group_content = group_content;
                    if("3".equalsIgnoreCase(list.get(position).getSon_item_level())){
                        m3_index3 = position+1;
                        m3_index = index - 1;
                        m3_index2 = index2;
                        m3_label_id = list.get(position).getMenu2_id();
                        // The 1-based label number across the whole group: e.g. index2 1, gridNum
                        // 4 and position 2 give 1*4+2+1 = "7".
                        m3_label_num = index2*gridNum+position+1+"";
                        m3_label_content = list.get(position).getName();
                        new Router("/app/web_common").build().withBoolean("isPK", true).withString("url",
                                        AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + list.get(position).getMenu2_id()).
                                withString("type", "0").navigation(context);
                        statisticListClick(m3_index,m3_label_num,m_group_content,m3_label_id,m3_label_num,m3_label_content);
                    }else {
                        m_index3 = position+1;
                        m_index = index - 1;
                        m_index2 = index2;
                        m_label_id = list.get(position).getMenu2_id();
                        m_label_num = index2*gridNum+position+1+"";
                        m_label_content = list.get(position).getName();
                        String tag_id = "";
                        // Tapping an already checked chip sends "-1" instead of its id. The
                        // callback therefore tells a tap on the open chip apart from a new
                        // selection.
                        if (list.get(position).isIscheck()) {
                            tag_id = "-1";
                        } else {
                            tag_id = v.getTag().toString();
                        }
                        // The group number is reported 0-based, while the row and the chip
                        // position are sent raw.
                        mCallBack.onTagClick(index - 1, tag_id, false, m_label_id, m_label_content, index2, position);
                        statisticListClick(m_index,m_label_num,m_group_content,m_label_id,m_label_num,m_label_content);
                    }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.project_tag_recyclerview_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    /**
     * checkbox shows the chip text; imageView is the indicator under it, visible only while the
     * chip is checked.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView checkbox;
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            checkbox = (SyTextView) view.findViewById(R.id.checkbox);
            imageView = (ImageView) view.findViewById(R.id.bottom_image);
        }
    }

    /**
     * Must be set before any non-level-3 chip is tapped, because the tap handler calls mCallBack
     * directly.
     */
    public void setCallBack(ShowDetailCallBack callBack) {
        this.mCallBack = callBack;
    }
}
