/*
 * Draws the single header row of a vlayout list: a tab strip, buttons for city, sort, filter and
 * business circle, and a horizontal quick-filter list. Each button click first calls the expand
 * listener and highlights the button, then opens a drop-down popup 200 ms later, anchored under
 * ll_filter; each popup's dismiss listener restores the button's look. City and sort choices are
 * stored in adapter fields (district_id, sCityName, sort) and reported through listener interfaces
 * the host sets. The filter popup edits the "temp" lists of the shared FilterMode while open; only
 * its confirm button copies them into the applied lists and builds the joined filter strings. Most
 * methods read the holder captured in onBindViewHolder, so they need a bind to have happened
 * first.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.luck.picture.lib.decoration.RecycleViewDivider;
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
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.ResizeScrollView;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.ScreenAdapter;
import com.fenberex.component_data.adapter.YueHuiSortPopAdapter;
import com.fenberex.component_data.adapter.YuehuiFiletrPropertyAdapter;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.PriceRangeItemModel;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.listener.MedicalBeantyPopImpl;
import com.fenberex.component_data.listener.QuickScreenBtnClick;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.FilterStatisticUtil;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

//商品分类筛选
    public class VlayoutItemSecondFilterAdapter extends DelegateAdapter.Adapter<VlayoutItemSecondFilterAdapter.MainViewHolder> {

    /**
     * Holds the header row's views, found by id in mainpage_item_filters_new. Click handlers and
     * popup callbacks reach them through the adapter's holder field, not through a holder passed
     * to them.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        CommonTabLayout common_tab;//tab
        LinearLayout ll_filter;//筛选外层
        SyTextView filter_city;//城市
        SyTextView filter_sort;//排序
        SyTextView filter_tv;//筛选
        RelativeLayout circle_pop_rl;//商圈布局
        SyTextView circle_pop_tv;//商圈
        RecyclerView pro_screen_recyclerview;//快捷筛选列表
        SyTextView filter_line;//筛选下面的横线

        public MainViewHolder(View itemView) {
            super(itemView);
            common_tab = (CommonTabLayout) itemView.findViewById(R.id.common_tab);
            ll_filter = (LinearLayout) itemView.findViewById(R.id.ll_filter);
            filter_line = (SyTextView) itemView.findViewById(R.id.filter_line);
            pro_screen_recyclerview = (RecyclerView) itemView.findViewById(R.id.pro_screen_recyclerview);
            filter_city = (SyTextView) itemView.findViewById(R.id.filter_city);
            filter_sort = (SyTextView) itemView.findViewById(R.id.filter_sort);
            filter_tv = (SyTextView) itemView.findViewById(R.id.filter_tv);
            circle_pop_rl = (RelativeLayout) itemView.findViewById(R.id.circle_pop_rl);
            circle_pop_tv = (SyTextView) itemView.findViewById(R.id.circle_pop_tv);
        }
    }

    /**
     * Returned unchanged from onCreateLayoutHelper, so the caller that builds this adapter decides
     * how vlayout places the row.
     */
    public LayoutHelper mLayoutHelper;
    private Context context;
    /**
     * Quick-filter chips from the constructor; every bind passes this same list to
     * setProductQuickScreen.
     */
    private List<ScreenModel> screenModelList;
    public CirclePopView mCirclePopView;
    private List<ProvinceListModel> cityList;
    private CityPopView mCityPopView;
    /**
     * Built the first time showCityPop runs past its null check and reused after that; nothing in
     * this class clears it, so its select listener and default selection are set up only once.
     */
    private SupportPopupWindow cityPopup;
    /**
     * Public, like mCirclePopView, and reset by resetCircleData, which drops both so that the next
     * showCirclePop builds them again from the current circle list.
     */
    public SupportPopupWindow circlePopup;
    /**
     * Built on the first open and reused; later opens only show it again and send the open event.
     */
    private SupportPopupWindow sortPop;
    /**
     * Sort options shown in the sort popup; the clicked entry's getSort value becomes the sort
     * field and its getName becomes the sort button's text.
     */
    private List<SortFilterModel> item1List;
    private YueHuiSortPopAdapter sortPopAdapter;
    /**
     * The filter popup. Unlike the other popups, showFilterPop inflates and builds a new one on
     * every call, so this field refers to the most recent one.
     */
    private SupportPopupWindow mPopup;
    private OnClickTabListener onClickTabListener = null;//商品,日记等................
    private OnCityFilterListener onCityFilterListener = null;//城市
    private OnSortFilterListener onSortFilterListener = null;//排序
    private OnTvFilterListener onTvFilterListener = null;//筛选
    private OnScreenFilterListener onScreenFilterListener = null;//快捷筛选
    private OnExpandListener onExpandListener = null;
    private OnCircleListener onCircleListener = null;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();//tab列表
    /**
     * Starts as "0", is replaced by the constructor argument and then by setDistrict_id or a city
     * choice; it is the value sent to OnCityFilterListener and returned by getDistrict_id.
     */
    private String district_id = "0";
    /**
     * Name shown on the city button. While it is empty, each bind falls back to the located city
     * name from LocationHelper, then to the all-cities label.
     */
    private String sCityName = "";
    /**
     * Stored as the decimal text of an integer sort code, for example "12"; it is handed to
     * YueHuiSortPopAdapter so that adapter can mark the current choice.
     */
    private String sort = "0";
    /**
     * The most recently bound holder. getItemCount returns 1, so this is the only row the adapter
     * draws.
     */
    private MainViewHolder holder;
    private String tag;
    /**
     * One builder shared by every event this class sends; each call sets the from-action, extras
     * and status before build() and track(), so values from an earlier event are replaced rather
     * than carried over. The quick-filter callbacks create it again if it is null.
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticModel();

    /**
     * Created the first time the quick list is shown with data; later calls only pass new data to
     * it through setScreens.
     */
    private ScreenAdapter mAdapter;//快捷筛选

    /**
     * Shared filter state. It holds the option lists, the temp selections the popup edits live,
     * the applied lists and the joined strings built on confirm. The same object is handed back
     * through OnTvFilterListener, so the host and this adapter see each other's changes.
     */
    private FilterMode filterBean;
    /**
     * Set by tab selection and by setTabIndex. Any value other than 0 makes setProductQuickScreen
     * hide the quick-filter list.
     */
    private int tabPosition = 0;//tab索引位置
    /**
     * When true, each bind hides the tab strip; no code path in this class shows it again.
     */
    private boolean isFromH5;//是否从h5跳出

    //筛选部分
    private List<DistrictBuscircleMode> mCircleList = new ArrayList<>();//商圈列表

    /**
     * Only stores references and does no view work; views are touched in onBindViewHolder. The
     * circle list given here decides, on each bind, whether the business-circle button is visible.
     */
    public VlayoutItemSecondFilterAdapter(Context context, FilterMode filterBean, String tag, String sort,
                                          List<SortFilterModel> list, String district_id, List<ScreenModel> screenModelList,
                                          List<ProvinceListModel> cityList, boolean isFromH5, List<DistrictBuscircleMode> mCircleList, LayoutHelper helper) {
        this.context = context;
        this.mLayoutHelper = helper;
        this.screenModelList = screenModelList;
        this.cityList = cityList;
        this.district_id = district_id;
        this.sort = sort;
        this.item1List = list;
        this.tag = tag;
        this.filterBean = filterBean;
        this.isFromH5 = isFromH5;
        this.mCircleList = mCircleList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout asks each sub-adapter of a DelegateAdapter for its LayoutHelper; this one
        // returns the helper given to the constructor.
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached (false), because
        // RecyclerView attaches item views itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.mainpage_item_filters_new, parent, false);
        return new MainViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        // Keeping the holder in a field lets popup callbacks and public methods such as tvSelected
        // or resetCircleData reach the current views after the bind returns.
        this.holder = holder;//holder设置为成员变量
        if (isFromH5) {
            this.holder.common_tab.setVisibility(View.GONE);
        }
        // The business-circle button shows only when there is at least one circle; a city choice
        // in the city popup later shows or hides it without looking at this list.
        if (mCircleList != null && mCircleList.size() > 0) {
            this.holder.circle_pop_rl.setVisibility(View.VISIBLE);
        } else {
            this.holder.circle_pop_rl.setVisibility(View.GONE);
        }

        //add data
        mTabEntities.clear();
        // mTabEntities was cleared just above, so a rebind rebuilds the tabs instead of appending
        // to them: two tabs always, plus two more unless fromBrandRecommend is true, giving 2 or 4
        // tabs.
        mTabEntities.add(new TabEntity("商品", 0, 0));
        mTabEntities.add(new TabEntity("日记", 0, 0));
        // fromBrandRecommend must be set before the bind to change the tab count; setting it later
        // has no effect until the next bind.
        if (!fromBrandRecommend) {
            mTabEntities.add(new TabEntity("医生", 0, 0));
            mTabEntities.add(new TabEntity("医院", 0, 0));
        }

        this.holder.common_tab.setTabData(mTabEntities);
        this.holder.common_tab.setmCommonTextBold(3);

        //class
        this.holder.common_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Records the tab for setProductQuickScreen. The quick list only reacts to it the
                // next time that method runs, which happens on a bind.
                tabPosition = position;
                if (onClickTabListener != null) {
                    onClickTabListener.clickTab(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //city
        this.holder.filter_city.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The host is told first. The highlight is applied at once, and the popup is
                // posted 200 ms later on the main thread, so it opens after the expand callback
                // and the colour change have run.
                if (onExpandListener != null) {
                    onExpandListener.expand();
                }
                // Selected colour and up arrow while the popup is open; the city popup's dismiss
                // listener sets #333333 and the down arrow again.
                VlayoutItemSecondFilterAdapter.this.holder.filter_city.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                VlayoutItemSecondFilterAdapter.this.holder.filter_city.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                Global.postMainDelayed(new Runnable() {
                    public void run() {
                        VlayoutItemSecondFilterAdapter.this.showCityPop();
                    }
                }, 200);
            }
        });
        // Label order: a name set by setDistrict_id or by a city choice comes first, then the
        // located city name, then the all-cities label when location gave no name.
        if (!TextUtils.isEmpty(this.sCityName)) {
            VlayoutItemSecondFilterAdapter.this.holder.filter_city.setText(this.sCityName);
        } else {
            this.holder.filter_city.setText(TextUtils.isEmpty(LocationHelper.getInstance().cityName) ? "全部城市" : LocationHelper.getInstance().cityName);
        }

        //sort
        this.holder.filter_sort.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Same open sequence as the city button: notify expand, highlight, then open the
                // sort popup 200 ms later.
                if (onExpandListener != null) {
                    onExpandListener.expand();
                }
                VlayoutItemSecondFilterAdapter.this.holder.filter_sort.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                VlayoutItemSecondFilterAdapter.this.holder.filter_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                Global.postMainDelayed(new Runnable() {
                    public void run() {
                        VlayoutItemSecondFilterAdapter.this.showSortPop();
                    }
                }, 200);
            }
        });

        //filter
        this.holder.filter_tv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // tvSelected highlights the filter button. Unlike the other buttons, the highlight
                // stays after the popup closes unless the dismiss listener in showFilterPop finds
                // no applied condition.
                if (onExpandListener != null) {
                    onExpandListener.expand();
                }
                VlayoutItemSecondFilterAdapter.this.tvSelected();
                Global.postMainDelayed(new Runnable() {
                    public void run() {
                        VlayoutItemSecondFilterAdapter.this.showFilterPop();
                    }
                }, 200);

            }
        });

        //circle
        this.holder.circle_pop_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Same open sequence for the business-circle button; showCirclePop's dismiss
                // listener undoes the highlight.
                if (onExpandListener != null) {
                    onExpandListener.expand();
                }
                VlayoutItemSecondFilterAdapter.this.holder.circle_pop_tv.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                VlayoutItemSecondFilterAdapter.this.holder.circle_pop_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                Global.postMainDelayed(new Runnable() {
                    public void run() {
                        VlayoutItemSecondFilterAdapter.this.showCirclePop();
                    }
                }, 200);
            }
        });
        // Called on every bind with the constructor list, so the quick list's visibility follows
        // the current tabPosition each time the row is bound.
        setProductQuickScreen(screenModelList);
    }

    @Override
    public int getItemCount() {
        // The adapter draws exactly one row, the filter header.
        return 1;
    }

    //是否从品牌推荐进来
    private boolean fromBrandRecommend;

    public void fromBrandRecommend(boolean fromBrandRecommend) {
        // Changes the tab count only when the row is bound again.
        this.fromBrandRecommend = fromBrandRecommend;
    }

    public String getDistrict_id() {
        return district_id;
    }

    /**
     * Only stores the values; the city button shows the new name on the next bind, and no listener
     * is called.
     */
    public void setDistrict_id(String district_id, String sCityName) {
        this.district_id = district_id;
        this.sCityName = sCityName;
    }

    //城市筛选
    public interface OnCityFilterListener {
        /**
         * Receives the district id taken from the second comma-separated part of the chosen entry,
         * not the city name shown on the button.
         */
        void clickFilter(String text);
    }

    public void setOnCityFilterListener(OnCityFilterListener onCityFilterListener) {
        this.onCityFilterListener = onCityFilterListener;
    }

    /**
     * 城市PopShowing
     */
    private void showCityPop() {
        // With no city list the method returns before any popup exists, so nothing opens.
        if (cityList == null) {
            return;
        }
        if (cityPopup == null) {
            if (mCityPopView == null) {
                mCityPopView = new CityPopView(context, cityList);
            }
            // setDefaultSelect is called for each index whose selected flag is "1", in list order;
            // entries with an empty or other flag are skipped.
            for (int i = 0; i < cityList.size(); i++) {
                if (!TextUtils.isEmpty(cityList.get(i).getSelected()) && "1".equals(cityList.get(i).getSelected())) {
                    mCityPopView.setDefaultSelect(i);
                }
            }
            cityPopup = new SupportPopupWindow(mCityPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cityPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            // An empty BitmapDrawable background is the usual PopupWindow setup that lets outside
            // touches and the back key dismiss the popup.
            cityPopup.setBackgroundDrawable(new BitmapDrawable());
            cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    VlayoutItemSecondFilterAdapter.this.holder.filter_city.setTextColor(Color.parseColor("#333333"));
                    VlayoutItemSecondFilterAdapter.this.holder.filter_city.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                }
            });
            mCityPopView.setOnSelectListener(new CityPopView.OnSelectListener() {
                public void getValue(String showText, String id) {
                    // Only a showText containing a comma updates state. Its second part becomes
                    // district_id, and the id argument becomes the displayed name: showText
                    // "x,123" with id "A" sets district_id "123" and the label "A". Text without a
                    // comma only dismisses the popup.
                    if (showText.contains(",")) {
                        VlayoutItemSecondFilterAdapter.this.holder.filter_city.setText(id);
                        // The circle button is hidden when the choice is the all-cities label and
                        // shown for any other city, whatever mCircleList holds.
                        if ("全部城市".equals(id)) {
                            VlayoutItemSecondFilterAdapter.this.holder.circle_pop_rl.setVisibility(View.GONE);
                        } else {
                            VlayoutItemSecondFilterAdapter.this.holder.circle_pop_rl.setVisibility(View.VISIBLE);
                        }
                        VlayoutItemSecondFilterAdapter.this.sCityName = id;
                        String[] v = showText.split(",");
                        VlayoutItemSecondFilterAdapter.this.district_id = v[1];
                        if (VlayoutItemSecondFilterAdapter.this.onCityFilterListener != null) {
                            VlayoutItemSecondFilterAdapter.this.onCityFilterListener.clickFilter(VlayoutItemSecondFilterAdapter.this.district_id);
                        }
                    }
                    // Runs for every selection, comma or not, and dismissing triggers the listener
                    // above that restores the button's colour and arrow.
                    cityPopup.dismiss();
                }
            });
            cityPopup.setOutsideTouchable(true);
            cityPopup.setFocusable(true);
            cityPopup.setTouchable(true);
        }
        // Every filter popup is anchored below ll_filter, so they open just under the button row.
        cityPopup.showAsDropDown(holder.ll_filter);
    }

    /**
     * 排序
     */
    public interface OnSortFilterListener {
        /**
         * Receives the sort code as text, for example "12".
         */
        void clickFilter(String text);
    }

    public void setOnSortFilterListener(OnSortFilterListener onSortFilterListener) {
        this.onSortFilterListener = onSortFilterListener;
    }

    /**
     * 排序PopShowing
     */
    private void showSortPop() {
        if (sortPop != null) {
            // A second or later open only shows the existing popup and sends the same
            // "filter_sort" event as the first open, then returns.
            sortPop.showAsDropDown(holder.ll_filter);
            statisticBuilder.setFromAction("filter_sort").setFromActionExt().setStatus("0");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            return;
        }
        try {
            // Inflated with no parent because the view becomes the popup's content rather than
            // part of a hierarchy.
            View contentView = LayoutInflater.from(context).inflate(R.layout.yuehui_filter_pop_layout, null);
            sortPop = new SupportPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sortPop.setAnimationStyle(R.style.PopupWindowAnimation);
            sortPop.setBackgroundDrawable(new BitmapDrawable());
            sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    VlayoutItemSecondFilterAdapter.this.holder.filter_sort.setTextColor(Color.parseColor("#333333"));
                    VlayoutItemSecondFilterAdapter.this.holder.filter_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                }
            });
            sortPop.setOutsideTouchable(true);
            sortPop.setFocusable(true);
            sortPop.setTouchable(true);

            final ListView listView = (ListView) contentView.findViewById(R.id.listView);
            // The adapter gets the current sort text so it can mark the active option when the
            // popup first appears.
            this.sortPopAdapter = new YueHuiSortPopAdapter(this.context, this.sort, this.item1List, true);
            listView.setAdapter(this.sortPopAdapter);
            listView.setOnItemClickListener(new BaseOnItemClickListener() {
                public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FilterStatisticUtil.trackSortContent(statisticBuilder, VlayoutItemSecondFilterAdapter.this.item1List.get((int) id).getName());
                    // The clicked option's integer code becomes the stored text: getSort 12 gives
                    // sort "12", the button shows that option's name, the listener receives "12"
                    // and the event is filter.sort.price.
                    int sort = VlayoutItemSecondFilterAdapter.this.item1List.get(position).getSort();
                    VlayoutItemSecondFilterAdapter.this.sort = "" + sort;
                    VlayoutItemSecondFilterAdapter.this.sortPopAdapter.setSelectedSort(VlayoutItemSecondFilterAdapter.this.sort);
                    VlayoutItemSecondFilterAdapter.this.holder.filter_sort.setText(VlayoutItemSecondFilterAdapter.this.item1List.get(position).getName());
                    // Code 15 sends its own event; all other codes notify the listener first and
                    // then map 1, 11, 12 and 13 to events. Any other code sends no TongJiUtils
                    // event. The listener is notified in both branches.
                    if (15 == sort) {
                        TongJiUtils.onEvent("filter.sort.nearest");
                        if (VlayoutItemSecondFilterAdapter.this.onSortFilterListener != null) {
                            VlayoutItemSecondFilterAdapter.this.onSortFilterListener.clickFilter(VlayoutItemSecondFilterAdapter.this.sort);
                        }
                    } else {
                        if (VlayoutItemSecondFilterAdapter.this.onSortFilterListener != null) {
                            VlayoutItemSecondFilterAdapter.this.onSortFilterListener.clickFilter(VlayoutItemSecondFilterAdapter.this.sort);
                        }
                        switch (sort) {
                            case 1: {
                                TongJiUtils.onEvent("filter.sort.case");
                                break;
                            }
                            case 11: {
                                TongJiUtils.onEvent("filter.sort.sale");
                                break;
                            }
                            case 12: {
                                TongJiUtils.onEvent("filter.sort.price");
                                break;
                            }

                            case 13: {
                                TongJiUtils.onEvent("filter.sort.newgoods");
                                break;
                            }
                        }
                    }
                    // Dismissing triggers the listener above that resets the sort button's look.
                    VlayoutItemSecondFilterAdapter.this.sortPop.dismiss();
                }
            });
            sortPop.showAsDropDown(holder.ll_filter);
            statisticBuilder.setFromAction("filter_sort").setFromActionExt().setStatus("0");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 筛选
     */
    public interface OnTvFilterListener {
        /**
         * Called with filterBean itself once the confirm button has copied the temp choices into
         * the applied lists and strings.
         */
        void clickFilter(FilterMode tempMode);
    }

    public void setOnTvFilterListener(OnTvFilterListener onTvFilterListener) {
        this.onTvFilterListener = onTvFilterListener;
    }

    /**
     * 商圈
     */
    public interface OnCircleListener {
        void circleFilter(String disId, String countrySid, String distSid, String areaSid, String flag);
    }

    public void setOnCircleFilterListener(OnCircleListener onCircleListener) {
        this.onCircleListener = onCircleListener;
    }

    /**
     * 快捷筛选
     */
    public interface OnScreenFilterListener {
        /**
         * Forwarded from the quick-filter adapter's callbacks with the chip's position in the
         * list.
         */
        void setBlackBg(int position);

        void setRedBg(int position);
    }

    public void setOnScreenFilterListener(OnScreenFilterListener onScreenFilterListener) {
        this.onScreenFilterListener = onScreenFilterListener;
    }

    /**
     * 商品顶部分类
     */
    public interface OnClickTabListener {
        void clickTab(int position);
    }

    public void setOnClickTabListener(OnClickTabListener onClickTabListener) {
        this.onClickTabListener = onClickTabListener;
    }

    public interface OnExpandListener {
        /**
         * Called before any of the four popups opens, ahead of the 200 ms delay.
         */
        void expand();
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    // region 快捷筛选Start
    public void setProductQuickScreen(final List<ScreenModel> mList) {
        // The list is hidden, and no adapter is created, when there is no data or the current tab
        // is not the first one.
        if (mList == null || mList.size() < 1 || tabPosition != 0) {
            holder.pro_screen_recyclerview.setVisibility(View.GONE);
            return;
        }
        holder.pro_screen_recyclerview.setVisibility(View.VISIBLE);
        // The layout manager, divider and adapter are set only once; later calls just pass new
        // data with setScreens, so rebinds do not add a second divider decoration.
        if (mAdapter == null) {
            LinearLayoutManager linearLayout = new LinearLayoutManager(holder.pro_screen_recyclerview.getContext());
            linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.pro_screen_recyclerview.setLayoutManager(linearLayout);
            holder.pro_screen_recyclerview.addItemDecoration(new RecycleViewDivider(holder.pro_screen_recyclerview.getContext(),
                    LinearLayoutManager.VERTICAL, SizeUtils.dp2px(15), ResUtils.getColor(R.color.white)));
            mAdapter = new ScreenAdapter(holder.pro_screen_recyclerview.getContext(), mList);
            mAdapter.setClickListener(new QuickScreenBtnClick() {
                @Override
                public void setBlackBg(int position) {
                    // Both callbacks forward to the host and then send the same quick-filter
                    // event; they differ only in which listener method they call.
                    if (onScreenFilterListener != null) {
                        onScreenFilterListener.setBlackBg(position);
                    }
                    if (statisticBuilder == null) {
                        statisticBuilder = FenberexStatisticHelper.getStatisticModel();
                    }
                    // serial_num is 1-based and is evaluated left to right: position 0 gives 0 + 1
                    // = 1, then "1". The content is that chip's name.
                    statisticBuilder.setFromAction("item_level_two:quickfilter").setFromActionExt("serial_num", position + 1 + "", "content",
                            mList.get(position).name, "type", "1").setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }

                @Override
                public void setRedBg(int position) {
                    if (onScreenFilterListener != null) {
                        onScreenFilterListener.setRedBg(position);
                    }
                    if (statisticBuilder == null) {
                        statisticBuilder = FenberexStatisticHelper.getStatisticModel();
                    }
                    statisticBuilder.setFromAction("item_level_two:quickfilter").setFromActionExt("serial_num", position + 1 + "", "content",
                            mList.get(position).name, "type", "1").setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            });
            holder.pro_screen_recyclerview.setAdapter(mAdapter);
        } else {
            mAdapter.setScreens(mList);
        }
    }

    /**
     * 0 (the value of View.VISIBLE) shows the row, its line and the quick list; any other value
     * hides all three with GONE, so passing View.INVISIBLE also gives GONE. Before the first bind
     * the holder is null and nothing happens.
     */
    public void setFilterView(int visibility) {
        if (holder != null && holder.ll_filter != null) {
            holder.ll_filter.setVisibility(visibility == 0 ? View.VISIBLE : View.GONE);
            holder.filter_line.setVisibility(visibility == 0 ? View.VISIBLE : View.GONE);
            holder.pro_screen_recyclerview.setVisibility(visibility == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * An empty index is ignored. A numeric index selects that tab and notifies the tab listener;
     * text that is not a number, or a call made before any bind, ends in the catch and is only
     * logged. The quick list is not refreshed here.
     */
    public void setTabIndex(String index) {
        try {
            if (!TextUtils.isEmpty(index)) {
                tabPosition = Integer.parseInt(index);
                holder.common_tab.setCurrentTab(tabPosition);
                if (onClickTabListener != null) {
                    onClickTabListener.clickTab(tabPosition);
                }
            }
        } catch (Exception e) {
            LogUtils.e("8888888888888888");
        }
    }

    //region 商圈筛选
    public void resetCircleData(List<DistrictBuscircleMode> mList) {
        if (mList == null || mList.size() == 0) {
            mCircleList.clear();
        } else {
            mCircleList = mList;
        }
        if (mCirclePopView != null) {
            mCirclePopView = null;
        }
        if (circlePopup != null) {
            if (circlePopup.isShowing()) {
                circlePopup.dismiss();
            }
            circlePopup = null;
        }
        // The button's text goes back to the default circle label, since any earlier choice
        // belonged to the old list.
        holder.circle_pop_tv.setText("商圈");
        notifyDataSetChanged();
    }

    /**
     * 商圈PopShowing
     */
    public void showCirclePop() {
        // The popup view is built from mCircleList as it is at this moment; a later change to the
        // list takes effect only after resetCircleData drops the popup.
        if (circlePopup == null) {
            if (mCirclePopView == null) {
                mCirclePopView = new CirclePopView(context, mCircleList);
            }
            circlePopup = new SupportPopupWindow(mCirclePopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            circlePopup.setAnimationStyle(R.style.PopupWindowAnimation);
            circlePopup.setBackgroundDrawable(new BitmapDrawable());
            circlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    VlayoutItemSecondFilterAdapter.this.holder.circle_pop_tv.setTextColor(Color.parseColor("#333333"));
                    VlayoutItemSecondFilterAdapter.this.holder.circle_pop_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                }
            });
            mCirclePopView.setOnSelectListener(new CirclePopView.OnSelectListener() {
                @Override
                public void getValue(String area, String disId, String countrySid, String distSid, String areaSid) {
                    // The area text goes through FilterCommonUtils.emptyToDefault and the result
                    // is used both as the button label and as the first argument to the listener.
                    String circle = FilterCommonUtils.emptyToDefault(area);
                    holder.circle_pop_tv.setText(circle);
                    onCircleListener.circleFilter(circle, disId, countrySid, distSid, areaSid);
                    circlePopup.dismiss();
                }
            });
            circlePopup.setOutsideTouchable(true);
            circlePopup.setFocusable(true);
            circlePopup.setTouchable(true);
        }
        circlePopup.showAsDropDown(holder.ll_filter);
        // Sent on every open, including reuse of an existing popup, with status "1".
        statisticBuilder.setFromAction("filter_district").setFromActionExt().setStatus("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    //region 商品筛选
    public void showFilterPop() {
        TongJiUtils.onEvent("filter.filter");
        statisticBuilder.setFromAction("filter").setFromActionExt().setStatus("0");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        View contentView = LayoutInflater.from(context).inflate(R.layout.yuehui_screen_pop_layout, null);
        RelativeLayout rl_allView = (RelativeLayout) contentView.findViewById(R.id.rl_allView);
        final ResizeScrollView scrollView = (ResizeScrollView) contentView.findViewById(R.id.resizescrollview);
        LinearLayout ll_hospital = (LinearLayout) contentView.findViewById(R.id.ll_hospital);
        FlowLayout hospital_fl = (FlowLayout) contentView.findViewById(R.id.hospital_fl);
        View view_hospital = contentView.findViewById(R.id.view_hospital);
        FlowLayout price_listFlowLayout = (FlowLayout) contentView.findViewById(R.id.price_list);
        LinearLayout mLl_items = (LinearLayout) contentView.findViewById(R.id.ll_items);
        FlowLayout mItems = (FlowLayout) contentView.findViewById(R.id.items);
        View mView1 = contentView.findViewById(R.id.view1);
        LinearLayout mLl_discount = (LinearLayout) contentView.findViewById(R.id.ll_discount);
        FlowLayout mDiscount = (FlowLayout) contentView.findViewById(R.id.discount);
        View mView_discount = contentView.findViewById(R.id.view_discount);
        LinearLayout mLl_case = (LinearLayout) contentView.findViewById(R.id.ll_case);
        SyTextView mCase_text = (SyTextView) contentView.findViewById(R.id.case_text);
        RelativeLayout mRl_brand = (RelativeLayout) contentView.findViewById(R.id.rl_brand);
        RelativeLayout rl_brand_down = (RelativeLayout) contentView.findViewById(R.id.rl_brand_down);
        final SyTextView mBrand_down = (SyTextView) contentView.findViewById(R.id.brand_down);
        final FlowLayout mBrand_items = (FlowLayout) contentView.findViewById(R.id.brand_items);
        // Brand chips start in full multi-line mode; the line-count callback shows the
        // expand/collapse arrow only when the chips need more than one line.
        mBrand_items.setOneLine(false);
        mBrand_items.setLineNum(new FlowLayout.FlowLayoutLineNum() {
            public void getLineNum(int lineNum) {
                if (lineNum > 1) {
                    mBrand_down.setVisibility(View.VISIBLE);
                } else {
                    mBrand_down.setVisibility(View.GONE);
                }

            }
        });


        // The tag holds the brand section state: "0" means all lines shown, and a click switches
        // to "1" with a single line and the down arrow, and back again. requestLayout makes the
        // flow layout measure again in the new mode.
        mBrand_down.setTag("0");
        rl_brand_down.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if ("0".equals(mBrand_down.getTag())) {
                    mBrand_down.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.down_arrow));
                    mBrand_down.setTag("1");
                    mBrand_items.setOneLine(true);
                } else {

                    mBrand_down.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.up_arrow));
                    mBrand_down.setTag("0");
                    mBrand_items.setOneLine(false);
                }
                mBrand_items.requestLayout();

            }
        });
        View mView4 = contentView.findViewById(R.id.view4);
        RecyclerView property_list = (RecyclerView) contentView.findViewById(R.id.property_list);
        final SyEditText screen_min_price = (SyEditText) contentView.findViewById(R.id.screen_min_price);
        final SyEditText screen_max_price = (SyEditText) contentView.findViewById(R.id.screen_max_price);
        LinearLayout ll_btns = (LinearLayout) contentView.findViewById(R.id.ll_btns);
        SyTextView reset = (SyTextView) contentView.findViewById(R.id.reset);
        SyTextView ok = (SyTextView) contentView.findViewById(R.id.ok);

        //init PopupWindow
        mPopup = new SupportPopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Lets the price fields bring up the soft keyboard inside the popup and resize the content
        // to make room for it.
        mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // On every close, options whose value is not in their temp list lose their click
                // flag, so the flags match the temp lists. The temp lists themselves are kept, so
                // unconfirmed choices appear again the next time the popup opens.
                for (int i = 0; i < filterBean.hospital_type.size(); i++) {
                    if (!filterBean.hospital_type_temp_new.contains(filterBean.hospital_type.get(i).value)) {
                        filterBean.hospital_type.get(i).click = false;
                    }
                }
                for (int i = 0; i < filterBean.priceRange.size(); i++) {
                    if (!filterBean.price_type_temp_new.contains(filterBean.priceRange.get(i).rate)) {
                        filterBean.priceRange.get(i).click = false;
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
                //判断全部条件未选择时，不显示高亮
                if ((filterBean.mHospitalString == null || TextUtils.isEmpty(filterBean.mHospitalString)) &&
                        (filterBean.mPriceString == null || TextUtils.isEmpty(filterBean.mPriceString)) &&
                        (filterBean.mServiceString == null || TextUtils.isEmpty(filterBean.mServiceString)) &&
                        (filterBean.mDiscountString == null || TextUtils.isEmpty(filterBean.mDiscountString)) &&
                        (filterBean.mBrandString == null || TextUtils.isEmpty(filterBean.mBrandString)) &&
                        (filterBean.mGroupString == null || TextUtils.isEmpty(filterBean.mGroupString)) &&
                        (filterBean.mMinprice == null || TextUtils.isEmpty(filterBean.mMinprice)) &&
                        (filterBean.mMaxprice == null || TextUtils.isEmpty(filterBean.mMaxprice)) &&
                        (filterBean.propertyNewList == null || filterBean.propertyNewList.size() == 0)) {
                    // The filter button is reset only when every applied string, both prices and
                    // the property selection are empty; otherwise it keeps the highlight set when
                    // the popup opened.
                    VlayoutItemSecondFilterAdapter.this.tvUnSelected();
                }
            }
        });
        mPopup.setOutsideTouchable(true);
        mPopup.setFocusable(true);
        mPopup.setTouchable(true);
        // The popup is shown first and its sections are filled right after, within the same call.
        mPopup.showAsDropDown(holder.ll_filter);

        showScreenView(filterBean, ll_hospital, hospital_fl, view_hospital, mLl_items, mView1,
                mItems, mLl_case, mCase_text, mRl_brand, mView4, mBrand_items, mLl_discount,
                mView_discount, mDiscount, property_list, price_listFlowLayout, screen_min_price, screen_max_price);

        // Cursors stay hidden until a field is tapped; a tap tracks the input with 0 for the
        // minimum field and 1 for the maximum field.
        screen_min_price.setCursorVisible(false);
        screen_max_price.setCursorVisible(false);
        // This runs after showScreenView, so an applied minimum or maximum price replaces the
        // bounds that genBtnPrice may have copied in from a selected price range.
        if (!TextUtils.isEmpty(filterBean.mMinprice)) {
            screen_min_price.setText(filterBean.mMinprice);
        }
        if (!TextUtils.isEmpty(filterBean.mMaxprice)) {
            screen_max_price.setText(filterBean.mMaxprice);
        }
        screen_min_price.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FilterStatisticUtil.trackPriceInput(statisticBuilder, 0);
                screen_min_price.setCursorVisible(true);
            }
        });
        screen_max_price.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FilterStatisticUtil.trackPriceInput(statisticBuilder, 1);
                screen_max_price.setCursorVisible(true);
            }
        });
        // The listener is set with empty callbacks, so keyboard show and hide cause no extra work
        // here.
        scrollView.setOnSizeChangeListener(new ResizeScrollView.InputWindowListener() {
            public void hidden() {
            }

            public void show() {
            }
        });
        reset.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                statisticBuilder.setFromAction("filter_reset").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("goods.choice.tag.filter.reset");
                // Reset clears the temp lists, the applied lists, the click flags, the property
                // checks and the fields, then redraws. It neither calls the filter listener nor
                // closes the popup, and it leaves the joined strings such as mHospitalString
                // unchanged until the confirm button runs.
                filterBean.mScreenPopFlag = false;
                mItems.removeAllViews();
                mBrand_items.removeAllViews();
                // The keyboard is closed using the window token of the clicked reset view.
                InputMethodManager inputmanger = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputmanger.isActive()) {
                    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                screen_min_price.setText("");
                screen_max_price.setText("");
                mBrand_items.setOneLine(false);
                mBrand_items.requestLayout();
                mBrand_down.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.up_arrow));
                mBrand_down.setTag("0");
                mCase_text.setTag("0");
                mCase_text.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                mCase_text.setTextColor(context.getResources().getColor(R.color.normal_color));
                screen_min_price.setText(null);
                screen_max_price.setText(null);


                // Click flags are cleared here directly, because the dismiss listener would only
                // clear flags missing from the temp lists, and those lists are emptied next.
                for (int i = 0; i < filterBean.hospital_type.size(); i++) {
                    filterBean.hospital_type.get(i).click = false;
                }

                for (int i = 0; i < filterBean.priceRange.size(); i++) {
                    filterBean.priceRange.get(i).click = false;
                }

                for (int i = 0; i < filterBean.serviceList.size(); i++) {
                    filterBean.serviceList.get(i).click = false;
                }
                for (int i = 0; i < filterBean.discountList.size(); i++) {
                    filterBean.discountList.get(i).click = false;
                }
                filterBean.hospital_type_new.clear();
                filterBean.hospital_type_temp_new.clear();
                filterBean.price_type_new.clear();
                filterBean.price_type_temp_new.clear();
                filterBean.serviceNewList.clear();
                filterBean.serviceNewTempList.clear();
                filterBean.discountNewList.clear();
                filterBean.discountNewTempList.clear();
                filterBean.groupNewList.clear();
                filterBean.groupNewTempList.clear();
                filterBean.brandNewList.clear();//清除之前选中的item
                filterBean.brandNewTempList.clear();
                filterBean.propertyNewList.clear();

                // Clearing each property value's checked flag lets showScreenView's new property
                // adapter draw everything unchecked.
                for (int i = 0; i < filterBean.propertyList.size(); i++) {
                    for (int j = 0; j < filterBean.propertyList.get(i).propertyValues.size(); j++) {
                        filterBean.propertyList.get(i).propertyValues.get(j).checked = false;
                    }
                }
                // Same arguments as the first call in showFilterPop, so every section is redrawn
                // from the now empty filterBean.
                showScreenView(filterBean, ll_hospital, hospital_fl, view_hospital, mLl_items,
                        mView1, mItems, mLl_case, mCase_text, mRl_brand, mView4, mBrand_items,
                        mLl_discount, mView_discount, mDiscount, property_list, price_listFlowLayout, screen_min_price, screen_max_price);
            }
        });
        ok.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                statisticBuilder.setFromAction("filter_submit").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("goods.choice.tag.filter.submit");
                // Each applied list is cleared and then filled from its temp list, so after
                // confirm the applied lists are exact copies of the temp lists.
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

                if (filterBean.hospital_type_new.size() > 0) {
                    // Joining works through the list's toString: ["1", "2"] gives "[1, 2]",
                    // substring drops the brackets to "1, 2", the pattern quotes each single
                    // character that stands between two word boundaries to give "'1', '2'", and
                    // removing spaces gives "'1','2'". An empty list gives null instead.
                    filterBean.mHospitalString = Pattern.compile("\\b([\\w\\W])\\b").matcher(filterBean.hospital_type_new.toString().substring(1,
                            filterBean.hospital_type_new.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
                } else {
                    filterBean.mHospitalString = null;
                }
                if (filterBean.price_type_new.size() > 0) {
                    filterBean.mPriceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(filterBean.price_type_new.toString().substring(1,
                            filterBean.price_type_new.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
                } else {
                    filterBean.mPriceString = null;
                }
                if (filterBean.serviceNewList.size() > 0) {
                    filterBean.mServiceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(filterBean.serviceNewList.toString().substring(1,
                            filterBean.serviceNewList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
                } else {
                    filterBean.mServiceString = null;

                }

                if (filterBean.discountNewList.size() > 0) {
                    filterBean.mDiscountString = Pattern.compile("\\b([\\w\\W])\\b").matcher(filterBean.discountNewList.toString().substring(1,
                            filterBean.discountNewList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
                } else {
                    filterBean.mDiscountString = null;

                }
                if (filterBean.brandNewList.size() > 0) {
                    filterBean.mBrandString = Pattern.compile("\\b([\\w\\W])\\b").matcher(filterBean.brandNewList.toString().substring(1,
                            filterBean.brandNewList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
                    // Brands are joined the same way, and then every quote is removed, so ["7",
                    // "8"] ends up as "7,8".
                    filterBean.mBrandString = filterBean.mBrandString.replaceAll("'", "");
                } else {
                    filterBean.mBrandString = null;
                }

                if (filterBean.groupNewList.size() > 0) {
                    filterBean.mGroupString = Pattern.compile("\\b([\\w\\W])\\b").matcher(filterBean.groupNewList.toString().substring(1,
                            filterBean.groupNewList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
                } else {
                    filterBean.mGroupString = null;
                }
                // Both prices are trimmed; an empty field gives null, which counts as no price
                // bound.
                if (!TextUtils.isEmpty(screen_min_price.getText().toString().trim())) {
                    filterBean.mMinprice = screen_min_price.getText().toString().trim();
                } else {
                    filterBean.mMinprice = null;
                }
                filterBean.mMaxprice = TextUtils.isEmpty(screen_max_price.getText().toString().trim()) ? null :
                        screen_max_price.getText().toString().trim();
                // When both prices are set they are compared as ints and swapped if reversed: min
                // "500" and max "100" become mMinprice "100" and mMaxprice "500". The fields are
                // then rewritten with the ordered values.
                if (!TextUtils.isEmpty(filterBean.mMinprice) && !TextUtils.isEmpty(filterBean.mMaxprice)) {
                    int min = Integer.parseInt(filterBean.mMinprice);
                    int max = Integer.parseInt(filterBean.mMaxprice);
                    if (min > max) {
                        String price = filterBean.mMaxprice;
                        filterBean.mMaxprice = filterBean.mMinprice;
                        filterBean.mMinprice = price;
                    }
                    screen_min_price.setText(filterBean.mMinprice);
                    screen_max_price.setText(filterBean.mMaxprice);
                    screen_min_price.setCursorVisible(false);
                    screen_max_price.setCursorVisible(false);
                }

                // Property choices are read back from the adapter that the last showScreenView set
                // on property_list, which replaces filterBean's property list with that adapter's
                // models.
                filterBean.propertyList = ((YuehuiFiletrPropertyAdapter) property_list.getAdapter()).propertyModes;
                filterBean.propertyNewList = ((YuehuiFiletrPropertyAdapter) property_list.getAdapter()).selectedValueIds;

                if (onTvFilterListener != null) {
                    // The host receives the same filterBean; dismissing then runs the listener
                    // above, which may reset the filter button if nothing is applied.
                    onTvFilterListener.clickFilter(filterBean);
                }
                mPopup.dismiss();
            }
        });
    }

    private void showScreenView(FilterMode resource, final LinearLayout ll_hospital, final FlowLayout hospital_fl, View view_hospital,
                                final LinearLayout ll_items, View view1, final FlowLayout items, LinearLayout ll_case, final SyTextView case_text, RelativeLayout rl_brand, View view4, FlowLayout brandItems, LinearLayout ll_discount, View view_discount, final FlowLayout discount, RecyclerView property_list, FlowLayout price_listFlowLayout, SyEditText screen_min_price, SyEditText screen_max_price) {
        // mAllNewTempList merges the hospital, service, discount, brand and price temp lists; each
        // genBtn call highlights any chip whose value appears anywhere in it, so a value present
        // in two sections is highlighted in both. Group choices are not in it, because the case
        // toggle below uses groupNewList.
        final FilterMode mFilterMode = resource;
        List<String> mAllNewTempList = new ArrayList<>();//临时已选ID列表
        mAllNewTempList.addAll(mFilterMode.hospital_type_temp_new);
        mAllNewTempList.addAll(mFilterMode.serviceNewTempList);
        mAllNewTempList.addAll(mFilterMode.discountNewTempList);
        mAllNewTempList.addAll(mFilterMode.brandNewTempList);
        mAllNewTempList.addAll(mFilterMode.price_type_temp_new);
        //hospital_type
        if (mFilterMode.hospital_type.size() < 1) {
            // Each section with no options is hidden along with its divider, and no chips are
            // built for it.
            ll_hospital.setVisibility(View.GONE);
            view_hospital.setVisibility(View.GONE);
        } else {
            ll_hospital.setVisibility(View.VISIBLE);
            view_hospital.setVisibility(View.VISIBLE);
            this.genBtn(mFilterMode.hospital_type, mFilterMode.hospital_type_new, mFilterMode.hospital_type_temp_new, hospital_fl, mAllNewTempList, "1", MedicalBeantyPopImpl.hospitalType);
        }
        //service
        if (mFilterMode.serviceList.size() < 1) {
            ll_items.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        } else {
            ll_items.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            this.genBtn(mFilterMode.serviceList, mFilterMode.serviceNewList, mFilterMode.serviceNewTempList, items, mAllNewTempList, "1", MedicalBeantyPopImpl.serviceType);
        }
        //discount
        if (mFilterMode.discountList.size() < 1) {
            ll_discount.setVisibility(View.GONE);
            view_discount.setVisibility(View.GONE);
        } else {
            ll_discount.setVisibility(View.VISIBLE);
            view_discount.setVisibility(View.VISIBLE);
            this.genBtn(mFilterMode.discountList, mFilterMode.discountNewList, mFilterMode.discountNewTempList, discount, mAllNewTempList, "1", MedicalBeantyPopImpl.welfareType);
        }

        // Only the first group entry is used. The toggle is shown when that entry's value is not
        // empty, and its label is chosen by whether that value equals "calendar".
        if (mFilterMode.groupList.size() <= 0 || TextUtils.isEmpty(mFilterMode.groupList.get(0).value)) {
            ll_case.setVisibility(View.GONE);
        } else {
            ll_case.setVisibility(View.VISIBLE);
            // 显示案例淘整形
            case_text.setText("calendar".equals(mFilterMode.groupList.get(0).value)
                    ? context.getResources().getString(R.string.yuehui_screen_case_yes)
                    : context.getResources().getString(R.string.yuehui_screen_case_no));
            // The initial state comes from the applied groupNewList, but clicks change
            // groupNewTempList, so the toggle drawn after a reset or reopen follows the last
            // confirm.
            if (mFilterMode.groupNewList.contains(mFilterMode.groupList.get(0).value)) {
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
                public void onClick(View v) {
                    // The tag holds the state ("0" off, "1" on). Turning on adds the value once
                    // and sends the case event; turning off removes it and sends nothing.
                    if ("0".equals(v.getTag())) {
                        case_text.setBackgroundResource(R.drawable.selected_filter_right_circle);
                        case_text.setTextColor(context.getResources().getColor(R.color.white));
                        case_text.setTag("1");
                        if (!mFilterMode.groupNewTempList.contains(mFilterMode.groupList.get(0).value)) {
                            mFilterMode.groupNewTempList.add(mFilterMode.groupList.get(0).value);
                        }
                        TongJiUtils.onEvent("filter.filter.case");
                        statisticBuilder.setFromAction("filter_case").setFromActionExt().setStatus("0");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    } else {
                        case_text.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                        case_text.setTextColor(context.getResources().getColor(R.color.normal_color));
                        case_text.setTag("0");
                        if (mFilterMode.groupNewTempList.contains(mFilterMode.groupList.get(0).value)) {
                            mFilterMode.groupNewTempList.remove(mFilterMode.groupList.get(0).value);
                        }
                    }
                }
            });
        }
        //brand
        if (mFilterMode.brandList.size() < 1) {
            rl_brand.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            // With no brands, leftover brand temp choices are cleared so the confirm button cannot
            // send brands that can no longer be seen.
            mFilterMode.brandNewTempList.clear();
        } else {
            rl_brand.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            this.genBtn(mFilterMode.brandList, mFilterMode.brandNewList, mFilterMode.brandNewTempList, brandItems, mAllNewTempList, "1", MedicalBeantyPopImpl.brandType);
        }
        //priceRange
        if (mFilterMode.priceRange == null || mFilterMode.priceRange.size() <= 0) {
            price_listFlowLayout.setVisibility(View.GONE);
        } else {
            price_listFlowLayout.setVisibility(View.VISIBLE);
            genBtnPrice(mFilterMode.priceRange, price_listFlowLayout, mFilterMode.price_type_temp_new, screen_min_price, screen_max_price);
        }
        //filter property
        YuehuiFiletrPropertyAdapter mPropertyAdapter = new YuehuiFiletrPropertyAdapter(context, resource.propertyList);
        property_list.setLayoutManager(new LinearLayoutManager(context));
        property_list.setNestedScrollingEnabled(false);
        property_list.setHasFixedSize(true);//使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
        //为mRecyclerView设置适配器
        property_list.setAdapter(mPropertyAdapter);

    }


    /**
     * Sends statistics only when from is "1" and the button is now selected. genBtn also calls
     * this while building, so beans already flagged as clicked are tracked again each time the
     * pop is drawn.
     */
    private void setBtnDrawableLeft(String from, final SyTextView pEveryPrice, boolean pIsClicked, ScreenModel mDataBeans,
                                    int index, String type) {
        // Nothing is sent unless from is "1" and the chip is now selected; deselecting sends no
        // event.
        if ("1".equals(from)) {
            if (pIsClicked) {
                if (MedicalBeantyPopImpl.brandType.equals(type)) {
                    FilterStatisticUtil.trackBrandFilter(statisticBuilder, mDataBeans.name, index);
                } else if (MedicalBeantyPopImpl.serviceType.equals(type)) {
                    FilterStatisticUtil.trackServiceFilter(statisticBuilder, mDataBeans.name, index);
                } else if (MedicalBeantyPopImpl.welfareType.equals(type)) {
                    FilterStatisticUtil.trackWelfareFilter(statisticBuilder, mDataBeans.name, index);
                } else if (MedicalBeantyPopImpl.hospitalType.equals(type)) {
                    FilterStatisticUtil.trackHospitalTypeFilter(statisticBuilder, mDataBeans.name, index);
                }
                // These value-specific events are sent in addition to the per-type tracking above,
                // and at most one of them runs; "is_vip" sends only the tracker event, with no
                // TongJiUtils event.
                if ("gong_yn".equals(mDataBeans.value)) {
                    TongJiUtils.onEvent("filter.filter.service.public");
                    statisticBuilder.setFromAction("filter_service_public").setFromActionExt().setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                } else if ("is_insurance".equals(mDataBeans.value)) {
                    TongJiUtils.onEvent("filter.filter.service.insurance");
                    statisticBuilder.setFromAction("filter_service_insurance").setFromActionExt().setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                } else if ("paystages".equals(mDataBeans.value)) {
                    TongJiUtils.onEvent("filter.filter.welfare.stages");
                    statisticBuilder.setFromAction("filter_welfare_stages").setFromActionExt().setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                } else if ("is_seckill".equals(mDataBeans.value)) {
                    TongJiUtils.onEvent("filter.filter.welfare.seckill");
                    statisticBuilder.setFromAction("filter_welfare_seckill").setFromActionExt().setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                } else if ("is_fan_money".equals(mDataBeans.value)) {
                    TongJiUtils.onEvent("filter.filter.welfare.rebates");
                    statisticBuilder.setFromAction("filter_welfare_rebates").setFromActionExt().setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                } else if ("is_final_pay".equals(mDataBeans.value)) {
                    TongJiUtils.onEvent("filter.filter.welfare.retainagedenvelope");
                    statisticBuilder.setFromAction("filter_welfare_retainagedenvelope").setFromActionExt().setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                } else if ("is_vip".equals(mDataBeans.value)) {
                    statisticBuilder.setFromAction("filter_welfare_membership").setFromActionExt().setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }

            }
        }
    }

    @SuppressWarnings("deprecation")
    private void genBtn(final List<ScreenModel> list, final List<String> newList, final List<String> newTempList, final FlowLayout fl, List<String> allList, String from, String type) {
        // The layout is emptied first, so each call rebuilds every chip from the list rather than
        // adding to old ones.
        fl.removeAllViews();
        for (int i = 0, leng = list.size(); i < leng; i++) {
            final ScreenModel mBean = list.get(i);
            final SyTextView finalBtn = new SyTextView(context);

            int finalI = i;
            // Called with the bean's current click flag before the chip is styled, so
            // already-selected beans are tracked again every time the section is rebuilt.
            setBtnDrawableLeft(from, finalBtn, mBean.click, mBean, finalI, type);
            finalBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            finalBtn.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            finalBtn.setTextColor(context.getResources().getColor(R.color.normal_color));
            finalBtn.setText(mBean.name);
            finalBtn.setGravity(Gravity.CENTER);
            //创建并配置LayoutParams，注意我们并没有设置高宽，只是设置了间距
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are 10 raw pixels, while the padding below is converted from 15 dp and 5 dp.
            lps.setMargins(10, 10, 10, 10);//分别设置四个方向上的间隔
            finalBtn.setPadding(SystemUtils.dip2px(context,15), SystemUtils.dip2px(context,5),
                    SystemUtils.dip2px(context,15), SystemUtils.dip2px(context,5));
            finalBtn.setLayoutParams(lps);

            // The starting highlight uses the merged temp list from showScreenView, not
            // newTempList, and the tag records the state that later clicks toggle.
            if (allList.contains(mBean.value)) {
                finalBtn.setBackgroundResource(R.drawable.selected_filter_right_circle);
                finalBtn.setTextColor(context.getResources().getColor(R.color.white));
                finalBtn.setTag("1");
            } else {
                finalBtn.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                finalBtn.setTextColor(context.getResources().getColor(R.color.normal_color));
                finalBtn.setTag("0");
            }
            finalBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mValue = mBean.value;
                    // Selecting adds the value to the temp list only, so it takes effect on
                    // confirm. Deselecting removes it from both the temp list and the applied
                    // newList, so an applied choice is dropped from the list at once, although its
                    // joined string is rebuilt only on confirm.
                    if ("0".equals(v.getTag())) {
                        finalBtn.setBackgroundResource(R.drawable.selected_filter_right_circle);
                        finalBtn.setTextColor(context.getResources().getColor(R.color.white));
                        finalBtn.setTag("1");
                        if (!newTempList.contains(mValue)) {
                            newTempList.add(mValue);
                        }
                        mBean.click = true;
                    } else {
                        finalBtn.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                        finalBtn.setTextColor(context.getResources().getColor(R.color.normal_color));
                        finalBtn.setTag("0");
                        if (newTempList.contains(mValue)) {
                            newTempList.remove(mValue);
                        }
                        if (newList.contains(mValue)) {
                            newList.remove(mValue);
                        }
                        mBean.click = false;
                    }

                    // The new click flag is passed, so tracking happens only when this click
                    // selected the chip.
                    setBtnDrawableLeft(from, finalBtn, mBean.click, mBean, finalI, type);
                }
            });
            fl.addView(finalBtn);
        }
    }

    @SuppressWarnings("deprecation")
    private void genBtnPrice(final List<PriceRangeItemModel> list, final FlowLayout fl, final List<String> newTempList, final SyEditText screen_min_price, final SyEditText screen_max_price) {
        fl.removeAllViews();
        final int len = list.size();
        // Chips share the width equally: (display width − 60 dp) / count. For example, 1080 px at
        // 3× density with 3 ranges gives (1080 − 180) / 3 = 300 px each. showScreenView calls this
        // only for a non-empty list, so count is never 0 here.
        int width = (SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context,60)) / len;
        for (int i = 0; i < len; i++) {
            final PriceRangeItemModel mBean = list.get(i);
            final View finalView = LayoutInflater.from(context).inflate(R.layout.item_filter_price, null);
            FlowLayout.LayoutParams flowLayoutParams = new FlowLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            finalView.setLayoutParams(flowLayoutParams);
            finalView.setTag("0");
            final SyTextView price_range = (SyTextView) finalView.findViewById(R.id.price_range);
            price_range.setText(mBean.price_mix + "-" + mBean.price_max);
            final SyTextView price_rate = (SyTextView) finalView.findViewById(R.id.price_rate);
            price_rate.setText(mBean.rate + "%选择");
            // A range is drawn as selected when its rate is in the temp list, and its bounds are
            // copied into the price fields; ranges are matched by rate, so two ranges with the
            // same rate would both be selected.
            if (newTempList.contains(mBean.rate)) {
                finalView.setBackgroundResource(R.drawable.selected_filter_right_circle);
                price_range.setTextColor(context.getResources().getColor(R.color.white));
                price_rate.setTextColor(context.getResources().getColor(R.color.white));
                finalView.setTag("1");
                screen_min_price.setText(list.get(i).price_mix);
                screen_max_price.setText(list.get(i).price_max);
            } else {
                finalView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                price_range.setTextColor(context.getResources().getColor(R.color.normal_color));
                price_rate.setTextColor(context.getResources().getColor(R.color.normal_color));
                finalView.setTag("0");
            }
            int finalI = i;
            finalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mValue = mBean.rate;
                    // Price ranges allow one choice. resetPriceList clears every chip's look
                    // first, and the temp list holds at most one rate: it is added when the list
                    // is empty and otherwise replaces index 0. Deselecting clears both fields and
                    // removes the rate.
                    if ("0".equalsIgnoreCase(v.getTag().toString())) {
                        resetPriceList(fl);
                        FilterStatisticUtil.trackQuickPriceFilter(statisticBuilder, mBean.price_mix + "-" + mBean.price_max + mBean.rate + "%选择", finalI);
                        finalView.setBackgroundResource(R.drawable.selected_filter_right_circle);
                        price_range.setTextColor(context.getResources().getColor(R.color.white));
                        price_rate.setTextColor(context.getResources().getColor(R.color.white));
                        finalView.setTag("1");
                        screen_min_price.setText(mBean.price_mix);
                        screen_max_price.setText(mBean.price_max);
                        if (!newTempList.contains(mValue)) {
                            if (newTempList.size() == 0) {
                                newTempList.add(mValue);
                            } else {

                                newTempList.set(0, mValue);

                            }
                        }
                        mBean.click = true;
                    } else {
                        finalView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                        price_range.setTextColor(context.getResources().getColor(R.color.normal_color));
                        price_rate.setTextColor(context.getResources().getColor(R.color.normal_color));
                        finalView.setTag("0");
                        screen_min_price.setText("");
                        screen_max_price.setText("");
                        if (newTempList.contains(mValue)) {
                            newTempList.remove(mValue);
                        }
                        mBean.click = false;
                    }
                }
            });
            fl.addView(finalView);
        }

    }

    /**
     * Resets only the look and tags of each price chip; click flags and the temp list are left as
     * they are, and the click handler updates them after calling this.
     */
    private void resetPriceList(FlowLayout fl) {
        for (int i = 0; i < fl.getChildCount(); i++) {
            View mView = fl.getChildAt(i);
            mView.setTag("0");
            SyTextView priceRange = (SyTextView) mView.findViewById(R.id.price_range);
            SyTextView priceRate = (SyTextView) mView.findViewById(R.id.price_rate);
            mView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            priceRange.setTextColor(context.getResources().getColor(R.color.normal_color));
            priceRate.setTextColor(context.getResources().getColor(R.color.normal_color));
        }
    }

    public void tvSelected() {
        // Called when the filter popup opens; the dismiss listener in showFilterPop calls
        // tvUnSelected only when no condition is applied.
        holder.filter_tv.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
        holder.filter_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
    }

    public void tvUnSelected() {
        // Restores the filter button's normal colour and its unfocused icon.
        holder.filter_tv.setTextColor(context.getResources().getColor(R.color.normal_color));
        holder.filter_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
    }
}
