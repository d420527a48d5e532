/*
 * Supplies a single header row for a vlayout DelegateAdapter: a RadioGroup of menu tags above a
 * DocHosExpandTabView with a city tab, an optional business-circle tab and a sort tab.
 * onBindViewHolder rebuilds the tag buttons, then calls setupFilters to fill the tab titles and
 * popup views from an ItemCityModel. Each user choice becomes a CheckItemBean posted on the
 * default EventBus. The bean carries the menu, city, area, section, circle and sort fields held on
 * this adapter. Those fields outlive rebinds, so labels and choices carry over; setCityId clears
 * the popup views so the next setup rebuilds them.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.util.FilterCommonUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.DocHosExpandTabView;
import com.fenberex.component_data.widget.IMeadicalBeantyHeaderView;
import com.fenberex.component_data.widget.ViewLeft;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.CheckItemBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LifeMenuAdapter extends DelegateAdapter.Adapter implements IMeadicalBeantyHeaderView {
    private LayoutHelper layoutHelper;
    private Context context;
    /**
     * The model onBindViewHolder uses to build the filters; setCityModel replaces it.
     */
    private ItemCityModel initCityModel;
    private static int defaultCount = 1;
    LayoutInflater inflater;
    /**
     * The most recently bound header holder. setupFilters and postFilterEvent reach the tab view
     * through it, so both need a bind first.
     */
    ViewHolder holder;
    private CityPopView cityPopView;
    private ViewLeft leftFilterView;
    final List<SortFilterModel> sortFilters = new ArrayList<>();
    /**
     * Filled from the constructor's model by loadDistricts.
     */
    private final List<ProvinceListModel> provinces = new ArrayList<>();
    public String sortKey = "0";
    public String sortType = "0";
    /**
     * Sent as the first field of every event from postFilterEvent; tag clicks send selectedTagId
     * in that slot instead.
     */
    public String menuId = "0";
    public String rangeId = "0";
    public String cityIdDefault = "";
    /**
     * Returned as the item count; set to 1, so the header is always one row.
     */
    private int pageIndex = 1;
    /**
     * Null until a tag is checked; while null, the first menu button is checked on bind.
     */
    private String selectedTagId = null;
    private List<LifeCosmetologyBean.MenuListBean> menus;
    /**
     * Holds the last value picked in the sort popup and is sent with filter events; tag clicks
     * send "0" in its place.
     */
    private String sortParam = "0";
    private SupportPopupWindow popupWindow = null;
    private CirclePopView circlePopView = null;
    private List<DistrictBuscircleMode> busCircleList = new ArrayList<>();
    private List<SatisfyModel> satisfyList = new ArrayList<>();
    private List<ItemMenu> menuList = new ArrayList<>();
    private List<ProvinceListModel> cityList = new ArrayList<>();
    private String sortQuery = "&sort=3";
    private String filterTag = "";
    private String circleId;
    private String areaId;
    private String sectionId;
    private String subCircleId;
    private String cityQuery = "";
    private String sectionQuery = "";
    /**
     * Popup views in the same order as the tabs, so a view's position here is its tab index.
     */
    private ArrayList<View> filterViews = new ArrayList<>();
    private int selectedSortIndex = 0;
    private String cityId = "";
    /**
     * The city picked in the city popup; tag clicks copy it back into cityId.
     */
    private String tmpCityId = "";
    private ItemCityModel currentCityModel;
    private String cityName = "";
    /**
     * Stores the checked flag of the last filter event. It is true at start and after a city pick,
     * and false after a circle or sort pick; setupFilters uses it to decide whether to keep the
     * current circle popup.
     */
    private boolean filterChecked = true;

    /**
     * The city starts from the LocationHelper singleton, and cityId and tmpCityId begin equal.
     */
    public LifeMenuAdapter(Context context, LayoutHelper layoutHelper, List<LifeCosmetologyBean.MenuListBean> menus, ItemCityModel itemCityModel) {
        this.cityQuery = "&select_city_id=" + LocationHelper.getInstance().cityId;
        this.cityId = LocationHelper.getInstance().cityId;
        this.tmpCityId = this.cityId;
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.pageIndex = 1;
        this.menus = menus;
        this.initCityModel = itemCityModel;
        this.inflater = LayoutInflater.from(context);
        loadDistricts(itemCityModel);
    }


    /**
     * Compares by identity (==), not equals. Returns -1 for a null or empty list or no match.
     */
    private int indexOfView(View view, ArrayList<View> views) {
        if (views == null || views.size() == 0) {
            return -1;
        }
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 当点击头部的时候,给一个空的model
     */
    private static void postEmptyEvent(int count) {

        EventBus.getDefault().post(new CheckItemBean("", "", "", "", "", "",
                "", false, true, 0));
    }

    /**
     * Closes the popup, relabels the tab only when the text changed and the view was found, then
     * posts the event. Callers pass count 1 for city, 2 for circle and 3 for sort.
     */
    private void postFilterEvent(View view, String name, boolean checked, int count) {
        this.filterChecked = checked;
        int index = indexOfView(view, filterViews);
        holder.expandTabView.dismissPopup();
        if (index >= 0 && !holder.expandTabView.getTabText(index).equals(name)) {
            holder.expandTabView.setTabText(name, index);
        }
        CheckItemBean checkItemBean = new CheckItemBean(menuId, cityId, areaId, sectionId
                , circleId, subCircleId, sortParam, checked, false, count);
        EventBus.getDefault().post(checkItemBean);
    }

    /**
     * The model must be non-null, since getDistrict is read from it directly.
     */
    private void loadDistricts(ItemCityModel data) {
        provinces.clear();
        provinces.addAll(data.getDistrict());
    }

    /**
     * Builds the tab list and popup list side by side. filterViews is cleared first, then city,
     * circle if shown and sort are appended in that order. This keeps the tab texts and views
     * aligned when setData receives them.
     */
    private void setupFilters(ItemCityModel item) {

        currentCityModel = item;
        satisfyList.clear();
        cityList.clear();
        satisfyList.addAll(item.getDoc_hos_calendar());
        cityList.addAll(item.getDistrict());
        filterViews.clear();
        ArrayList<String> tabs = new ArrayList<>();

        holder.expandTabView.setOnButtonClickListener(count -> postEmptyEvent(count));

        cityPopView = new CityPopView(context, cityList);
        // The city tab label falls back from the chosen cityName, to the located city name, to
        // "全部城市"; the loop below can still override it.
        tabs.add(!TextUtils.isEmpty(cityName) ? cityName : (TextUtils.isEmpty(LocationHelper.getInstance().cityName) ?
                "全部城市" : LocationHelper.getInstance().cityName));
        // A district whose id matches cityId, ignoring case, becomes the popup default and tab 0
        // label. For example, cityId "12" with entry 3 having id "12" selects index 3 and shows
        // its name.
        for (int i = 0; i < cityList.size(); i++) {
            if (!TextUtils.isEmpty(cityList.get(i).getId()) && cityList.get(i).getId().equalsIgnoreCase(cityId)) {
                cityPopView.setDefaultSelect(i);
                LogUtils.e("==========name=========" + cityList.get(i).getName());
                tabs.set(0, cityList.get(i).getName());
            }
        }
        cityPopView.setOnSelectListener(new CityPopView.OnSelectListener() {

            @Override
            public void getValue(String url, String showText) {
                int index = indexOfView(cityPopView, filterViews);
                holder.expandTabView.dismissPopup();
                if (index >= 0 && !holder.expandTabView.getTabText(index).equals(showText)) {
                    holder.expandTabView.setTabText(showText, index);
                }
                // url must be comma-separated with the city id second. For example, "x,12" gives
                // city "12"; fewer than two parts throws.
                String[] ids = url.split(",");
                cityId = ids[1];
                tmpCityId = ids[1];
                cityName = showText;
                cityQuery = "&select_city_id=" + ids[1];

                // Changing city clears the circle ids, so ids from the old city are not sent with
                // the new one.
                circleId = "";
                areaId = "";
                sectionId = "";
                subCircleId = "";
                postFilterEvent(cityPopView, showText, true, 1);

            }

        });

        filterViews.add(cityPopView);

        // An existing circle popup is kept, along with its tab text, only when the last event was
        // not a city pick. Otherwise a new one is built from district3buscircle. In both cases the
        // circle tab appears only when showbuscircle is "1".
        if (circlePopView != null && !filterChecked) {
            if (!TextUtils.isEmpty(item.showbuscircle) && "1".equals(item.showbuscircle)) {
                filterViews.add(circlePopView);
                // circlePopView was just added after the city view, so its index here is 1.
                String circleText = holder.expandTabView.getTabText(indexOfView(circlePopView, filterViews));
                tabs.add(TextUtils.isEmpty(circleText) ? context.getString(R.string.project_circle_txt) : circleText);
            }
        } else {
            if (circlePopView != null) {
                circlePopView = null;
            }
            if (!TextUtils.isEmpty(item.showbuscircle) && "1".equals(item.showbuscircle)) {
                circlePopView = new CirclePopView(context, item.district3buscircle);
                circlePopView.setOnSelectListener(new CirclePopView.OnSelectListener() {

                    @Override
                    public void getValue(String text, String id, String circle, String area, String subCircle) {
                        circleId = circle;
                        areaId = area;
                        sectionId = id;
                        subCircleId = subCircle;
                        String showText = FilterCommonUtils.emptyToDefault(text);
                        postFilterEvent(circlePopView, showText, false, 2);
                    }
                });
                tabs.add(context.getResources().getString(R.string.project_circle_txt));
                filterViews.add(circlePopView);
            }
        }
        // 没有商圈筛选时去掉多余的标签
        if (filterViews.size() == 1 && holder.expandTabView.gettButtonList().size() == 3) {
            // The check runs before the sort view is added, so size 1 means only the city view
            // exists. Index 1 is then the circle slot, between city and sort.
            holder.expandTabView.removeTab(1);
        }


        String leftText;
        // The sort popup is built once and reused on later setups, until setCityId nulls it. On
        // reuse, the current tab text is read back so the chosen label survives a rebind.
        if (leftFilterView == null) {
            leftFilterView = new ViewLeft(context, satisfyList);
            leftFilterView.setDefaultSelect(0);
            leftFilterView.setOnSelectListener(new ViewLeft.OnSelectListener() {

                @Override
                public void getValue(String value, String showText) {
                    sortQuery = value;
                    sortParam = value;
                    // The value "&sort=6" starts a location request tagged "itemcity" with the
                    // chosen text and posts nothing here. Any other value posts at once and
                    // records its list index.
                    if ("&sort=6".equals(sortQuery)) {
                        LocationHelper.getInstance().requestLocation(Global.getAppContext(), new LocationNoDataEvent("itemcity",showText));
                    }
                    if (!"&sort=6".equals(sortQuery)) {
                        postFilterEvent(leftFilterView, showText, false, 3);
                        selectedSortIndex = indexOfSatisfy(showText);
                    }

                }
            });

            filterViews.add(leftFilterView);
            leftText = context.getString(R.string.remark_filter_4);
        } else {
            filterViews.add(leftFilterView);
            leftText = holder.expandTabView.getTabText(indexOfView(leftFilterView, filterViews));
            if (TextUtils.isEmpty(leftText)) {
                leftText = context.getString(R.string.remark_filter_4);
            }
        }
        tabs.add(leftText);
        holder.expandTabView.setData(tabs, filterViews);
        // On API 24 and above the popup anchors to the tab view itself; below that it anchors to
        // the tag group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            holder.expandTabView.setShowPopView(holder.expandTabView);
        } else {

            holder.expandTabView.setShowPopView(holder.tagGroup);
        }


    }

    public ViewHolder createHolder(ViewGroup parent, int type) {
        if (inflater != null) {
            final View layoutView = inflater.inflate(R.layout.life_menu_layout, parent, false);
            return new ViewHolder(layoutView);
        } else {
            LogUtils.e("==========onCreateViewHolder===========");
            return null;
        }

    }

    /**
     * The model is always stored, but filters are rebuilt now only if a bound holder exists;
     * otherwise the next bind uses it.
     */
    public void setCityModel(ItemCityModel item) {
        this.initCityModel = item;
        if (holder == null || holder.expandTabView == null) return;
        setupFilters(item);

    }

    /**
     * Nulling the three popups makes the next setupFilters create them afresh. A null circle popup
     * also forces the branch that rebuilds it.
     */
    public void setCityId(String id) {
        this.cityId = id;
        this.cityPopView = null;
        this.leftFilterView = null;
        this.circlePopView = null;

    }

    /**
     * Returns the first satisfy entry whose name matches. Empty name, empty list and no match all
     * give 0, the same as a match on the first entry.
     */
    public int indexOfSatisfy(String name) {
        if (TextUtils.isEmpty(name) || satisfyList.size() <= 0) {
            return 0;
        }
        for (int i = 0; i < satisfyList.size(); i++) {
            if (satisfyList.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return pageIndex;
    }

    @Override
    public void headerLisener(View view) {

    }

    /**
     * Tag buttons are rebuilt from menus on each bind. Each button's id is its position, and its
     * tag holds the menu id as an Integer.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        holder = (ViewHolder) viewHolder;
        holder.tagGroup.removeAllViews();
        if (menus != null) {
            for (int i = 0; i < menus.size(); i++) {
                SyRadioButton rb = new SyRadioButton(context);
                rb.setBackgroundResource(R.drawable.choose_yuehui_icon__bottom_tag_common_selector);
                ColorStateList csl =
                        ContextCompat.getColorStateList(context, R.color.yuehuiinfo_bottom_short_comment_tag_text_color);
                rb.setTextColor(csl);
                rb.setText(menus.get(i).getName());
                rb.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                rb.setGravity(Gravity.CENTER);
                rb.setId(i);
                rb.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                rb.setHeight(SystemUtils.dip2px(context, 28));
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                        SystemUtils.dip2px(context, 28));
                params.setMargins(0, 0, SystemUtils.dip2px(context, 10), 0);
                rb.setLayoutParams(params);
                rb.setMinWidth(SystemUtils.dip2px(context, 72));
                rb.setTag(Integer.valueOf(menus.get(i).getId()));
                // With nothing selected, the first menu is checked and its id stored, so later
                // buttons match only if they share that id. For example, ids 7 and 9 check 7 and
                // set selectedTagId to "7".
                if (TextUtils.isEmpty(selectedTagId) || selectedTagId.equalsIgnoreCase(menus.get(i).getId() + "")) {
                    rb.setChecked(true);
                    selectedTagId = menus.get(i).getId() + "";

                }
                // The listener is attached after setChecked, so the initial check posts no event.
                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedTagId = buttonView.getTag().toString();
                            LogUtils.e(cityId + "======mTmpCityId=====" + tmpCityId);
                            // A tag click restores the last popup-chosen city, then posts with an
                            // empty area and sort "0".
                            cityId = tmpCityId;

                            CheckItemBean checkItemBean = new CheckItemBean(selectedTagId, cityId, "", sectionId, circleId, subCircleId, "0", true, false, 0);
                            EventBus.getDefault().post(checkItemBean);
                        }


                    }
                });
                this.holder.tagGroup.addView(rb);
            }
        }

        // Runs after the tags are built; initCityModel must be set, since setupFilters reads its
        // lists directly.
        setupFilters(initCityModel);

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RadioGroup tagGroup;
        DocHosExpandTabView expandTabView;
        View expandLine;

        ViewHolder(View itemView) {
            super(itemView);
            tagGroup = (RadioGroup) itemView.findViewById(R.id.tags);
            expandTabView = (DocHosExpandTabView) itemView.findViewById(R.id.expandTabView);
            expandTabView.setmDelayou(true);
            expandLine = itemView.findViewById(R.id.expandtabview_line);


        }


    }

}
