/*
 * Shows a single row holding a pager of icon grids. The icon list is cut into pages of ten, and
 * each page is inflated from mainpage_old_tools with a five-column grid driven by
 * MainPageIconAdapter. A circle indicator follows the selected page. An optional background image
 * is drawn from bg, and color is handed through to each grid adapter. The row height is scaled
 * from the display width.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.library.viewpagerindictor.CirclePageIndicatorB;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.adapter.IconViewPagerAdapter;
import com.selvarix.soyoungapp.model.main.IconListModel;
import com.selvarix.soyoungapp.ui.main.MainPageIconAdapter;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class VlayoutHomeIconListAdapter extends DelegateAdapter.Adapter {

    private Context context;
    //当前滑动位置
    private int viewPagerIndex = 0;

    private LayoutHelper mLayoutHelper;
    /**
     * Icons for every page; each bind slices it into groups of ten.
     */
    private List<IconListModel> icon_list;
    private String              bg;
    /**
     * Passed unchanged to each page's MainPageIconAdapter.
     */
    private String              color;

    public VlayoutHomeIconListAdapter(Context context, LayoutHelper layoutHelper, List<IconListModel> list, String bg, String color) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.icon_list = list;
        this.bg = bg;
        this.color = color;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewholder(LayoutInflater.from(context).inflate(R.layout.mainpage_home_icon_list, parent, false));
    }


    @Override
    public int getItemCount() {
        // One row only; all pages live inside its pager.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hold, int position) {
        MyViewholder holder = (MyViewholder) hold;
        /** 根据屏幕宽度，设置条目高度*/
        int heightBetter = SystemUtils.getDisplayWidth(context) * 180 / 375;
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, heightBetter));

        List<View> views = new ArrayList<View>();
        // An empty or null bg hides the background view instead of loading an image; white is
        // passed to displayImage alongside the URL.
        if (!TextUtils.isEmpty(bg)) {
            holder.icon_bg.setVisibility(View.VISIBLE);
            Tools.displayImage(context, bg, holder.icon_bg, Color.parseColor("#FFFFFF"));
        } else {
            holder.icon_bg.setVisibility(View.GONE);
        }
        holder.icon_indicator.setFillColor(context.getResources().getColor(R.color.topbar_btn));
        holder.icon_indicator.setPageColor(context.getResources().getColor(R.color.color_f0f0f0));
        // Ceiling division: 23 icons give 23 / 10 = 2, plus 1 for the remainder, so 3 pages; an
        // empty list gives 0 pages.
        int total = icon_list.size() / 10;
        if (icon_list.size() % 10 != 0) {
            total = total + 1;
        }

        for (int i = 0; i < total; i++) {
            List<IconListModel> modelList = new ArrayList<>();
            // Page i takes indexes i*10 up to the smaller of (i+1)*10 and the list size, so the
            // third page of 23 icons holds indexes 20 to 22; the slice is copied into its own
            // list.
            modelList.addAll(icon_list.subList(i * 10, Math.min(icon_list.size(), (i + 1) * 10)));
            int paddingNum = SystemUtils.dip2px(context, 10.0F);
            View tools_view = LayoutInflater.from(
                    context).inflate(R.layout
                    .mainpage_old_tools, null, false);
            MyGridView mGridView = (MyGridView) tools_view
                    .findViewById(R.id.tools_gv);
            mGridView.setVerticalSpacing(SystemUtils.dip2px(context, 8.0F));
            mGridView.setPadding(paddingNum, SystemUtils.dip2px(context, 5.0F), paddingNum, paddingNum);
            // Five columns with at most ten icons per page fill at most two grid rows.
            mGridView.setNumColumns(5);
            MainPageIconAdapter adapter = new MainPageIconAdapter(context, modelList, i, color);
            mGridView.setAdapter(adapter);
            views.add(tools_view);
        }


        // Pages are rebuilt on every bind, replacing the previous pager adapter.
        final IconViewPagerAdapter adapter = new IconViewPagerAdapter(views);
        holder.icon_viewpager.setAdapter(adapter);
        holder.icon_viewpager.setCurrentItem(0);
        // Skips the modulo when there are no pages, since an int modulo by zero would throw.
        if (views.size() != 0) {
            viewPagerIndex = 0 % views.size();
        }
        // The indicator gets the page count and starts at page 0.
        holder.icon_indicator.setViewPager(holder.icon_viewpager, 0, views.size());
        holder.icon_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {


            }

            @Override
            public void onPageSelected(int position) {
                viewPagerIndex = position;
                // Keeps the indicator index within the page count.
                viewPagerIndex = viewPagerIndex % views.size();
                holder.icon_indicator.setSelectedPage(viewPagerIndex, position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // Refreshes both views after wiring, then moves the indicator to viewPagerIndex, which was
        // reset to 0 above whenever any page exists.
        adapter.notifyDataSetChanged();
        holder.icon_indicator.notifyDataSetChanged();
        holder.icon_indicator.setCurrentItem(viewPagerIndex);


    }


    /**
     * Holds the pager, circle indicator and background image of mainpage_home_icon_list.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        ViewPager              icon_viewpager;
        CirclePageIndicatorB   icon_indicator;
        ImageView              icon_bg;

        public MyViewholder(View itemView) {
            super(itemView);
            icon_viewpager = (ViewPager) itemView.findViewById(R.id.icon_viewpager);
            icon_indicator = (CirclePageIndicatorB) itemView.findViewById(R.id.icon_indicator);
            icon_bg = (ImageView) itemView.findViewById(R.id.icon_bg);
        }

    }
}
