/*
 * Lists one product category. Position 0 is a hot-search header whose title and type come from
 * itemType ("1", "2" or "3"). Each later position is a second-level group: a name header plus its
 * items split into rows of gridNum. Each row gets its own non-scrolling grid RecyclerView backed
 * by a ProjectDrugsItemRecyclerAdapter. setData writes index and the static groupname before
 * genItemViews builds the rows, so the rows receive the group being bound. Tapping a group name
 * opens the brand or generic second-level page and records a page statistic.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.OtherItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.view.ProjectHotSearchView;
import com.selvarix.soyoungapp.projecttreasures.main.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProjectOtherListRecyclerAdapter extends RecyclerView.Adapter<ProjectOtherListRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<OtherItemBean.SecondListBean> secondListBeanlist;
    private OtherItemBean bean;
    private int index;
    private String itemType = "1";
    /**
     * These fields are overwritten for every row inflated, so after binding they refer only to the
     * most recently built row.
     */
    ProjectDrugsItemRecyclerAdapter projectItemRecyclerAdapter;
    RecyclerView recyclerView;
    LinearLayout details_layout;
    SyTextView show_all;
    private LinearLayout tags_detail_layout;
    List<ProjectItemRecyclerAdapter> allAdapter = new ArrayList<>();
    private int gridNum = 3;
    /**
     * One builder is shared by all name taps on this adapter and is reconfigured before each track
     * call.
     */
    public  FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    /**
     * Static, so the value is shared across instances. groupname is written in setData and read
     * when item rows are created.
     */
    private  static String group_content = "";
    private  static String groupId;
    private  static String label_id = "";
    private  static int label_num = 0;
    private  static String label_content = "";
    private static String groupname;
    private int startX = 0;
    private int startY = 0;
    private int endX = 0;
    private int endY = 0;

    public ProjectOtherListRecyclerAdapter(Context context, OtherItemBean bean,String itemType) {
        this.context = context;
        this.secondListBeanlist = bean.getSecond_list();
        this.bean = bean;
        this.itemType = itemType;
    }

    /**
     * An itemType other than "1", "2" or "3" leaves the title as it was, but the type and data are
     * still passed on.
     */
    private void genHotSearch(ViewHolder holder,List<OtherItemBean.HotListBean> list){
        switch (itemType){
            case "1":
                holder.projectHotSearchView.setTitle(context.getString(R.string.project_drugs_type));
                break;
            case "2":
                holder.projectHotSearchView.setTitle(context.getString(R.string.project_instrument_type));
                break;
            case "3":
                holder.projectHotSearchView.setTitle(context.getString(R.string.project_material_type));
                break;
        }
        holder.projectHotSearchView.setType(itemType);
        holder.projectHotSearchView.setDrugsData(list);

    }
    /**
     * Old rows are removed first so a recycled holder does not keep the previous group's rows.
     * Empty data leaves the layout blank.
     */
    private void genItemViews(ViewHolder holder, List<OtherItemBean.SecondListBean.ItemListBean> data) {
        holder.all_items_layout.removeAllViews();
        if (data == null || data.size() == 0) {
            return;
        }

        List<List<OtherItemBean.SecondListBean.ItemListBean>> listList = splitList(data, gridNum);
        for (int i = 0; i < listList.size(); i++) {
            View item_view = LayoutInflater.from(context).inflate(R.layout.project_item_child_recyclerview, null);
            recyclerView = (RecyclerView) item_view.findViewById(R.id.recyclerView);
            tags_detail_layout = (LinearLayout) item_view.findViewById(R.id.tags_detail_layout);
            details_layout = (LinearLayout) item_view.findViewById(R.id.details_layout);
             // index and groupname were set by setData just before this call, so each row adapter
             // gets this group's position and name, plus its row number i.
             projectItemRecyclerAdapter = new ProjectDrugsItemRecyclerAdapter(context, listList.get(i), index, i,groupname);
             projectItemRecyclerAdapter.setType(itemType);
            // Scrolling is disabled in both directions so the nested grid lays out at full height
            // inside the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(context, gridNum) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    });
            recyclerView.addItemDecoration(new SpacesItemDecoration(2));
            recyclerView.setAdapter(projectItemRecyclerAdapter);
            recyclerView.setFocusable(false);
            recyclerView.setClickable(false);
            holder.all_items_layout.addView(item_view);

        }
    }

    /**
     * Splits the list into consecutive chunks of groupSize, with the last chunk shorter. For
     * example, 7 items with size 3 give count (7+2)/3 = 3 and the ranges [0,3), [3,6), [6,7). The
     * chunks are subList views of the input list.
     */
    private List<List<OtherItemBean.SecondListBean.ItemListBean>> splitList(List<OtherItemBean.SecondListBean.ItemListBean> addressList, int groupSize) {
        if (addressList == null || addressList.size() == 0 || groupSize < 1) {
            // Returns null on empty input or a size below 1. genItemViews returns before calling
            // this on empty data.
            return null;
        }
        List<List<OtherItemBean.SecondListBean.ItemListBean>> singleList = new ArrayList<List<OtherItemBean.SecondListBean.ItemListBean>>();
        int listSize = addressList.size();
        int count = (listSize + groupSize - 1) / groupSize;

        for (int i = 0; i < count; i++) {
            int fromIndex = i * groupSize;
            int toIndex = (i + 1) * groupSize;
            if (toIndex > listSize) {
                toIndex = listSize;
            }
            List<OtherItemBean.SecondListBean.ItemListBean> newList = addressList.subList(fromIndex, toIndex);
            singleList.add(newList);
        }
        return singleList;
    }

    /**
     * View type 0 is the header at position 0; type 1 covers every group row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the header, so groups map to position - 1.
        return secondListBeanlist.size() + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
           genHotSearch(holder,bean.getHot_list());
        } else {
            setData(holder, secondListBeanlist.get(position - 1), position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        if (viewType == 0) {
            itemView = LayoutInflater.from(context).inflate(R.layout.project_home_header2, viewGroup, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.project_item_view, viewGroup, false);
        }
        return new ViewHolder(itemView, viewType,itemType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private SyTextView name;
        private LinearLayout all_items_layout;
        private  ProjectHotSearchView projectHotSearchView;
        /**
         * Only the views of the given type are looked up. A header holder's name and
         * all_items_layout stay null, as does a group holder's projectHotSearchView.
         */
        public ViewHolder(View itemView, int viewType,String type) {
            super(itemView);
            if (viewType == 1) {
                name = (SyTextView) itemView.findViewById(R.id.name);
                all_items_layout = (LinearLayout) itemView.findViewById(R.id.all_items_layout);
            } else if (viewType == 0) {
                projectHotSearchView = (ProjectHotSearchView) itemView.findViewById(R.id.hot_search_layout);
                projectHotSearchView.setType(type);
            }
        }
    }

    public void setData(final ViewHolder holder, final OtherItemBean.SecondListBean bean_second, int i) {
        holder.name.setText(bean_second.getName());
        groupname = bean_second.getName();
        // index is the adapter position of the group, 1-based because of the header. It is read by
        // genItemViews below.
        index = i;
        // Keeps a handle to this adapter so the lambda reads itemType and context at tap time, not
        // at bind time.
        final ProjectOtherListRecyclerAdapter adapter = this;
        // throttleFirst lets through one tap per 1500 ms, so rapid taps do not open duplicate
        // pages.
        RxView.clicks(holder.name).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            // show_type "2" routes to the brand page; any other value, empty included, routes to
            // the generic second-level page.
            if(!TextUtils.isEmpty(bean_second.getShow_type()) && "2".equals(bean_second.getShow_type())){
                new Router("/app/project_second_brand").build().withString("id", bean_second.getItem_product_menu2_id()).withString("title", bean_second.getName()).withString("type", adapter.itemType).withString("show_type",bean_second.getShow_type()).navigation(adapter.context);
            }else {
                new Router("/app/project_second").build().withString("id", bean_second.getItem_product_menu2_id()).withString("title", bean_second.getName()).withString("type", adapter.itemType).withString("show_type",bean_second.getShow_type()).navigation(adapter.context);
            }
            // No statistic is sent for an empty itemType. An unknown itemType is sent with an
            // empty page_id.
            if(!TextUtils.isEmpty(adapter.itemType)){
                String page_id = "";
                switch (adapter.itemType){
                    case "1":
                        page_id = "canon:hot_brand";
                        break;
                    case "2":
                        page_id = "canon:hot_instrument";
                        break;
                    case "3":
                        page_id = "canon:hot_material";
                        break;
                }
                adapter.statisticBuilder.setPage(page_id, LoginDataCenterController.getInstance().userKey).setCurrPageExt( new String[0]);
                FenberexStatistic.getInstance().track( adapter.statisticBuilder.build());
            }
        });
        // Removing focus from the name keeps it from taking focus inside the list.
        holder.name.setFocusable(false);
        holder.name.setFocusableInTouchMode(false);
        genItemViews(holder, bean_second.getItem_list());
    }


    /**
     * Also resets gridNum to 3. The change affects only rows built by later binds.
     */
    public void setType(String type) {
        this.itemType = type;
        this.gridNum = 3;
    }
}
