/*
 * Drives a single-row filter bar in a vlayout list: a two-tab strip, city, sort, filter and
 * business-circle buttons, and a horizontal strip of quick-screen tags. A tap on a bar button
 * first calls the expand listener, then 200 ms later opens a drop-down popup under ll_filter,
 * unless the second tab is active. The city, sort and circle popups are built once and reused. The
 * filter popup is rebuilt on every open and edits the shared FilterMode through pending lists,
 * which only its confirm button copies into the committed lists and query strings. Results leave
 * through the listener interfaces near the end, and every popup and label method depends on the
 * holder stored by onBindViewHolder.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.tablayout.CommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.FilterCommonUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.ResizeScrollView;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.YueHuiSortPopAdapter;
import com.fenberex.component_data.adapter.YuehuiFiletrPropertyAdapter;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.PriceRangeItemModel;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.listener.MedicalBeantyPopImpl;
import com.fenberex.component_data.listener.QuickScreenImpl;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.FilterStatisticUtil;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemFirstActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 筛选栏：tab 切换、城市、排序、筛选弹窗、商圈及快捷筛选
 * <p>
 */
public class VlayoutItemFilterAdapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * Shared with the caller and the filter popup: its pending lists (the *TempList and *_temp_new
     * fields) collect picks while the popup is open, and the matching committed lists and m*String
     * fields are rewritten only by the confirm button.
     */
    private FilterMode filterBean;  //筛选
    /**
     * Rows of the sort popup; a picked row's getSort() value becomes the sort string sent to
     * OnSortFilterListener.
     */
    private List<SortFilterModel> item1List;
    public LayoutHelper mLayoutHelper;
    private String tag;
    /**
     * Set to false while tab index 1 is selected; every delayed popup runnable checks it, so the
     * bar buttons then only fire the expand callback.
     */
    private boolean isNeedShowPop = true;
    private OnClickTabListener onClickTabListener = null;
    private OnCityFilterListener onCityFilterListener = null;
    private OnSortFilterListener onSortFilterListener = null;
    private OnTvFilterListener onTvFilterListener = null;
    private OnScreenFilterListener onScreenFilterListener = null;
    private VlayoutItemSecondFilterAdapter.OnCircleListener onCircleListener = null;
    private OnExpandListener onExpandListener = null;
    /**
     * Rebuilt on each bind with the same two tab titles.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * 当前选中的城市
     */
    private String district_id = "0";
    /**
     * Label for the city button; when empty, the bind falls back to the located city or 全部城市. A
     * city pick or setDistrict_id updates it together with district_id.
     */
    private String sCityName = "";
    private List<ScreenModel> screenModelList;   //快捷筛选条件
    private List<ProvinceListModel> cityList;
    /**
     * Filter popup; unlike the other popups it is replaced by a new instance on every
     * showFilterPop call.
     */
    private SupportPopupWindow mPopup;
    /**
     * Created on first use and then reused, so their content and listeners are built only once.
     */
    private SupportPopupWindow cityPopup, sortPop;
    /**
     * Cached like the others, but resetCircleData sets it to null so the next showCirclePop builds
     * one over the new circle list.
     */
    public SupportPopupWindow circlePopup;
    /**
     * Current sort code as a string, starting at the constructor value; a sort pick sets it from
     * the chosen row, e.g. getSort() 15 becomes "15".
     */
    private String sort = "0";
    private YueHuiSortPopAdapter sortPopAdapter;
    /**
     * Set by onBindViewHolder and read by every popup, label and quick-screen method, so those
     * expect a bind to have happened; setFilterView is the only one that checks it for null.
     */
    private MainViewHolder holder;
    /**
     * One builder shared by every tracking call in this class; each call sets the action,
     * extension and status again before build().
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    /**
     * Index of the selected tab; setProductQuickScreen hides the quick-screen strip whenever it is
     * not 0.
     */
    private int tabPosition = 0;
    private CityPopView mCityPopView;
    public CirclePopView mCirclePopView;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<DistrictBuscircleMode> mCircleList = new ArrayList<>();
    /**
     * Remembers the filter button's highlight so a rebind restores it through tvSelected or
     * tvUnSelected.
     */
    private boolean isTvSelected = false;

    /**
     * Only stores references; no view work happens until onBindViewHolder. The lists are kept as
     * given, so later changes made by the caller to those list objects are seen here.
     */
    public VlayoutItemFilterAdapter(Context context, FilterMode filterBean, String tag, String sort,
                                    List<SortFilterModel> item1List, String district_id, List<ScreenModel> screenModelList,
                                    List<ProvinceListModel> cityList, List<DistrictBuscircleMode> item, LayoutHelper layoutHelper) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.screenModelList = screenModelList;
        this.cityList = cityList;
        this.district_id = district_id;
        this.sort = sort;
        this.item1List = item1List;
        this.tag = tag;
        this.filterBean = filterBean;
        this.mCircleList = item;
    }

    /**
     * vlayout asks each sub-adapter for its layout helper; this returns the one passed to the
     * constructor.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * The whole filter bar is a single item.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching; the RecyclerView adds the view itself.
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_item_filters, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Cached for the popup and label methods; with only one item this is the bar currently
        // shown.
        this.holder = (MainViewHolder) holder;
        // The circle button appears only when circle data exists; resetCircleData applies the same
        // rule later.
        if (mCircleList != null && mCircleList.size() > 0) {
            this.holder.circle_pop_rl.setVisibility(View.VISIBLE);
        } else {
            this.holder.circle_pop_rl.setVisibility(View.GONE);
        }
        // Cleared first so repeated binds keep exactly two tabs instead of appending more.
        mTabEntities.clear();
        // Tab 0 is 推荐商品 and tab 1 is 精选日记; index 1 is the one that blocks the popups.
        mTabEntities.add(new TabEntity("推荐商品",0,0));
        mTabEntities.add(new TabEntity("精选日记",0,0));
        this.holder.common_tab.setTabData(mTabEntities);
        this.holder.common_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //选中精选日记（position 1）时不弹出筛选框
                tabPosition = position;
                isNeedShowPop = position != 1;
                boolean mainpage = context instanceof MainpageItemFirstActivity;
                if (onClickTabListener != null) {
                    onClickTabListener.clickTab(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Each bar button follows the same pattern: the expand callback fires at once, then a
        // delayed runnable highlights the button with the up arrow and shows its popup, and that
        // popup's dismiss listener restores the grey label and down arrow.
        this.holder.filter_city.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onExpandListener != null) {
                    onExpandListener.expand();
                }
                // The popup opens 200 ms after the expand callback has run; if tab 1 is selected
                // in the meantime, isNeedShowPop stops it.
                Global.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isNeedShowPop) {
                            VlayoutItemFilterAdapter.this.holder.filter_city.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                            VlayoutItemFilterAdapter.this.holder.filter_city.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                            showCityPop();
                        }
                    }
                }, 200L);

            }
        });
        // Label priority: the last chosen city name, then LocationHelper's downCity, then the
        // fixed text 全部城市.
        if (!TextUtils.isEmpty(sCityName)) {
            this.holder.filter_city.setText(sCityName);
        } else {
            this.holder.filter_city.setText(TextUtils.isEmpty(LocationHelper.getInstance().downCity) ? "全部城市" : LocationHelper.getInstance().downCity);
        }
        this.holder.filter_sort.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onExpandListener != null) {
                    onExpandListener.expand();
                }
                Global.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isNeedShowPop) {
                            VlayoutItemFilterAdapter.this.holder.filter_sort.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                            VlayoutItemFilterAdapter.this.holder.filter_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                            showSortPop();
                        }
                    }
                }, 200L);
            }
        });
        this.holder.filter_tv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onExpandListener != null) {
                    onExpandListener.expand();
                }
                Global.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isNeedShowPop) {
                            // No dismiss listener resets this label; the highlight stays until the
                            // filter popup closes with every committed filter empty and calls
                            // tvUnSelected.
                            tvSelected();
                            showFilterPop();
                        }
                    }
                }, 200L);
            }
        });
        // Re-applies the saved filter-button highlight after a rebind.
        if (isTvSelected) {
            tvSelected();
        } else {
            tvUnSelected();
        }
        // Quick-screen tags are styled on every bind; they are recreated only when the strip has
        // fewer children than the data.
        setProductQuickScreen(screenModelList);

        // Same delayed pattern as the other buttons, opening the circle popup.
        this.holder.circle_pop_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onExpandListener != null) {
                    onExpandListener.expand();
                }
                Global.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isNeedShowPop) {
                            VlayoutItemFilterAdapter.this.holder.circle_pop_tv.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                            VlayoutItemFilterAdapter.this.holder.circle_pop_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                            showCirclePop();
                        }
                    }
                }, 200L);
            }
        });
    }

    /**
     * Holds the bar's views, looked up once from mainpage_item_filters.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        CommonTabLayout common_tab;
        SyTextView filter_line;
        SyTextView filter_city;
        SyTextView filter_sort;
        LinearLayout pin_ll_addproduct;
        HorizontalScrollView pin_hc_pro_screen;
        LinearLayout ll_filter;
        SyTextView filter_tv;

        RelativeLayout circle_pop_rl;
        SyTextView circle_pop_tv;
        public MainViewHolder(View view) {
            super(view);
            common_tab = (CommonTabLayout) view.findViewById(R.id.common_tab);
            filter_line = (SyTextView) view.findViewById(R.id.filter_line);
            ll_filter = (LinearLayout) view.findViewById(R.id.ll_filter);
            pin_hc_pro_screen = (HorizontalScrollView) view.findViewById(R.id.pin_hc_pro_screen);
            pin_ll_addproduct = (LinearLayout) view.findViewById(R.id.pin_ll_addproduct);
            filter_city = (SyTextView) view.findViewById(R.id.filter_city);
            filter_sort = (SyTextView) view.findViewById(R.id.filter_sort);
            filter_tv = (SyTextView) view.findViewById(R.id.filter_tv);
            circle_pop_rl = (RelativeLayout) view.findViewById(R.id.circle_pop_rl);
            circle_pop_tv = (SyTextView) view.findViewById(R.id.circle_pop_tv);
        }
    }

    /**
     * Returns the district id from the constructor, the last city pick or the last setDistrict_id
     * call.
     */
    public String getDistrict_id() {
        return district_id;
    }

    /**
     * Only stores the values; the city label changes on the next bind, which prefers sCityName
     * when it is not empty.
     */
    public void setDistrict_id(String district_id, String sCityName) {
        this.district_id = district_id;
        this.sCityName = sCityName;
    }

    public void setOnClickTabListener(OnClickTabListener onClickTabListener) {
        this.onClickTabListener = onClickTabListener;
    }

    public void setOnCityFilterListener(OnCityFilterListener onCityFilterListener) {
        this.onCityFilterListener = onCityFilterListener;
    }

    public void setOnSortFilterListener(OnSortFilterListener onSortFilterListener) {
        this.onSortFilterListener = onSortFilterListener;
    }

    public void setOnTvFilterListener(OnTvFilterListener onTvFilterListener) {
        this.onTvFilterListener = onTvFilterListener;
    }

    public void setOnScreenFilterListener(OnScreenFilterListener onScreenFilterListener) {
        this.onScreenFilterListener = onScreenFilterListener;
    }

    public void setOnCircleFilterListener(VlayoutItemSecondFilterAdapter.OnCircleListener onCircleListener) {
        this.onCircleListener = onCircleListener;
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    private void showCityPop() {
        // With no city list the tap only resets the label set by the click handler.
        if (cityList == null) {
            holder.filter_city.setTextColor(Color.parseColor("#333333"));
            holder.filter_city.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            return;
        }
        // Built once: later calls reuse the same popup and view, so the popup keeps the cityList
        // it was first built with.
        if (cityPopup == null) {
            if (mCityPopView == null) {
                mCityPopView = new CityPopView(context, cityList);
            }
            // Default row comes from a selected flag of "1"; setDefaultSelect is called once for
            // each flagged row, in list order.
            for (int i = 0; i < cityList.size(); i++) {
                if ("1".equals(cityList.get(i).getSelected())) {
                    mCityPopView.setDefaultSelect(i);
                }
            }
            cityPopup = new SupportPopupWindow(mCityPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            cityPopup.setClippingEnabled(false);
            cityPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            // A background drawable is set because PopupWindow needs one on older Android versions
            // for outside taps and back to dismiss it.
            cityPopup.setBackgroundDrawable(new BitmapDrawable());
            cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    VlayoutItemFilterAdapter.this.holder.filter_city.setTextColor(Color.parseColor("#333333"));
                    VlayoutItemFilterAdapter.this.holder.filter_city.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                }
            });
            mCityPopView.setOnSelectListener(new CityPopView.OnSelectListener() {
                @Override
                public void getValue(String showText, String houseShowText) {
                    // Only text with a comma counts as a choice: for "x,12" the second
                    // comma-separated part, "12", becomes district_id and houseShowText becomes
                    // the label. Text without a comma just closes the popup and keeps the old
                    // district.
                    if (showText.contains(",")) {
                        VlayoutItemFilterAdapter.this.holder.filter_city.setText(houseShowText);
                        String[] values = showText.split(",");
                        district_id = values[1];
                        sCityName = houseShowText;
                        if (onCityFilterListener != null) {
                            onCityFilterListener.clickFilter(district_id);
                        }
                    }
                    cityPopup.dismiss();
                }
            });
            cityPopup.setOutsideTouchable(true);
            cityPopup.setFocusable(true);
            cityPopup.setTouchable(true);
        }
        // Anchored under ll_filter, like the other popups, so it opens just below the filter row.
        cityPopup.showAsDropDown(holder.ll_filter);
    }

    private void showSortPop() {
        // The first call builds and shows the popup inside the try; later calls only show it again
        // and log the same filter_sort event.
        if (sortPop == null) {
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.yuehui_filter_pop_layout, null);
                sortPop = new SupportPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                sortPop.setClippingEnabled(false);
                sortPop.setAnimationStyle(R.style.PopupWindowAnimation);
                sortPop.setBackgroundDrawable(new BitmapDrawable());
                sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        VlayoutItemFilterAdapter.this.holder.filter_sort.setTextColor(Color.parseColor("#333333"));
                        VlayoutItemFilterAdapter.this.holder.filter_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                    }
                });
                sortPop.setOutsideTouchable(true);
                sortPop.setFocusable(true);
                sortPop.setTouchable(true);

                ListView sort_list = (ListView) view.findViewById(R.id.listView);
                // The adapter receives the current sort so that row is marked on first display;
                // later picks update it through setSelectedSort.
                sortPopAdapter = new YueHuiSortPopAdapter(context, sort, item1List, true);
                sort_list.setAdapter(sortPopAdapter);
                sort_list.setOnItemClickListener(new BaseOnItemClickListener() {
                    @Override
                    public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                        FilterStatisticUtil.trackSortContent(statisticBuilder, item1List.get((int) id).getName());
                        // The row's numeric sort becomes the string kept in sort and sent to the
                        // listener, e.g. getSort() 12 gives "12" and logs filter.sort.price.
                        int searchSort = item1List.get(position).getSort();
                        sort = "" + searchSort;
                        sortPopAdapter.setSelectedSort(sort);
                        VlayoutItemFilterAdapter.this.holder.filter_sort.setText(item1List.get(position).getName());
                        // Code 15 logs its own event; for other codes the listener is called
                        // first, then codes 1, 11, 12 and 13 log events and any other code logs
                        // nothing here.
                        if (15 == searchSort) {
                            TongJiUtils.onEvent("filter.sort.nearest");
                            if (onSortFilterListener != null) {
                                onSortFilterListener.clickFilter(sort);
                            }
                        } else {
                            if (onSortFilterListener != null) {
                                onSortFilterListener.clickFilter(sort);
                            }
                            switch (searchSort) {
                                case 1:
                                    TongJiUtils.onEvent("filter.sort.case");
                                    break;
                                case 11:
                                    TongJiUtils.onEvent("filter.sort.sale");
                                    break;
                                case 12:
                                    TongJiUtils.onEvent("filter.sort.price");
                                    break;
                                case 13:
                                    TongJiUtils.onEvent("filter.sort.newgoods");
                                    break;
                            }
                        }
                        sortPop.dismiss();
                    }
                });
                sortPop.showAsDropDown(holder.ll_filter);
                statisticBuilder.setFromAction("filter_sort").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

            } catch (Exception e) {
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            sortPop.showAsDropDown(holder.ll_filter);
            statisticBuilder.setFromAction("filter_sort").setFromActionExt().setStatus("0");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }

    /**
     * 商圈
     */
    public void showCirclePop() {
        // Builds the popup over mCircleList once; resetCircleData drops both cached objects so the
        // next call starts again with fresh data. Unlike the bar's tap handlers, this public
        // method does not check isNeedShowPop.
        if (circlePopup == null) {
            if (mCirclePopView == null) {
                mCirclePopView = new CirclePopView(context, mCircleList);
                mCirclePopView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            circlePopup = new SupportPopupWindow(mCirclePopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            circlePopup.setClippingEnabled(false);
            circlePopup.setAnimationStyle(R.style.PopupWindowAnimation);
            circlePopup.setBackgroundDrawable(new BitmapDrawable());
            circlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    VlayoutItemFilterAdapter.this.holder.circle_pop_tv.setTextColor(Color.parseColor("#333333"));
                    VlayoutItemFilterAdapter.this.holder.circle_pop_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.filter_down, 0);
                }
            });
            mCirclePopView.setOnSelectListener(new CirclePopView.OnSelectListener() {
                @Override
                public void getValue(String showText, String buscircleId, String houseId, String stageName, String classId) {
                    // The label passes through FilterCommonUtils.emptyToDefault before it is shown
                    // and forwarded; the ids are forwarded as received.
                    showText = FilterCommonUtils.emptyToDefault(showText);
                    VlayoutItemFilterAdapter.this.holder.circle_pop_tv.setText(showText);
                    onCircleListener.circleFilter(showText, buscircleId, houseId, stageName, classId);
                    circlePopup.dismiss();
                }
            });
            circlePopup.setOutsideTouchable(true);
            circlePopup.setFocusable(true);
            circlePopup.setTouchable(true);
        }
        circlePopup.showAsDropDown(holder.ll_filter);
        // Logged on every show, with status "1" where the sort and filter popups use "0".
        statisticBuilder.setFromAction("filter_district").setFromActionExt().setStatus("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * 渲染筛选弹窗中的各个分组
     */
    private void showScreenView(final FilterMode filterBean, final LinearLayout ll_hospital, final FlowLayout hospital_fl, final View view_hospital, LinearLayout ll_items, View view1, FlowLayout items, final LinearLayout ll_case, final SyTextView case_text, RelativeLayout rlBrand, View view4, FlowLayout brandItems, LinearLayout ll_discount, View viewDiscount, FlowLayout discount, RecyclerView property_list, FlowLayout price_listFlowLayout, SyEditText app_etMin_price, SyEditText app_etMax_price) {
        final List<String> tempList = new ArrayList<>();//所有分组中已选中的临时筛选条件
        // Union of every group's pending picks; genBtn marks a button selected when its value
        // appears anywhere in this list, so the union is built before any group is drawn.
        tempList.addAll(filterBean.hospital_type_temp_new);
        tempList.addAll(filterBean.serviceNewTempList);
        tempList.addAll(filterBean.discountNewTempList);
        tempList.addAll(filterBean.brandNewTempList);
        tempList.addAll(filterBean.price_type_temp_new);
        //医院
        if (filterBean.hospital_type.size() < 1) {
            ll_hospital.setVisibility(View.GONE);
            view_hospital.setVisibility(View.GONE);
        } else {
            ll_hospital.setVisibility(View.VISIBLE);
            view_hospital.setVisibility(View.VISIBLE);
            genBtn(filterBean.hospital_type, filterBean.hospital_type_new, filterBean.hospital_type_temp_new, hospital_fl, tempList, "1", MedicalBeantyPopImpl.hospitalType);
        }
        //服务保障
        if (filterBean.serviceList.size() < 1) {
            ll_items.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        } else {
            ll_items.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            genBtn(filterBean.serviceList, filterBean.serviceNewList, filterBean.serviceNewTempList, items, tempList, "1", MedicalBeantyPopImpl.serviceType);
        }
        //优惠保宝
        if (filterBean.discountList.size() < 1) {
            ll_discount.setVisibility(View.GONE);
            viewDiscount.setVisibility(View.GONE);
        } else {
            ll_discount.setVisibility(View.VISIBLE);
            viewDiscount.setVisibility(View.VISIBLE);
            genBtn(filterBean.discountList, filterBean.discountNewList, filterBean.discountNewTempList, discount, tempList, "1", MedicalBeantyPopImpl.welfareType);
        }

        // 若日记分组没数据，或有数据但没有value则隐藏掉
        if (filterBean.groupList.size() > 0 && !TextUtils.isEmpty(filterBean.groupList.get(0).value)) {
            ll_case.setVisibility(View.VISIBLE);
            // Only the first group entry is used: the value "calendar" shows the
            // yuehui_screen_case_yes text, and any other value shows the _no text.
            case_text.setText("calendar".equals(filterBean.groupList.get(0).value)
                    ? context.getResources().getString(R.string.yuehui_screen_case_yes)
                    : context.getResources().getString(R.string.yuehui_screen_case_no));
            // The initial state comes from the committed groupNewList, while taps below change
            // only groupNewTempList; the view tag "1" or "0" records the shown state for the click
            // handler.
            if (filterBean.groupNewList.contains(filterBean.groupList.get(0).value)) {
                case_text.setBackgroundResource(R.drawable.selected_filter_right_circle);
                case_text.setTextColor(context.getResources().getColor(R.color.white));
                case_text.setTag("1");
            } else {
                case_text.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                case_text.setTextColor(context.getResources().getColor(R.color.normal_color));
                case_text.setTag("0");
            }
            case_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("0".equals(view.getTag())) {
                        //当前是未选中状态
                        case_text.setBackgroundResource(R.drawable.selected_filter_right_circle);
                        case_text.setTextColor(context.getResources().getColor(R.color.white));
                        case_text.setTag("1");
                        if (!filterBean.groupNewTempList.contains(filterBean.groupList.get(0).value)) {
                            filterBean.groupNewTempList.add(filterBean.groupList.get(0).value);
                        }
                        TongJiUtils.onEvent("filter.filter.case");
                        statisticBuilder.setFromAction("filter_case").setFromActionExt().setStatus("0");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());

                    } else {
                        //当前是选中状态
                        case_text.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                        case_text.setTextColor(context.getResources().getColor(R.color.normal_color));
                        case_text.setTag("0");
                        if (filterBean.groupNewTempList.contains(filterBean.groupList.get(0).value)) {
                            filterBean.groupNewTempList.remove(filterBean.groupList.get(0).value);
                        }
                    }
                }
            });
        } else {
            ll_case.setVisibility(View.GONE);
        }

        //品牌
        if (filterBean.brandList.size() < 1) {
            rlBrand.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            filterBean.brandNewTempList.clear();
        } else {
            rlBrand.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            genBtn(filterBean.brandList, filterBean.brandNewList, filterBean.brandNewTempList, brandItems, tempList, "1", MedicalBeantyPopImpl.brandType);
        }
        //价格区间
        if (filterBean.priceRange != null && filterBean.priceRange.size() > 0) {
            price_listFlowLayout.setVisibility(View.VISIBLE);
            genBtnPrice(filterBean.priceRange, price_listFlowLayout, filterBean.price_type_temp_new, app_etMin_price, app_etMax_price);
        } else {
            price_listFlowLayout.setVisibility(View.GONE);
        }
        //属性筛选
        final YuehuiFiletrPropertyAdapter adapter = new YuehuiFiletrPropertyAdapter(context, filterBean.propertyList);
        property_list.setLayoutManager(new LinearLayoutManager(context));
        property_list.setNestedScrollingEnabled(false);
        property_list.setHasFixedSize(true);
        property_list.setAdapter(adapter);
    }

    /**
     * Builds a fresh popup from yuehui_screen_pop_layout on every open, fills it through
     * showScreenView, and wires reset and confirm. Taps change filterBean's pending lists; confirm
     * copies them into the committed lists and strings, while closing without confirm clears the
     * click flags of hospital, price, service and discount items that are not pending.
     */
    public void showFilterPop() {

        TongJiUtils.onEvent("filter.filter");

        statisticBuilder.setFromAction("filter").setFromActionExt().setStatus("0");
        FenberexStatistic.getInstance().track(statisticBuilder.build());


        View view = LayoutInflater.from(context).inflate(R.layout.yuehui_screen_pop_layout, null);
        RelativeLayout rl_all = (RelativeLayout) view.findViewById(R.id.rl_allView);
        ResizeScrollView resizeScrollView = (ResizeScrollView) view.findViewById(R.id.resizescrollview);

        final LinearLayout ll_hospital = (LinearLayout) view.findViewById(R.id.ll_hospital);
        final FlowLayout hospital_fl = (FlowLayout) view.findViewById(R.id.hospital_fl);
        final View view_hospital = view.findViewById(R.id.view_hospital);

        final FlowLayout price_listFlowLayout = (FlowLayout) view.findViewById(R.id.price_list);


        final LinearLayout ll_items = (LinearLayout) view.findViewById(R.id.ll_items);
        final FlowLayout items = (FlowLayout) view.findViewById(R.id.items);
        final View view1 = view.findViewById(R.id.view1);

        final LinearLayout ll_discount = (LinearLayout) view.findViewById(R.id.ll_discount);
        final FlowLayout discount = (FlowLayout) view.findViewById(R.id.discount);
        final View view_discount = view.findViewById(R.id.view_discount);


        final LinearLayout ll_case = (LinearLayout) view.findViewById(R.id.ll_case);
        final SyTextView case_text = (SyTextView) view.findViewById(R.id.case_text);


        final RelativeLayout rlBrand = (RelativeLayout) view.findViewById(R.id.rl_brand);

        final FlowLayout brandItems = (FlowLayout) view.findViewById(R.id.brand_items);
        RelativeLayout rlBrandDown = (RelativeLayout) view.findViewById(R.id.rl_brand_down);
        final SyTextView brand_down = (SyTextView) view.findViewById(R.id.brand_down);

        // The brand group starts with every line shown; the arrow appears only when its buttons
        // wrap onto more than one line.
        brandItems.setOneLine(false);
        brandItems.setLineNum(new FlowLayout.FlowLayoutLineNum() {
            @Override
            public void getLineNum(int lineNum) {
                if (lineNum > 1) {
                    brand_down.setVisibility(View.VISIBLE);
                } else {
                    brand_down.setVisibility(View.GONE);
                }
            }
        });
        // Tag "0" means every brand line is shown and "1" means the group is collapsed to one
        // line; each tap flips the tag and requests a new layout.
        brand_down.setTag("0");
        rlBrandDown.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if ("0".equals(brand_down.getTag())) {
                    brand_down.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.down_arrow));
                    brand_down.setTag("1");
                    brandItems.setOneLine(true);
                } else {
                    brand_down.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.up_arrow));
                    brand_down.setTag("0");
                    brandItems.setOneLine(false);
                }
                brandItems.requestLayout();
            }
        });
        final View view4 = view.findViewById(R.id.view4);

        final RecyclerView property_list = (RecyclerView) view.findViewById(R.id.property_list);

        final SyEditText app_etMin_price = (SyEditText) view.findViewById(R.id.screen_min_price);
        final SyEditText app_etMax_price = (SyEditText) view.findViewById(R.id.screen_max_price);

        LinearLayout btn_ll = (LinearLayout) view.findViewById(R.id.ll_btns);
        final SyTextView reset = (SyTextView) view.findViewById(R.id.reset);
        SyTextView ok = (SyTextView) view.findViewById(R.id.ok);
        // Height wraps the content, unlike the full-screen city, sort and circle popups.
        mPopup = new SupportPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets the keyboard open for the price fields and resizes the window around it.
        mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //筛选弹框消失时，将不在临时区域中的数据取消选中
                for (int i = 0; i < filterBean.hospital_type.size(); i++) {
                    if (!filterBean.hospital_type_temp_new.contains(filterBean.hospital_type.get(i).value)) {
                        (filterBean.hospital_type.get(i)).click = false;
                    }
                }

                // priceRange may be null, as showScreenView allows, and is then skipped.
                for (int i = 0; filterBean.priceRange != null && i < filterBean.priceRange.size(); i++) {
                    if (!filterBean.price_type_temp_new.contains(filterBean.priceRange.get(i).rate)) {
                        (filterBean.priceRange.get(i)).click = false;
                    }
                }

                for (int i = 0; i < filterBean.serviceList.size(); i++) {
                    if (!filterBean.serviceNewTempList.contains(filterBean.serviceList.get(i).value)) {
                        filterBean.serviceList.get(i).click = false;
                    }
                }

                for (int i = 0; i < filterBean.discountList.size(); i++) {
                    if (!filterBean.discountNewTempList.contains(filterBean.discountList.get(i).value)) {
                        filterBean.discountList.get(i).click = false;
                    }
                }

                // The filter button loses its highlight only when every committed string, both
                // prices and the committed property list are empty, so closing with an active
                // filter keeps it highlighted.
                if ((filterBean.mServiceString == null || TextUtils.isEmpty(filterBean.mServiceString)) &&
                        (filterBean.mHospitalString == null || TextUtils.isEmpty(filterBean.mHospitalString)) &&
                        (filterBean.mPriceString == null || TextUtils.isEmpty(filterBean.mPriceString)) &&
                        (filterBean.mDiscountString == null || TextUtils.isEmpty(filterBean.mDiscountString)) &&
                        (filterBean.mBrandString == null || TextUtils.isEmpty(filterBean.mBrandString)) &&
                        (filterBean.mGroupString == null || TextUtils.isEmpty(filterBean.mGroupString)) &&
                        (filterBean.mMinprice == null || TextUtils.isEmpty(filterBean.mMinprice)) &&
                        (filterBean.mMaxprice == null || TextUtils.isEmpty(filterBean.mMaxprice)) && (filterBean.propertyNewList == null || filterBean.propertyNewList.size() == 0)) {
                    tvUnSelected();
                }
            }
        });
        mPopup.setOutsideTouchable(true);
        mPopup.setFocusable(true);
        mPopup.setTouchable(true);
        // Shown first; the groups are filled by the showScreenView call right after.
        mPopup.showAsDropDown(holder.ll_filter, 0, 0);
        showScreenView(filterBean, ll_hospital, hospital_fl, view_hospital, ll_items, view1, items, ll_case, case_text, rlBrand, view4, brandItems, ll_discount, view_discount, discount, property_list, price_listFlowLayout, app_etMin_price, app_etMax_price);

        final SyEditText mScreen_min_price = app_etMin_price;
        final SyEditText mScreen_max_price = app_etMax_price;
        // Cursors stay hidden until a price field is tapped.
        mScreen_min_price.setCursorVisible(false);
        mScreen_max_price.setCursorVisible(false);
        // Committed prices are written into the fields after genBtnPrice may have filled them from
        // a selected price range, so a committed price replaces the range's bound.
        if (!TextUtils.isEmpty(filterBean.mMinprice)) {
            mScreen_min_price.setText(filterBean.mMinprice);
        }
        if (!TextUtils.isEmpty(filterBean.mMaxprice)) {
            mScreen_max_price.setText(filterBean.mMaxprice);
        }
        mScreen_min_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is 0 here and 1 for the max field.
                FilterStatisticUtil.trackPriceInput(statisticBuilder, 0);
                mScreen_min_price.setCursorVisible(true);
            }
        });
        mScreen_max_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterStatisticUtil.trackPriceInput(statisticBuilder, 1);
                mScreen_max_price.setCursorVisible(true);
            }
        });
        // 键盘显示/隐藏监听（空实现）
        resizeScrollView.setOnSizeChangeListener(new ResizeScrollView.InputWindowListener() {
            @Override
            public void show() {
            }

            @Override
            public void hidden() {
            }
        });
        /*点击重置清空所有筛选条件*/
        reset.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Reset logs its events first, then clears the on-screen state, the click flags
                // and both pending and committed lists.
                statisticBuilder.setFromAction("filter_reset").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("goods.choice.tag.filter.reset");
                filterBean.mScreenPopFlag = false;
                // Removes the service and brand buttons at once; the showScreenView call at the
                // end rebuilds every group from the cleared lists.
                items.removeAllViews();
                brandItems.removeAllViews();
                // Closes the keyboard if the price fields had it open.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                mScreen_min_price.setText("");
                mScreen_max_price.setText("");
                brandItems.setOneLine(false);
                brandItems.requestLayout();
                brand_down.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.up_arrow));
                brand_down.setTag("0");
                case_text.setTag("0");
                case_text.setBackgroundResource(R.drawable.yuehui_fliter_flowlayout_items_bg);
                case_text.setTextColor(context.getResources().getColor(R.color.remark_filter_title));
                app_etMin_price.setText(null);
                app_etMax_price.setText(null);

                //把集合中是否有被选中状态值还原
                for (int i = 0; i < filterBean.hospital_type.size(); i++) {
                    (filterBean.hospital_type.get(i)).click = false;
                }
                // priceRange may be null here as well, so the loop condition checks it first.
                for (int i = 0; filterBean.priceRange != null && i < filterBean.priceRange.size(); i++) {
                    (filterBean.priceRange.get(i)).click = false;
                }

                for (int i = 0; i < filterBean.serviceList.size(); i++) {
                    filterBean.serviceList.get(i).click = false;
                }
                for (int i = 0; i < filterBean.discountList.size(); i++) {
                    filterBean.discountList.get(i).click = false;
                }

                //把集合最终结果清掉
                filterBean.hospital_type_new.clear();
                filterBean.hospital_type_temp_new.clear();
                filterBean.price_type_new.clear();
                filterBean.price_type_temp_new.clear();

                //把集合中是否有被选中状态值还原（选择项tempList）
                filterBean.serviceNewList.clear();
                filterBean.serviceNewTempList.clear();
                filterBean.discountNewList.clear();
                filterBean.discountNewTempList.clear();
                filterBean.groupNewList.clear();
                filterBean.groupNewTempList.clear();
                filterBean.brandNewList.clear();
                filterBean.brandNewTempList.clear();

                //清除属性
                filterBean.propertyNewList.clear();

                //属性值取消选中后重新渲染
                for (int i = 0; i < filterBean.propertyList.size(); i++) {
                    // Every property value is unchecked, so the new property adapter built by
                    // showScreenView starts with nothing picked.
                    for (int j = 0; j < filterBean.propertyList.get(i).propertyValues.size(); j++) {
                        filterBean.propertyList.get(i).propertyValues.get(j).checked = false;
                    }
                }
                // Re-renders from the cleared lists; nothing reaches OnTvFilterListener until
                // confirm is pressed.
                showScreenView(filterBean, ll_hospital, hospital_fl, view_hospital, ll_items, view1, items, ll_case, case_text, rlBrand, view4, brandItems, ll_discount, view_discount, discount, property_list, price_listFlowLayout, mScreen_min_price, mScreen_max_price);
            }
        });

        /*确认数据保留*/
        ok.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                statisticBuilder.setFromAction("filter_submit").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("goods.choice.tag.filter.submit");
                // Confirm commits: each committed list is cleared and refilled from its pending
                // list, so the committed selection matches what the popup showed.
                filterBean.serviceNewList.clear();
                filterBean.groupNewList.clear();
                filterBean.brandNewList.clear();
                filterBean.discountNewList.clear();

                filterBean.hospital_type_new.clear();
                filterBean.hospital_type_new.addAll(filterBean.hospital_type_temp_new);

                filterBean.price_type_new.clear();
                filterBean.price_type_new.addAll(filterBean.price_type_temp_new);

                filterBean.serviceNewList.addAll(filterBean.serviceNewTempList);
                filterBean.groupNewList.addAll(filterBean.groupNewTempList);
                filterBean.brandNewList.addAll(filterBean.brandNewTempList);
                filterBean.discountNewList.addAll(filterBean.discountNewTempList);

                // Query strings come from the list's toString: ["1", "2"] gives "[1, 2]", the
                // brackets are cut to "1, 2", the pattern quotes single characters between word
                // boundaries to "'1', '2'", and removing spaces gives "'1','2'". A value such as
                // "12" has no word boundary inside it, so it stays unquoted. An empty list sets
                // the string to null.
                if (filterBean.hospital_type_new.size() > 0) {
                    Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
                    filterBean.mHospitalString = filterBean.hospital_type_new.toString();
                    filterBean.mHospitalString = filterBean.mHospitalString.substring(1, filterBean.mHospitalString.length() - 1);
                    Matcher m = p.matcher(filterBean.mHospitalString);
                    filterBean.mHospitalString = m.replaceAll("'$1'").replace(" ", "");
                } else {
                    filterBean.mHospitalString = null;
                }

                if (filterBean.price_type_new.size() > 0) {
                    Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
                    filterBean.mPriceString = filterBean.price_type_new.toString();
                    filterBean.mPriceString = filterBean.mPriceString.substring(1, filterBean.mPriceString.length() - 1);
                    Matcher m = p.matcher(filterBean.mPriceString);
                    filterBean.mPriceString = m.replaceAll("'$1'").replace(" ", "");
                } else {
                    filterBean.mPriceString = null;
                }

                if (filterBean.serviceNewList.size() > 0) {
                    Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
                    filterBean.mServiceString = filterBean.serviceNewList.toString();
                    filterBean.mServiceString = filterBean.mServiceString.substring(1, filterBean.mServiceString.length() - 1);
                    Matcher m = p.matcher(filterBean.mServiceString);
                    filterBean.mServiceString = m.replaceAll("'$1'").replace(" ", "");
                } else {
                    filterBean.mServiceString = null;
                }

                if (filterBean.discountNewList.size() > 0) {
                    Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
                    filterBean.mDiscountString = filterBean.discountNewList.toString();
                    filterBean.mDiscountString = filterBean.mDiscountString.substring(1, filterBean.mDiscountString.length() - 1);
                    Matcher m = p.matcher(filterBean.mDiscountString);
                    filterBean.mDiscountString = m.replaceAll("'$1'").replace(" ", "");
                } else {
                    filterBean.mDiscountString = null;
                }

                if (filterBean.brandNewList.size() > 0) {
                    Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
                    filterBean.mBrandString = filterBean.brandNewList.toString();
                    filterBean.mBrandString = filterBean.mBrandString.substring(1, filterBean.mBrandString.length() - 1);
                    Matcher m = p.matcher(filterBean.mBrandString);
                    filterBean.mBrandString = m.replaceAll("'$1'").replace(" ", "");
                    // Brand values then lose every single quote, so ["1", "2"] ends as "1,2".
                    filterBean.mBrandString = filterBean.mBrandString.replaceAll("'", "");
                } else {
                    filterBean.mBrandString = null;
                }
                if (filterBean.groupNewList.size() > 0) {
                    Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
                    filterBean.mGroupString = filterBean.groupNewList.toString();
                    filterBean.mGroupString = filterBean.mGroupString.substring(1, filterBean.mGroupString.length() - 1);
                    Matcher m = p.matcher(filterBean.mGroupString);
                    filterBean.mGroupString = m.replaceAll("'$1'").replace(" ", "");
                } else {
                    filterBean.mGroupString = null;
                }

                // Prices are trimmed, and blank input becomes null, which the dismiss check also
                // treats as empty.
                if (!TextUtils.isEmpty(mScreen_min_price.getText().toString().trim())) {
                    filterBean.mMinprice = mScreen_min_price.getText().toString().trim();
                } else {
                    filterBean.mMinprice = null;
                }
                if (!TextUtils.isEmpty(mScreen_max_price.getText().toString().trim())) {
                    filterBean.mMaxprice = mScreen_max_price.getText().toString().trim();
                } else {
                    filterBean.mMaxprice = null;
                }
                // Text that is not a decimal int, including values above 2147483647, is kept in
                // the order typed.
                // When min is larger than max the two strings are swapped, so min "500" and max
                // "100" are stored as min "100" and max "500". The fields are rewritten so the
                // popup shows the corrected order.
                if (!TextUtils.isEmpty(filterBean.mMinprice) && !TextUtils.isEmpty(filterBean.mMaxprice)) {
                    int intMinprice;
                    int intMaxprice;
                    try {
                        intMinprice = Integer.parseInt(filterBean.mMinprice);
                        intMaxprice = Integer.parseInt(filterBean.mMaxprice);
                    } catch (NumberFormatException e) {
                        intMinprice = 0;
                        intMaxprice = 0;
                    }
                    if (intMinprice > intMaxprice) {
                        String temp;
                        temp = filterBean.mMaxprice;
                        filterBean.mMaxprice = filterBean.mMinprice;
                        filterBean.mMinprice = temp;
                    }
                    mScreen_min_price.setText(filterBean.mMinprice);
                    mScreen_max_price.setText(filterBean.mMaxprice);
                    mScreen_min_price.setCursorVisible(false);
                    mScreen_max_price.setCursorVisible(false);
                }

                // Points filterBean at the property adapter's current model list and picked ids,
                // so property choices are committed here too.
                filterBean.propertyList = ((YuehuiFiletrPropertyAdapter) property_list.getAdapter()).propertyModes;
                filterBean.propertyNewList = ((YuehuiFiletrPropertyAdapter) property_list.getAdapter()).selectedValueIds;
                if (onTvFilterListener != null) {
                    onTvFilterListener.clickFilter(filterBean);
                }
                // Dismiss runs after the listener, so the dismiss check sees the freshly committed
                // strings.
                mPopup.dismiss();


            }
        });
    }

    /**
     * 生成按钮
     */
    private void genBtn(List<ScreenModel> list, final List<String> tempList, final List<String> newTempList, final FlowLayout flowLayout, List<String> tempAllList, final String flag, final String type) {
        // Rebuilds one group: list supplies the buttons, tempAllList decides which start selected,
        // newTempList receives pending taps, and the tempList argument (a committed list at every
        // call here) loses a value when its button is deselected.
        flowLayout.removeAllViews();
        for (int j = 0; j < list.size(); j++) {
            final ScreenModel itemModel = list.get(j);
            final SyTextView normal_tv = new SyTextView(context);

            // Called while building too, so an item whose click flag is already true is reported
            // on each render as well as on a tap.
            setBtnDrawableLeft(flag, normal_tv, itemModel.click, itemModel, j, type);
            normal_tv.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            normal_tv.setTextColor(context.getResources().getColor(R.color.normal_color));
            normal_tv.setText(itemModel.name);
            normal_tv.setGravity(Gravity.CENTER);
            normal_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, while the padding below is converted from dp.
            params.setMargins(10, 10, 10, 10);
            normal_tv.setPadding(SystemUtils.dip2px(context, 10.0F), SystemUtils.dip2px(context, 7.0F), SystemUtils.dip2px(context, 10.0F), SystemUtils.dip2px(context, 7.0F));
            normal_tv.setLayoutParams(params);
            // Selection is looked up by value in the union of all pending lists, not in this group
            // alone.
            if (tempAllList.contains(itemModel.value)) {
                normal_tv.setBackgroundResource(R.drawable.selected_filter_right_circle);
                normal_tv.setTextColor(context.getResources().getColor(R.color.white));
                normal_tv.setTag("1");
            } else {
                normal_tv.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                normal_tv.setTextColor(context.getResources().getColor(R.color.normal_color));
                normal_tv.setTag("0");
            }
            final int finalJ = j;
            normal_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final String itemValue = itemModel.value;
                    // The view tag, not itemModel.click, decides the toggle direction; both are
                    // kept in step here.
                    if ("0".equals(v.getTag())) {
                        //如果是未选中状态，设置为选中
                        normal_tv.setBackgroundResource(R.drawable.selected_filter_right_circle);
                        normal_tv.setTextColor(context.getResources().getColor(R.color.white));
                        normal_tv.setTag("1");
                        // Checked before adding so a value is never pending twice.
                        if (!newTempList.contains(itemValue)) {
                            newTempList.add(itemValue);
                        }
                        itemModel.click = true;
                    } else {
                        //如果是选中状态，设置为未选中
                        normal_tv.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                        normal_tv.setTextColor(context.getResources().getColor(R.color.normal_color));
                        normal_tv.setTag("0");
                        if (newTempList.contains(itemValue)) {
                            newTempList.remove(itemValue);
                        }
                        if (tempList.contains(itemValue)) {
                            tempList.remove(itemValue);
                        }
                        itemModel.click = false;
                    }
                    // Tracking runs after the flag update, so only a change to selected is
                    // reported.
                    setBtnDrawableLeft(flag, normal_tv, itemModel.click, itemModel, finalJ, type);
                }
            });
            flowLayout.addView(normal_tv);
        }
    }

    /**
     * 生成价格区间按钮
     */
    private void genBtnPrice(final List<PriceRangeItemModel> price_list, final FlowLayout flowLayout, final List<String> temp_price_list, final SyEditText app_etMin_price, final SyEditText app_etMax_price) {
        // All price ranges share one row of equal-width views.
        flowLayout.removeAllViews();
        int row = price_list.size();
        int width;
        // Width splits the screen minus 60 dp evenly: on a 1080 px screen at density 3, 60 dp is
        // 180 px, so four ranges get (1080 - 180) / 4 = 225 px each. row is never 0, since
        // showScreenView calls this only for a non-empty list.
        width = (SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 60.0F)) / row;
        for (int j = 0; j < row; j++) {

            final PriceRangeItemModel itemModel = price_list.get(j);
            final View view = LayoutInflater.from(context).inflate(R.layout.item_filter_price, null);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            view.setLayoutParams(params);
            view.setTag("0");

            final SyTextView price = (SyTextView) view.findViewById(R.id.price_range);
            price.setText(itemModel.price_mix + "-" + itemModel.price_max);
            final SyTextView rate = (SyTextView) view.findViewById(R.id.price_rate);
            rate.setText(itemModel.rate + "%选择");

            // A range whose rate is pending starts selected and copies its bounds into the min and
            // max fields.
            if (temp_price_list.contains(itemModel.rate)) {
                view.setBackgroundResource(R.drawable.selected_filter_right_circle);
                price.setTextColor(context.getResources().getColor(R.color.white));
                rate.setTextColor(context.getResources().getColor(R.color.white));
                view.setTag("1");
                app_etMin_price.setText(price_list.get(j).price_mix);
                app_etMax_price.setText(price_list.get(j).price_max);
            } else {
                view.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                price.setTextColor(context.getResources().getColor(R.color.normal_color));
                rate.setTextColor(context.getResources().getColor(R.color.normal_color));
                view.setTag("0");
            }

            final int finalJ = j;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String rateData = itemModel.rate;
                    if ("0".equalsIgnoreCase(v.getTag().toString())) {
                        //如果是未选中状态，设置为选中
                        resetPriceList(flowLayout);
                        FilterStatisticUtil.trackQuickPriceFilter(statisticBuilder, itemModel.price_mix + "-" + itemModel.price_max + itemModel.rate + "%选择", finalJ);
                        view.setBackgroundResource(R.drawable.selected_filter_right_circle);
                        price.setTextColor(context.getResources().getColor(R.color.white));
                        rate.setTextColor(context.getResources().getColor(R.color.white));
                        view.setTag("1");
                        app_etMin_price.setText(itemModel.price_mix);
                        app_etMax_price.setText(itemModel.price_max);
                        // temp_price_list holds at most one rate: the first pick is added and a
                        // later pick replaces entry 0.
                        if (!temp_price_list.contains(rateData)) {
                            if (temp_price_list.size() == 0) {
                                temp_price_list.add(rateData);
                            } else {
                                temp_price_list.set(0, rateData);
                            }
                        }
                        itemModel.click = true;
                    } else {
                        view.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                        price.setTextColor(context.getResources().getColor(R.color.normal_color));
                        rate.setTextColor(context.getResources().getColor(R.color.normal_color));
                        view.setTag("0");
                        // Deselecting clears both price fields as well as the pending rate.
                        app_etMin_price.setText("");
                        app_etMax_price.setText("");
                        if (temp_price_list.contains(rateData)) {
                            temp_price_list.remove(rateData);
                        }
                        itemModel.click = false;
                    }
                }
            });
            flowLayout.addView(view);
        }
    }

    /**
     * Resets only the look and tags of the range views; the models' click flags and the pending
     * list are left to the caller.
     */
    private void resetPriceList(FlowLayout flowLayout) {
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            View view = flowLayout.getChildAt(i);
            view.setTag("0");
            final SyTextView price = (SyTextView) view.findViewById(R.id.price_range);
            final SyTextView rate = (SyTextView) view.findViewById(R.id.price_rate);
            view.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            price.setTextColor(context.getResources().getColor(R.color.normal_color));
            rate.setTextColor(context.getResources().getColor(R.color.normal_color));
        }
    }

    /**
     * 选中筛选项时上报统计（仅 mode 为 "1" 时）
     */
    private void setBtnDrawableLeft(String mode, SyTextView btn, boolean isClick, ScreenModel model, int position, String type) {
        // Only tracking happens here: nothing runs unless mode is "1" and isClick is true, then
        // the group event for type is tracked, followed by at most one extra event chosen by the
        // item's value.
        if ("1".equals(mode)) {
            if (isClick) {
                if (MedicalBeantyPopImpl.brandType.equals(type)) {
                    FilterStatisticUtil.trackBrandFilter(statisticBuilder, model.name, position);
                } else if (MedicalBeantyPopImpl.serviceType.equals(type)) {
                    FilterStatisticUtil.trackServiceFilter(statisticBuilder, model.name, position);
                } else if (MedicalBeantyPopImpl.welfareType.equals(type)) {
                    FilterStatisticUtil.trackWelfareFilter(statisticBuilder, model.name, position);
                } else if (MedicalBeantyPopImpl.hospitalType.equals(type)) {
                    FilterStatisticUtil.trackHospitalTypeFilter(statisticBuilder, model.name, position);
                }
            } else {
                return;
            }
            // Each known value logs its own event and returns, so at most one of these fires;
            // other values log only the group event above.
            if ("gong_yn".equals(model.value)) {
                TongJiUtils.onEvent("filter.filter.service.public");
                statisticBuilder.setFromAction("filter_service_public").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                return;
            }
            if ("is_insurance".equals(model.value)) {
                TongJiUtils.onEvent("filter.filter.service.insurance");
                statisticBuilder.setFromAction("filter_service_insurance").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                return;
            }
            if ("paystages".equals(model.value)) {
                TongJiUtils.onEvent("filter.filter.welfare.stages");
                statisticBuilder.setFromAction("filter_welfare_stages").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                return;
            }
            if ("is_seckill".equals(model.value)) {
                TongJiUtils.onEvent("filter.filter.welfare.seckill");
                statisticBuilder.setFromAction("filter_welfare_seckill").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                return;
            }
            if ("is_fan_money".equals(model.value)) {
                TongJiUtils.onEvent("filter.filter.welfare.rebates");
                statisticBuilder.setFromAction("filter_welfare_rebates").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                return;
            }
            if ("is_final_pay".equals(model.value)) {
                TongJiUtils.onEvent("filter.filter.welfare.retainagedenvelope");
                statisticBuilder.setFromAction("filter_welfare_retainagedenvelope").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                return;
            }
            if ("is_vip".equals(model.value)) {
                statisticBuilder.setFromAction("filter_welfare_membership").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Receives the tab index, 0 or 1, after isNeedShowPop and tabPosition have been updated.
     */
    public interface OnClickTabListener {
        void clickTab(int position);
    }

    /**
     * Called with the district id taken from the city pick.
     */
    public interface OnCityFilterListener {
        void clickFilter(String district_id);
    }
    /**
     * Receives the picked sort code as a decimal string.
     */
    public interface OnSortFilterListener {
        void clickFilter(String sort);
    }
    /**
     * Receives the shared FilterMode after confirm has committed lists, strings, prices and
     * properties.
     */
    public interface OnTvFilterListener {
        void clickFilter(FilterMode filterBean);
    }
    /**
     * setRedBg fires when a quick-screen tag becomes selected and setBlackBg when it is cleared;
     * position is the tag's index in the data list, stored as its view id.
     */
    public interface OnScreenFilterListener {
        void setBlackBg(int position);
        void setRedBg(int position);
    }
    /**
     * Fired first on every bar and quick-screen tap, before any popup is scheduled.
     */
    public interface OnExpandListener {
        void expand();
    }
    /**
     * Swaps in new circle data: null or empty input clears the held list in place, which is the
     * same list object the constructor received or a previous call stored. The cached view and
     * popup are dropped so the next showCirclePop builds them from this data, and the label goes
     * back to 商圈.
     */
    public void resetCircleData(List<DistrictBuscircleMode> item) {
        if (item == null || item.size() == 0) {
            mCircleList.clear();
        } else {
            mCircleList = item;
        }
        if (mCircleList != null && mCircleList.size() > 0) {
            holder.circle_pop_rl.setVisibility(View.VISIBLE);
        } else {
            holder.circle_pop_rl.setVisibility(View.GONE);
        }
        if (mCirclePopView != null) {
            mCirclePopView = null;
        }
        // An open popup is closed before being dropped, so its dismiss listener restores the label
        // colour and arrow.
        if (circlePopup != null) {
            if (circlePopup.isShowing()) {
                circlePopup.dismiss();
            }
            circlePopup = null;
        }
        holder.circle_pop_tv.setText("商圈");
    }

    /**
     * 0 shows the filter row, its line and the quick-screen strip; any other value hides all
     * three. Before the first bind it returns without any change.
     */
    public void setFilterView(int isShow) {
        if (holder == null || holder.ll_filter == null) {
            return;
        }
        holder.ll_filter.setVisibility(isShow == 0 ? View.VISIBLE : View.GONE);
        holder.filter_line.setVisibility(isShow == 0 ? View.VISIBLE : View.GONE);
        holder.pin_hc_pro_screen.setVisibility(isShow == 0 ? View.VISIBLE : View.GONE);
    }

    public void setProductQuickScreen(List<ScreenModel> data) {
        // Hidden when there is no data or when any tab other than 0 is active.
        if (data == null || data.size() < 1 || tabPosition != 0) {
            holder.pin_hc_pro_screen.setVisibility(View.GONE);
        } else {
            final QuickScreenImpl impl = new QuickScreenImpl();//快捷筛选按钮
            holder.pin_hc_pro_screen.setVisibility(View.VISIBLE);
            // Buttons are recreated only when there are fewer children than items; otherwise the
            // first data.size() children are restyled from each item's click flag in index order.
            if (holder.pin_ll_addproduct.getChildCount() < data.size()) {
                holder.pin_ll_addproduct.removeAllViews();
                for (int i = 0; i < data.size(); i++) {
                    final ScreenModel newItem = data.get(i);
                    final View finalBtn = impl.createTagView(context, newItem);
                    // The index also serves as the view id, which the click handler passes to
                    // OnScreenFilterListener.
                    finalBtn.setId(i);
                    if (newItem.click) {
                        impl.setSelectedState(finalBtn, newItem, context);
                    } else {
                        impl.setNormalState(finalBtn, newItem, context);
                    }
                    final int finalI = i;
                    finalBtn.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (onExpandListener != null) {
                                onExpandListener.expand();
                            }
                            // The model's click flag toggles together with the look, so a later
                            // bind restyles the tag the same way.
                            if (!newItem.click) {
                                impl.setSelectedState(finalBtn, newItem, context);
                                newItem.click = true;
                                if (onScreenFilterListener != null) {
                                    onScreenFilterListener.setRedBg(finalBtn.getId());
                                }
                            } else {
                                impl.setNormalState(finalBtn, newItem, context);
                                newItem.click = false;
                                if (onScreenFilterListener != null) {
                                    onScreenFilterListener.setBlackBg(finalBtn.getId());
                                }
                            }
                            if (statisticBuilder == null) {
                                statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
                            }
                            // serial_num is 1-based: the first tag reports "1".
                            statisticBuilder.setFromAction("item_level_one:quickfilter")
                                    .setFromActionExt("serial_num", "" + (finalI + 1), "content", newItem.name, "type", "1").setStatus("0");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        }
                    });
                    holder.pin_ll_addproduct.addView(finalBtn);
                }
            } else {
                for (int i = 0; i < data.size(); i++) {
                    final ScreenModel screenModel = data.get(i);
                    View child = holder.pin_ll_addproduct.getChildAt(i);
                    if (screenModel.click) {
                        impl.setSelectedState(child, screenModel, context);
                    } else {
                        impl.setNormalState(child, screenModel, context);
                    }
                }
            }
            holder.pin_ll_addproduct.postInvalidate();
        }
    }

    /**
     * Highlights the filter button and remembers it for rebinds; needs a bound holder.
     */
    public void tvSelected() {
        isTvSelected = true;
        holder.filter_tv.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
        holder.filter_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
    }

    /**
     * Counterpart of tvSelected, called when the filter popup closes with nothing committed.
     */
    public void tvUnSelected() {
        isTvSelected = false;
        holder.filter_tv.setTextColor(context.getResources().getColor(R.color.normal_color));
        holder.filter_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
    }
}
