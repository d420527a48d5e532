/*
 * Binds a vertical list whose first row is a banner carousel, second row a hot-search block, and
 * every later row one ItemListBean group with its menu2 entries laid out in grids of four columns.
 * Which menu2 entry is selected is stored in each entry's ischeck flag; disCheck keeps at most one
 * entry checked and rebinds the whole list, and tag clicks report the selected group's adapter
 * position through RVScrollCallBack. Banner taps rely on two cooperating touch listeners: OnClick
 * records a page's redirect URL on ACTION_DOWN, and the pager's listener opens mBannerUrl on
 * ACTION_UP when the finger barely moved. A canTouch flag, cleared on each opened tap and restored
 * by a timer, limits how often a banner opens. The pager's listener also decides whether the view
 * two levels above it may intercept the gesture.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenberex.arouter.Router;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.library.viewpagerindictor.LinePageIndicator;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.base.RXUtils;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.view.ProjectHotSearchView;
import com.selvarix.soyoungapp.projecttreasures.main.view.RVScrollCallBack;
import com.selvarix.soyoungapp.projecttreasures.main.view.ShowDetailCallBack;
import com.selvarix.soyoungapp.projecttreasures.main.view.SpacesItemDecoration;
import com.selvarix.soyoungapp.projecttreasures.main.view.SpacesItemLRTBDecoration;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ProjectItemListRecyclerAdapter extends RecyclerView.Adapter<ProjectItemListRecyclerAdapter.ViewHolder> {

    /**
     * Group rows read list, while the banner and hot-search rows read bean directly; both are
     * taken from the constructor's bean.
     */
    private Context context;
    private List<ProjectItemBean.ItemListBean> list;
    /**
     * Set to the adapter position of the group row being bound, then passed to each
     * ProjectItemRecyclerAdapter built in the same bind.
     */
    private int index;
    private RVScrollCallBack rvScrollCallBack;
    /**
     * Static, so its value is shared by every instance; setData writes the current group's name
     * here just before genItemViews passes it on.
     */
    private static String group_content = "";
    ProjectItemRecyclerAdapter projectItemRecyclerAdapter;
    RecyclerView recyclerView;
    ProjectBannerAdapter mBannerAdapter;
    private RecyclerView banner_recyclerView;
    private List<View> mBannerViews;
    private int currentBannerIndex = 0;
    private boolean canTouch = true;
    private String mBannerUrl = "";
    /**
     * Coordinates of the last ACTION_DOWN and of the latest MOVE or UP on the banner pager,
     * compared in whole pixels.
     */
    private int startX = 0, startY = 0, endX = 0, endY = 0;
    private ProjectTagRecyclerAdapter projectTagRecyclerAdapter;
    private ProjectItemBean bean;
    private SmartRefreshLayout refreshLayout;

    /**
     * Scratch references reused while inflating banner pages; after genBanner they point at the
     * last page built.
     */
    View view = null;
    private ImageView image;
    private SyTextView tag_name;
    private SyTextView title;
    private View clickView;

    /**
     * Columns per grid and also the chunk size for splitList, so each grid row holds at most four
     * entries.
     */
    private int gridNum = 4;

    public ProjectItemListRecyclerAdapter(Context context, ProjectItemBean bean, SmartRefreshLayout refreshLayout) {
        this.context = context;
        list = bean.getItem_list();
        this.bean = bean;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Restores canTouch once the 1500 timer fires, so a second banner tap within that window is
     * ignored.
     */
    private void changeStatus() {
        RXUtils.timer(1500, new RXUtils.IRxNext() {
            @Override
            public void doNext(long number) {
                canTouch = true;
            }
        });
    }

    /**
     * Builds one page per BannerBean, each with its image, texts, a four-column tag grid and a
     * clickView whose OnClick listener carries that banner's redirect URL.
     */
    private void genBanner(ViewHolder myViewHolder, List<ProjectItemBean.BannerBean> banner) {
        mBannerViews = new ArrayList<>();
        for (int i = 0; i < banner.size(); i++) {
            view = LayoutInflater.from(context).inflate(R.layout.project_banner_layout, null);
            image = (ImageView) view.findViewById(R.id.image);
            tag_name = (SyTextView) view.findViewById(R.id.tag_name);
            title = (SyTextView) view.findViewById(R.id.title);
            banner_recyclerView = (RecyclerView) view.findViewById(R.id.banner_recyclerView);
            clickView = view.findViewById(R.id.clickView);
            Tools.displayImage(context, banner.get(i).getPic_url(), image, R.drawable.project_banner);

            tag_name.setText(banner.get(i).getTag_name());
            title.setText(banner.get(i).getName());

            projectTagRecyclerAdapter = new ProjectTagRecyclerAdapter(context, banner.get(i).getItem(), i);
            banner_recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            banner_recyclerView.addItemDecoration(new SpacesItemLRTBDecoration(2));
            banner_recyclerView.setAdapter(projectTagRecyclerAdapter);

            clickView.setOnTouchListener(new OnClick(banner.get(i).getRedirect_url()));
            mBannerViews.add(view);
        }
        // With an empty banner list the pager gets an adapter with no pages, and auto-scroll is
        // stopped below.
        mBannerAdapter = new ProjectBannerAdapter(mBannerViews);
        myViewHolder.mViewPager.setAdapter(mBannerAdapter);
        myViewHolder.mViewPager.setCurrentItem(0);
        // The size check avoids a modulo by zero; for any non-empty list the index resolves to 0.
        if (mBannerViews.size() != 0) {
            currentBannerIndex = 0 % mBannerViews.size();
        }
        myViewHolder.indicator.setViewPager(myViewHolder.mViewPager, currentBannerIndex, mBannerViews.size());
        myViewHolder.mViewPager.setInterval(6 * 1000);
        // Auto-scroll only runs with two or more pages; a single page stays still.
        if (mBannerViews.size() > 1) {
            myViewHolder.mViewPager.startAutoScroll();
        } else {
            myViewHolder.mViewPager.stopAutoScroll();
        }
        myViewHolder.indicator.setCurrentItem(currentBannerIndex);

        // Holders are recycled and rebound, so the previous listener is removed first; otherwise
        // each bind would add another listener updating the indicator.
        if (myViewHolder.pageChangeListener != null) {
            myViewHolder.mViewPager.removeOnPageChangeListener(myViewHolder.pageChangeListener);
        }
        myViewHolder.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentBannerIndex = i;
                // Keeps the indicator index within 0 to size minus 1, e.g. a reported page 7 with
                // 3 pages becomes 1.
                currentBannerIndex = currentBannerIndex % mBannerViews.size();
                myViewHolder.indicator.setCurrentItem(currentBannerIndex);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        myViewHolder.mViewPager.addOnPageChangeListener(myViewHolder.pageChangeListener);


        myViewHolder.mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        endX = (int) event.getX();
                        endY = (int) event.getY();
                        // A mostly vertical move lets the ancestor intercept, e.g. dx 30 and dy 40
                        // gives false; dx 60 gives true, which keeps horizontal swipes on the
                        // pager.
                        if (Math.abs(endX - startX) <= 50 && Math.abs(endY - startY) >= Math.abs(endX - startX)) {
                            myViewHolder.mViewPager.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            myViewHolder.mViewPager.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        endX = (int) event.getX();
                        endY = (int) event.getY();
                        try {
                            // Counts as a tap only when both axes moved under 50 pixels and no tap
                            // opened within the lock window; canTouch is cleared before navigation
                            // so a fast second UP is ignored.
                            if (canTouch && Math.abs(endX - startX) < 50 && Math.abs(endY - startY) < 50) {
                                canTouch = false;
                                changeStatus();
                                // mBannerUrl holds the URL recorded by the page's OnClick listener
                                // on ACTION_DOWN; an empty value opens nothing and logs no
                                // statistic.
                                if (!TextUtils.isEmpty(mBannerUrl)) {
                                    Uri uri = Uri.parse(mBannerUrl);
                                    // URLs with the "app.fenberex" scheme are started as a VIEW
                                    // intent. Every other URL opens in the web page route.
                                    if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    } else {
                                        new Router("/app/web_common").build()
                                                .withString("url", mBannerUrl).navigation(context);
                                    }
                                    statisticImageClick(currentBannerIndex);
                                }
                            }
                        } catch (Exception e) {

                        }
                        // Re-evaluates interception at the end of the gesture; when neither branch
                        // matches, the last setting from ACTION_MOVE stays in place.
                        if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                            myViewHolder.mViewPager.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        } else if (Math.abs(endY - startY) > 100 && Math.abs(endX - startX) < Math.abs(endY - startY)) {
                            myViewHolder.mViewPager.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                // Returning false leaves the pager's own swipe handling active.
                return false;
            }
        });
    }

    /**
     * The hot-search view was set to type "0" when its holder was created.
     */
    private void genHotSearch(ViewHolder holder, List<ProjectItemBean.GxListBean> gx_list) {
        holder.mProjectHotSearchView.setTitle(context.getString(R.string.project_hot_search_tips));
        holder.mProjectHotSearchView.setData(gx_list);
    }

    private void genItemViews(ViewHolder holder, List<ProjectItemBean.ItemListBean.Menu2ListBean> menu2_list) {
        // Recycled holders still contain grids from their previous group, so they are cleared
        // before new ones are added.
        holder.all_items_layout.removeAllViews();
        holder.all_items_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the group background with the id "-1" clears every selection, as long as
                // no entry has that id; the list is only rebound if something was checked.
                disCheck("-1");
            }
        });
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disCheck("-1");
            }
        });

        // e.g. 10 entries produce three grids of 4, 4 and 2; a null or empty list yields null and
        // no grid is added.
        List<List<ProjectItemBean.ItemListBean.Menu2ListBean>> split = splitList(menu2_list, gridNum);
        if (split != null && split.size() != 0) {
            for (int i = 0; i < split.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.project_item_child_recyclerview, null);
                recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                projectItemRecyclerAdapter = new ProjectItemRecyclerAdapter(context, split.get(i), index, i, group_content);
                // Scrolling is disabled in both directions so each small grid only lays out its
                // cells.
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
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Any finger lift on a grid clears the selection; false is returned so the
                        // cells still receive the touch and can set a new selection through the
                        // callback.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            disCheck("-1");
                        }

                        return false;
                    }
                });

                projectItemRecyclerAdapter.setTaglayout(view);
                projectItemRecyclerAdapter.setCallBack(new ShowDetailCallBack() {
                    @Override
                    public void onTagClick(int groupPostion, String id, boolean isChecked, String name, String redirect_url, int
                            level, int center_num) {
                        // disCheck checks only the entry with this id and returns its group index;
                        // adding 2 skips the banner and hot-search rows, giving the group's
                        // adapter position. rvScrollCallBack must have been set before a tag can
                        // be clicked.
                        int groupIndex = disCheck(id);
                        if (!"-1".equalsIgnoreCase(id))
                            rvScrollCallBack.onTagClick(groupIndex + 2);
                    }
                });
                holder.all_items_layout.addView(view);
            }
        }
    }

    /**
     * Stops at the first checked entry in any group and returns true; false when nothing is
     * checked or list is empty.
     */
    private boolean hasChecked() {
        for (int i = 0; i < list.size(); i++) {
            for (int i1 = 0; i1 < list.get(i).getMenu2_list().size(); i1++) {
                if (list.get(i).getMenu2_list().get(i1).isIscheck()) {
                    list.get(i).getMenu2_list().get(i1).setIscheck(true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks every entry of every group, checking only those whose id matches case-insensitively
     * and unchecking all others. It returns the index of the last matching group, or -1. A rebind
     * happens only if a match was found or something had been checked before, so clearing an
     * already clear list does no work.
     */
    public int disCheck(String menu2_id) {
        boolean hasCheck = false;
        int group_selected_id = -1;
        for (int i = 0; i < list.size(); i++) {
            for (int i1 = 0; i1 < list.get(i).getMenu2_list().size(); i1++) {
                if (list.get(i).getMenu2_list().get(i1).isIscheck()) hasCheck = true;
                if (list.get(i).getMenu2_list().get(i1).getMenu2_id().equalsIgnoreCase(menu2_id)) {
                    list.get(i).getMenu2_list().get(i1).setIscheck(true);
                    group_selected_id = i;
                } else {
                    list.get(i).getMenu2_list().get(i1).setIscheck(false);
                }
            }
        }
        if (group_selected_id != -1 || hasCheck == true) {
            notifyDataSetChanged();
        }
        return group_selected_id;
    }

    /**
     * 0 is the banner row, 1 the hot-search row, 2 every group row; onCreateViewHolder and
     * ViewHolder rely on these same numbers.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        if (position == 1)
            return 1;
        return 2;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private SyTextView name;
        private LinearLayout all_items_layout;
        private AutoScrollViewPager mViewPager;
        private LinePageIndicator indicator;
        private ProjectHotSearchView mProjectHotSearchView;
        private View clickView;
        private ViewPager.OnPageChangeListener pageChangeListener;

        /**
         * Looks up only the views for its type; fields for the other types stay null, so each gen
         * method must be used only with its own row type.
         */
        public ViewHolder(View itemView, int itemType) {
            super(itemView);
            if (itemType == 2) {
                // The whole group row is used as the click target for clearing the selection.
                clickView = itemView;
                name = (SyTextView) itemView.findViewById(R.id.name);
                all_items_layout = (LinearLayout) itemView.findViewById(R.id.all_items_layout);
            } else if (itemType == 1) {
                mProjectHotSearchView = (ProjectHotSearchView) itemView.findViewById(R.id.hot_search_layout);
                mProjectHotSearchView.setType("0");
            } else {
                mViewPager = (AutoScrollViewPager) itemView.findViewById(R.id.viewPager);
                indicator = (LinePageIndicator) itemView.findViewById(R.id.indicator);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.project_home_header1, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.project_home_header2, parent, false);
        } else
            view = LayoutInflater.from(context).inflate(R.layout.project_item_view, parent, false);
        ViewHolder holder = new ViewHolder(view, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Group rows are offset by two, e.g. position 3 binds list.get(1).
        if (position == 0) {
            genBanner(holder, bean.getBanner());
        } else if (position == 1) {
            genHotSearch(holder, bean.getGx_list());
        } else
            setData(holder, list.get(position - 2), position);
    }

    /**
     * index and group_content must be set before genItemViews, which reads both when building the
     * grid adapters.
     */
    public void setData(ViewHolder holder, ProjectItemBean.ItemListBean bean, int position) {
        index = position;
        group_content = bean.getName();
        holder.name.setText(bean.getName());

        // The lambda captures this group's bean, so the header always opens the second tab for the
        // group it was bound with.
        holder.name.setOnClickListener(v ->
                new Router("/app/project_second_tab").build().withString("id", bean.getId())
                        .withString("title", bean.getName()).withString("type", "0").navigation(context));

        genItemViews(holder, bean.getMenu2_list());
    }

    @Override
    public int getItemCount() {
        // One banner row and one hot-search row come before the groups; an empty list still shows
        // both.
        return list.size() + 2;
    }

    public void setRvScrollCallBack(RVScrollCallBack rvScrollCallBack) {
        this.rvScrollCallBack = rvScrollCallBack;
    }

    /**
     * Records its page's URL on ACTION_DOWN and returns false so the pager still receives the
     * gesture and decides on ACTION_UP whether it was a tap.
     */
    class OnClick implements View.OnTouchListener {
        private String redirect_url;

        public OnClick(String redirect_url) {
            this.redirect_url = redirect_url;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mBannerUrl = redirect_url;
                    break;
            }
            return false;
        }
    }

    // Splits the list into consecutive chunks of at most splitNum items
    private List<List<ProjectItemBean.ItemListBean.Menu2ListBean>> splitList(List<ProjectItemBean.ItemListBean.Menu2ListBean> bannerList, int splitNum) {
        if (bannerList == null || bannerList.size() == 0 || splitNum < 1) {
            return null;
        }
        List<List<ProjectItemBean.ItemListBean.Menu2ListBean>> result = new ArrayList<List<ProjectItemBean.ItemListBean.Menu2ListBean>>();
        int bannerCount = bannerList.size();
        // Ceiling division, e.g. 10 items with splitNum 4 gives (10 + 3) / 4 = 3 chunks.
        int pageCount = (bannerCount + splitNum - 1) / splitNum;
        for (int i = 0; i < pageCount; i++) {
            // Each chunk is a subList view of the source list; the last one ends at bannerCount,
            // e.g. items 8 to 10.
            result.add(bannerList.subList(i * splitNum, (i + 1) * splitNum > bannerCount ? bannerCount : splitNum * (i + 1)));
        }
        return result;
    }

    /**
     * The zero-based page index becomes a one-based number, e.g. page 0 sends event
     * "Canon.tab1.hot1" and banner_num "1" to both statistics libraries.
     */
    private void statisticImageClick(int index) {
        int num = index + 1;
        TongJiUtils.onEvent("Canon.tab1.hot" + (num));
        FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
        builder.setStatus("1").setFromAction("canon:hot").setFromActionExt(new String[]{"banner_num", "" + num});
        FenberexStatistic.getInstance().track(builder.build());
    }
}
