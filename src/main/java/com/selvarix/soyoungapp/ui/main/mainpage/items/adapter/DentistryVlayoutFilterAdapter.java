/*
 * Shows one row holding a four-tab strip above a container that displays one filter panel at a
 * time, with one panel per tab. Outside code calls the set...FilterView methods. These create each
 * tab's builder once, hand it the shared DentistryVlayoutFilterBean and that tab's value listener
 * through BuilderOperate, and then swap the builder's view into the container through
 * addFilterView. tabPosition is updated by tab taps and by setTabIndex, and it decides which
 * builder the tab-dependent calls reach. The container can be filled only after onBindViewHolder
 * has stored the holder; calls made before that create the builder but show nothing.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.tablayout.CommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.mainpage.listener.VlayoutGetValueLisener;

import java.util.ArrayList;
import java.util.List;

public class DentistryVlayoutFilterAdapter extends DelegateAdapter.Adapter {

    public LayoutHelper mLayoutHelper;
    private Context context;

    /**
     * Rebuilt on every bind, so it holds exactly the four tab titles.
     */
    private ArrayList<CustomTabEntity> mTabEntities;
    private OnClickTabListener onClickTabListener = null;

    /**
     * The holder from the latest bind. addFilterView and setTabIndex reach the views through it,
     * and it stays null until the first bind.
     */
    private MainViewHolder holder;

    /**
     * 定好过滤之后的岗哨
     * 1 按类型分别创建，并持有filter builder 再直接在类型内复用 进行瘦身
     * 2  外部调用到时候 显示对应的filterView 并且做私有方法做瘦身
     *
     * @param context
     * @param shopVlayoutGetValueLisener
     * @param diaryVlayoutGetValueLisener
     * @param hosVlayoutGetValueLisener
     * @param docVlayoutGetValueLisener
     * @param layoutHelper
     */
    public DentistryVlayoutFilterAdapter(Context context,
                                         VlayoutGetValueLisener shopVlayoutGetValueLisener,
                                         VlayoutGetValueLisener diaryVlayoutGetValueLisener,
                                         VlayoutGetValueLisener hosVlayoutGetValueLisener,
                                         VlayoutGetValueLisener docVlayoutGetValueLisener,
                                         LayoutHelper layoutHelper) {
        mTabEntities = new ArrayList<>();
        this.context = context;
        this.shopVlayoutGetValueLisener = shopVlayoutGetValueLisener;
        this.diaryVlayoutGetValueLisener = diaryVlayoutGetValueLisener;
        this.hosVlayoutGetValueLisener = hosVlayoutGetValueLisener;
        this.docVlayoutGetValueLisener = docVlayoutGetValueLisener;
        this.mLayoutHelper = layoutHelper;
    }

    public interface OnClickTabListener {
       void clickTab(int tabPosition);
    }

    public void setOnClickTabListener(OnClickTabListener listener) {
        this.onClickTabListener = listener;
    }

    /**
     * Replaces whatever the container holds with the given view, sized to the full display width
     * and its own content height, so only one panel shows at a time. Returns without change while
     * no holder has been bound.
     */
    private void addFilterView(View view) {

        if (holder == null || holder.filter_parent_layout == null) {
            return;
        }

        // Locks on the container so that removal and insertion happen as one step for any threads
        // that take the same lock.
        synchronized (holder.filter_parent_layout) {
            //view是否可以复用的去处理
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(SystemUtils.getDisplayWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);


            if (holder.filter_parent_layout.getChildCount() > 0) {//要复用的view

                int i = 0;
                for (; i < holder.filter_parent_layout.getChildCount(); i++) {

                    if (view == holder.filter_parent_layout.getChildAt(i)) {//找到的复用的view
                        break;
                    }

                }
            }

            // Removing everything first also detaches the given view when it is already shown
            // here, so re-adding the same panel does not break the rule that a child view may have
            // only one parent.
            holder.filter_parent_layout.removeAllViews();
            holder.filter_parent_layout.addView(view, params);
        }

    }

    /**
     * Index of the selected tab in the order the titles are added in onBindViewHolder: 0 goods, 1
     * diary, 2 institution, 3 doctor. The shop builder is tied to 0 and the hospital builder to 2.
     */
    private int tabPosition = 0;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (MainViewHolder) holder;

        // Clearing first keeps the list at four entries when the same row is bound again, instead
        // of growing to eight, twelve and so on.
        mTabEntities.clear();

        mTabEntities.add(new TabEntity("商品", 0, 0));
        mTabEntities.add(new TabEntity("日记", 0, 0));
        mTabEntities.add(new TabEntity("机构", 0, 0));
        mTabEntities.add(new TabEntity("医生", 0, 0));

        this.holder.common_tab.setTabData(mTabEntities);
        this.holder.common_tab.setmCommonTextBold(3);
        this.holder.common_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stored before notifying, so any of this adapter's methods that the listener
                // calls already see the new tab.
                tabPosition = position;
                if (onClickTabListener != null) {
                    onClickTabListener.clickTab(position);
                }

            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });

        // Only the shop panel is put back on rebind, and only once setShopFilterView has
        // created its builder.
        if (tabPosition == 0 && mShopBuilder != null) {
            addFilterView(mShopBuilder.getBuilderView());
        }


    }

    @Override
    public int getItemCount() {
        // Always supplies a single row: the tab strip together with its filter container.
        return 1;
    }

    /**
     * Copies every argument into the shared bean on each call, but creates and starts the shop
     * builder only on the first call. Later calls just put its existing view back into the
     * container.
     */
    public void setShopFilterView(List<ScreenModel> fillterItemList, FilterMode mFilterMode, List<SortFilterModel> item1List, String district_id, List<ScreenModel> screenModelList, List<ProvinceListModel> cityList,List<DistrictBuscircleMode> circleList, List<Menu1FilerModel> topProjectList) {
        dentistryVlayoutFilterBean.cityList = cityList;
        dentistryVlayoutFilterBean.district_id = district_id;
        dentistryVlayoutFilterBean.item1List = item1List;
        dentistryVlayoutFilterBean.mCircleList = circleList;
        dentistryVlayoutFilterBean.mFilterMode = mFilterMode;
        dentistryVlayoutFilterBean.screenModelList = screenModelList;
        dentistryVlayoutFilterBean.mShopfillterItemList = fillterItemList;
        dentistryVlayoutFilterBean.mTopProjectList = topProjectList;

        if (mShopBuilder == null) {

            mShopBuilder = new DentistryValayoutFeedShopBuilder(context);
            BuilderOperate mBuilder = new BuilderOperate(mShopBuilder);
            mBuilder.beginBuilder(dentistryVlayoutFilterBean, shopVlayoutGetValueLisener);
        }

        addFilterView(mShopBuilder.getBuilderView());

    }

    /**
     * Unlike the shop setter, this one writes its arguments into the bean only when the diary
     * builder is first created. Later calls ignore them and only show the panel again.
     */
    public void setDiaryFilterView(List<ScreenModel> fillterItemList, ItemCityModel cityModel) {
        if (mDiaryBuilder == null) {
            mDiaryBuilder = new DentistryValayoutFeedDiaryBuilder(context);
            BuilderOperate mBuilder = new BuilderOperate(mDiaryBuilder);
            dentistryVlayoutFilterBean.mDiaryfillterItemList = fillterItemList;
            // Set on the shared bean, so it stays true for any builder started after the diary
            // one.
            dentistryVlayoutFilterBean.isHideProject=true;
            dentistryVlayoutFilterBean.diaryItemCityModel = cityModel;
            mBuilder.beginBuilder(dentistryVlayoutFilterBean, diaryVlayoutGetValueLisener);
        }
        addFilterView(mDiaryBuilder.getBuilderView());
    }

    /**
     * Hospital and doctor panels use the same builder class but separate instances, each with its
     * own listener. Both write the city into the same bean field, docHosItemCityModel.
     */
    public void setHosFilterView(ItemCityModel cityModel) {
        if (mHosBuilder == null) {
            mHosBuilder = new DentistryValayoutFeedDocHosBuilder(context);
            BuilderOperate mBuilder = new BuilderOperate(mHosBuilder);

            dentistryVlayoutFilterBean.docHosItemCityModel = cityModel;
            mBuilder.beginBuilder(dentistryVlayoutFilterBean, hosVlayoutGetValueLisener);
        }
        addFilterView(mHosBuilder.getBuilderView());
    }

    /**
     * 外部调用设置filter 医生的 city
     */
    public void setDocFilterView(ItemCityModel cityModel) {
        if (mDocBuilder == null) {
            mDocBuilder = new DentistryValayoutFeedDocHosBuilder(context);
            BuilderOperate mBuilder = new BuilderOperate(mDocBuilder);
            dentistryVlayoutFilterBean.docHosItemCityModel = cityModel;
            mBuilder.beginBuilder(dentistryVlayoutFilterBean, docVlayoutGetValueLisener);
        }
        addFilterView(mDocBuilder.getBuilderView());
    }

    /**
     * Chooses the builder by tabPosition: 2 picks the hospital builder, and every other value,
     * including 0 and 1, picks the doctor builder. An existing builder gets the new city through
     * resetCircle instead of being rebuilt. For example, with tabPosition 3 and mDocBuilder
     * already made, only mDocBuilder.resetCircle(cityModel) runs before its view is shown.
     */
    public void setHosDocFilterView(ItemCityModel cityModel) {
        DentistryValayoutFeedBuilder builder;
        if (tabPosition == 2) {
            if (mHosBuilder == null) {
                mHosBuilder = new DentistryValayoutFeedDocHosBuilder(context);
                BuilderOperate mBuilder = new BuilderOperate(mHosBuilder);

                dentistryVlayoutFilterBean.docHosItemCityModel = cityModel;
                mBuilder.beginBuilder(dentistryVlayoutFilterBean, hosVlayoutGetValueLisener);
            } else {
                mHosBuilder.resetCircle(cityModel);
            }
            builder = mHosBuilder;
        } else {
            if (mDocBuilder == null) {
                mDocBuilder = new DentistryValayoutFeedDocHosBuilder(context);
                BuilderOperate mBuilder = new BuilderOperate(mDocBuilder);
                dentistryVlayoutFilterBean.docHosItemCityModel = cityModel;
                mBuilder.beginBuilder(dentistryVlayoutFilterBean, docVlayoutGetValueLisener);
            } else {
                mDocBuilder.resetCircle(cityModel);
            }
            builder = mDocBuilder;

        }
        addFilterView(builder.getBuilderView());
    }

    /**
     * Acts only while the shop tab (0) is selected; on other tabs the list is dropped. Expects
     * setShopFilterView to have created mShopBuilder first.
     */
    public void resetCircle(List<DistrictBuscircleMode> list) {
        if (tabPosition == 0) {
            mShopBuilder.resetCircle(list);
        }
    }

    /**
     * Follows the same tab-0 rule as resetCircle and passes both strings to the shop builder.
     */
    public void resetCityNoDataView(String s, String s1) {
        if (tabPosition == 0) {
            mShopBuilder.resetCitydataView(s, s1);
        }
    }

    /**
     * Selects a tab from its string index and notifies the listener as a tap would. Null or empty
     * input is ignored. Text that is not an integer throws NumberFormatException, which is caught
     * and logged, and tabPosition stays unchanged. For example, "2" sets tabPosition to 2, selects
     * the institution tab and calls clickTab(2).
     */
    public void setTabIndex(String tabIndex) {
        if (!TextUtils.isEmpty(tabIndex)) {
            try {
                // Assigned before setCurrentTab runs, so if a later step throws, tabPosition still
                // keeps the parsed value.
                tabPosition = Integer.parseInt(tabIndex);
                holder.common_tab.setCurrentTab(tabPosition);
                if (onClickTabListener != null) {
                    onClickTabListener.clickTab(tabPosition);
                }
            } catch (Exception e) {
                LogUtils.e("8888888888888888");

            }
        }
    }


    /**
     * Caches the tab strip and the container that addFilterView fills.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        CommonTabLayout common_tab;
        RelativeLayout filter_parent_layout;

        public MainViewHolder(View itemView) {
            super(itemView);
            common_tab = (CommonTabLayout) itemView.findViewById(R.id.common_tab);
            filter_parent_layout = (RelativeLayout) itemView.findViewById(R.id.filter_parent_layout);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.tooth_main_item_filters, parent, false));
    }

    public interface OnTvFilterListener {
        void clickFilter(FilterMode tvClick);
    }

    /**
     * One builder per tab. Each is created by its setter on first use and reused afterwards, so
     * its panel survives tab switches.
     */
    private DentistryValayoutFeedBuilder mShopBuilder;
    private DentistryValayoutFeedBuilder mDiaryBuilder;
    private DentistryValayoutFeedBuilder mDocBuilder;
    private DentistryValayoutFeedBuilder mHosBuilder;
    /**
     * A single input bean handed to every builder, so values written for one tab stay visible to
     * the others.
     */
    private DentistryVlayoutFilterBean dentistryVlayoutFilterBean = new DentistryVlayoutFilterBean();
    private VlayoutGetValueLisener shopVlayoutGetValueLisener;
    private VlayoutGetValueLisener diaryVlayoutGetValueLisener;
    private VlayoutGetValueLisener hosVlayoutGetValueLisener;
    private VlayoutGetValueLisener docVlayoutGetValueLisener;


}
