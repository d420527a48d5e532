/*
 * Header block of a vlayout list that shows a row of category tag buttons above a tabbed filter
 * bar for city, business circle and sort order. onBindViewHolder rebuilds the tag row, and then
 * bindFilters rebuilds the tab bar. A selection in the tags or popups updates the adapter's filter
 * fields, closes the popup, retitles the tab and posts a CheckItemBean on the default EventBus.
 * Popups are cached in fields between binds, and circleInitialized and setCityId decide when they
 * are rebuilt.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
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
import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyRadioButton;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.CheckItemBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.selvarix.soyoungapp.ui.main.model.additem.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.SatisfyModel;
import com.selvarix.soyoungapp.ui.yuehui.project.view.IMeadicalBeantyHeaderView;
import com.selvarix.soyoungapp.utils.FilterCommonUtils;
import com.selvarix.soyoungapp.widget.CirclePopView;
import com.selvarix.soyoungapp.widget.CityPopView;
import com.selvarix.soyoungapp.widget.DocHosExpandTabView;
import com.fenberex.common.widget.SupportPopupWindow;
import com.selvarix.soyoungapp.widget.ViewLeft;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LifeMenuAdapter extends DelegateAdapter.Adapter implements IMeadicalBeantyHeaderView {

    private static int initialPage = 1;
    LayoutInflater layoutInflater;
    /**
     * Holder from the latest bind. bindFilters and every popup listener reach the tab view and tag
     * group through it.
     */
    ViewHolder viewHolder;
    private CityPopView cityPopView;
    private ViewLeft leftFilterView;
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * The header is a single item, so the count stays at one.
     */
    private int itemCount = 1;
    private ItemCityModel currentCityModel;
    private final List<ProvinceListModel> provinceList = new ArrayList<>();
    private String selectedTagId = null;
    private List<LifeCosmetologyBean.MenuListBean> menuList;

    final List<SortFilterModel> sortFilterList = new ArrayList<>();

    public String filterDistrictId = "0";
    public String filterCategoryId = "0";
    /**
     * filterSortId is sent as the first value of every CheckItemBean posted by postFilterChange.
     */
    public String filterSortId = "0";
    public String filterStatusId = "0";
    public String filterKeyword = "";
    /**
     * Sent with each filter change; it stays "0" until a choice is made in the sort popup.
     */
    private String sortValue = "0"; // 排序选中值
    private SupportPopupWindow popupWindow = null;
    private CirclePopView circletwoView = null;

    /**
     * Circle, sub-circle, district and extra filter ids come from the circle popup. They are
     * cleared when a new city is picked, so a circle from the old city never travels with the new
     * one.
     */
    private String circleId;
    private String subCircleId;
    private String districtId;
    private String extraFilterId;

    private List<DistrictBuscircleMode> districtBuscircles = new ArrayList<DistrictBuscircleMode>();
    private List<SatisfyModel> sortList = new ArrayList<SatisfyModel>();
    private List<ItemMenu> itemMenuList = new ArrayList<ItemMenu>();
    private List<ProvinceListModel> itemDiscricts1 = new ArrayList<ProvinceListModel>();

    private ItemCityModel cityModel;
    private String sortParam = "&sort=3";
    private String cityParam = "";
    private String cityIdParam = "";
    private String extraParam = "";
    private ArrayList<View> popViews = new ArrayList<View>();
    private int sortIndex = 0;
    /**
     * cityId is the city sent with events. tmpCityId keeps the city picked in the city popup and
     * is copied back into cityId whenever a tag is checked.
     */
    private String cityId = "";
    private String tmpCityId = "";
    /**
     * Once set, this name replaces the location name as the city tab's default title.
     */
    private String selectedCityName = "";

    /**
     * Dropping the cached city, sort and circle popups makes the next bindFilters build them anew;
     * this method does not rebind by itself.
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
        cityPopView = null;
        leftFilterView = null;
        circletwoView = null;
    }

    /**
     * Rebuilds the filter bar right away only if a header holder has already been bound with its
     * tab view; otherwise the model waits for the next bind.
     */
    public void updateCityModel(ItemCityModel cityModel) {
        this.cityModel = cityModel;
        if(viewHolder!=null&&viewHolder.expandTabView!=null){
            bindFilters(this.cityModel);
        }
    }


    /**
     * The value of LocationHelper.a().f seeds cityId, tmpCityId and the select_city_id parameter.
     * cityModel must not be null, because loadDistricts reads its district list at once.
     */
    public LifeMenuAdapter(Context c, LayoutHelper helper, List<LifeCosmetologyBean.MenuListBean> menuList, ItemCityModel cityModel) {
        cityIdParam = "&select_city_id=" + LocationHelper.a().f;
        cityId = LocationHelper.a().f;
        tmpCityId = cityId;
        this.context = c;
        layoutHelper = helper;
        itemCount = 1;
        this.menuList = menuList;
        this.cityModel = cityModel;
        layoutInflater = LayoutInflater.from(context);
        loadDistricts(cityModel);
    }



    /**
     * True means the circle popup must be rebuilt on the next bindFilters. postFilterChange sets
     * it from displayAll: picking a city sets it true, while picking a circle or a sort sets it
     * false, so the current circle popup and its title are kept.
     */
    private boolean circleInitialized = true;

    private void loadDistricts(ItemCityModel cityModel) {
        provinceList.clear();
        provinceList.addAll(cityModel.getDistrict());
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHeaderHolder(parent, viewType);
    }


    /**
     * Inflates life_menu_layout and wraps it in a ViewHolder, whose constructor finds the tag
     * group and tab view at once.
     */
    public ViewHolder createHeaderHolder(ViewGroup parent, int viewType) {


        if (null != layoutInflater) {
            View view = layoutInflater.inflate(R.layout.life_menu_layout, parent, false);
            return new ViewHolder(view);
        } else {
            LogUtils.e("==========onCreateViewHolder===========");
        }
        return null;

    }

    @Override
    public void headerLisener(View view) {
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        RadioGroup tagGroup;
        DocHosExpandTabView expandTabView;
        View expandTabLine;

        ViewHolder(View view) {
            super(view);
            tagGroup = (RadioGroup) view.findViewById(R.id.tags);
            expandTabView = (DocHosExpandTabView) view.findViewById(R.id.expandTabView);
            expandTabView.setmDelayou(true);
            expandTabLine = view.findViewById(R.id.expandtabview_line);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        viewHolder = (ViewHolder) holder;

        // Old buttons are removed first so that rebinding does not append a second set.
        viewHolder.tagGroup.removeAllViews();
        if (menuList != null) {


            for (int lp = 0; lp < menuList.size(); lp++) {
                SyRadioButton mb = new SyRadioButton(context);
                mb.setBackgroundResource(R.drawable.choose_yuehui_icon__bottom_tag_common_selector);
                mb.setTextColor(ContextCompat.getColorStateList(context, R.color.yuehuiinfo_bottom_short_comment_tag_text_color));
                mb.setText(menuList.get(lp).getName());
                mb.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                mb.setGravity(Gravity.CENTER);
                // The button id is the loop index, while the tag holds the menu id as an Integer;
                // the check listener reads the tag, not the id.
                mb.setId(lp);
                mb.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
                mb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                mb.setHeight(SystemUtils.dip2px(context, 28));
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(context, 28));
                params.setMargins(0, 0, SystemUtils.dip2px(context, 10), 0);
                mb.setLayoutParams(params);
                mb.setMinWidth(SystemUtils.dip2px(context, 72));
                mb.setTag(Integer.valueOf(menuList.get(lp).getId()));
                // With no tag chosen yet, the first button is checked and its id saved, so later
                // buttons no longer match. After that, only the button whose id equals
                // selectedTagId is checked. Example: for ids 5 and 7 with nothing chosen, 5 is
                // checked and "5" is stored.
                if (TextUtils.isEmpty(selectedTagId) || selectedTagId.equalsIgnoreCase("" + menuList.get(lp).getId())) {
                    mb.setChecked(true);
                    selectedTagId = "" + menuList.get(lp).getId();
                }
                // The listener is attached after the initial setChecked, so restoring the
                // selection during bind posts no event; only a later change does.
                mb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedTagId = buttonView.getTag().toString();
                            LogUtils.e(cityId + "======mTmpCityId=====" + tmpCityId);
                            // Restores the popup-chosen city before posting, so the tag change
                            // goes out with that city and the current district, circle and extra
                            // filter ids.
                            cityId = tmpCityId;
                            EventBus.getDefault().post(new CheckItemBean(selectedTagId, cityId, "", districtId, circleId, extraFilterId, "0", true, false, 0));
                        }

                    }
                });
                viewHolder.tagGroup.addView(mb);


            }
        }
        // Filters are rebuilt on every bind because bindFilters works on the freshly bound
        // holder's tab view.
        bindFilters(cityModel);

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * 根据数据绑定过滤
     */
    private void bindFilters(ItemCityModel cityModel) {
        final ItemCityModel myCityModel = cityModel;
        currentCityModel = myCityModel;
        // Sort options and districts are reloaded from the model on each call, so cityModel must
        // not be null here.
        sortList.clear();
        itemDiscricts1.clear();
        sortList.addAll(cityModel.getDoc_hos_calendar());
        itemDiscricts1.addAll(cityModel.getDistrict());

        // popViews and mTextArry are filled in step: index 0 is the city popup, then the circle
        // popup when shown, then the sort popup. setValue pairs them by index.
        popViews.clear();
        ArrayList<String> mTextArry = new ArrayList<String>();
        // A press on any tab button posts a CheckItemBean with empty strings, the first flag false
        // and the second flag true.
        viewHolder.expandTabView.setOnButtonClickListener(position -> EventBus.getDefault()
                .post(new CheckItemBean("", "", "", "", "", "", "", false, true, 0)));

        cityPopView = new CityPopView(context, itemDiscricts1);
        // The city tab title is the last picked city name, else LocationHelper.a().c, else a fixed
        // default label when that is empty.
        if (!TextUtils.isEmpty(selectedCityName)) {
            mTextArry.add(selectedCityName);
        } else {
            mTextArry.add(TextUtils.isEmpty(LocationHelper.a().c) ? "全部城市" : LocationHelper.a().c);
        }

        // Any district whose id equals cityId becomes the popup's default and the tab title,
        // overriding the name chosen above. If several districts match, the last one wins.
        for (int lp = 0; lp < itemDiscricts1.size(); lp++) {
            if (!TextUtils.isEmpty(itemDiscricts1.get(lp).getId()) && itemDiscricts1.get(lp).getId().equalsIgnoreCase(cityId)) {
                cityPopView.setDefaultSelect(lp);
                LogUtils.e("==========name=========" + itemDiscricts1.get(lp).getName());
                mTextArry.set(0, itemDiscricts1.get(lp).getName());
            }
        }
        cityPopView.setOnSelectListener(new CityPopView.OnSelectListener() {
            @Override
            public void getValue(String showText, String showText2) {
                int i = indexOfView(cityPopView, popViews);
                viewHolder.expandTabView.onPressBack();
                if (i >= 0) {
                    if (!viewHolder.expandTabView.getTitle(i).equals(showText2))
                        viewHolder.expandTabView.setTitle(showText2, i);
                }
                // showText must hold at least two comma-separated parts, and the second part is
                // the city id. Example: "x,12" sets cityId, tmpCityId and select_city_id to 12.
                String[] split = showText.split(",");
                cityId = split[1];
                tmpCityId = split[1];

                selectedCityName = showText2;
                cityIdParam = "&select_city_id=" + split[1];
                // Clearing the circle-level ids keeps an old city's circle from being sent with
                // the new city.
                circleId = "";
                subCircleId = "";
                districtId = "";
                extraFilterId = "";
                // displayAll true marks the circle popup for rebuilding at the next bind, and
                // index 1 identifies the city popup in the event.
                postFilterChange(cityPopView, showText2, true, 1);
            }
        });

        popViews.add(cityPopView);
        // A cached circle popup is reused only if it exists and no city was picked since. Its
        // current tab title is carried over, or the default circle label if that title is empty.
        if (circletwoView != null && !circleInitialized) {
            // 最完整的状态可用，不用重新生成

            if (!TextUtils.isEmpty(cityModel.showbuscircle) && "1".equals(cityModel.showbuscircle)) {
                popViews.add(circletwoView);
                // The circle popup sits at index 1 here, so the title is read from the tab built
                // by the previous setValue.
                String title = viewHolder.expandTabView.getTitle(indexOfView(circletwoView, popViews));
                if (!TextUtils.isEmpty(title)) {
                    mTextArry.add(title);
                } else {
                    mTextArry.add(context.getString(R.string.project_circle_txt));
                }
            }
        } else {
            if (circletwoView != null) {
                circletwoView = null;
            }

            if (!TextUtils.isEmpty(cityModel.showbuscircle) && "1".equals(cityModel.showbuscircle)) {
                // Reached only when showbuscircle is exactly "1"; with any other value, no circle
                // tab is added.
                circletwoView = new CirclePopView(context, cityModel.district3buscircle);
                // 地区
                circletwoView.setOnSelectListener(new CirclePopView.OnSelectListener() {
                    @Override
                    public void getValue(String showText, String districtId, String buscircleId, String lineId, String metroId) {
                        circleId = buscircleId;// 商圈ID
                        subCircleId = lineId;
                        LifeMenuAdapter.this.districtId = districtId;
                        LifeMenuAdapter.this.extraFilterId = metroId;
                        String result = FilterCommonUtils.getCircleName(showText);
                        // Circle picks post with displayAll false and index 2, so the popup
                        // survives the next bind.
                        postFilterChange(circletwoView, result, false, 2);
                    }
                });

                mTextArry.add(context.getResources().getString(R.string.project_circle_txt));
                popViews.add(circletwoView);
            }
        }

        // Without a circle popup the bar has only city and sort. If the tab view still holds three
        // buttons, the middle one is removed so that buttons and popups line up.
        if (popViews.size() == 1 && viewHolder.expandTabView.gettButtonList().size() == 3) {
            viewHolder.expandTabView.removeIndex(1);
        }
        // 排序
        if (leftFilterView == null) {
            // The sort popup is built only when none is cached and is then reused until setCityId
            // clears it, so its selection survives rebinds. On reuse, the old tab title is carried
            // over.
            leftFilterView = new ViewLeft(context, sortList);
            leftFilterView.setDefaultSelect(0);
            leftFilterView.setOnSelectListener(new ViewLeft.OnSelectListener() {
                @Override
                public void getValue(String showText, String title) {
                    sortParam = showText;
                    sortValue = showText;
                    // The value "&sort=6" is handed to the LocationHelper call instead of posting
                    // a filter change. Only other values post with index 3 and record their
                    // position through findCalendarIndex.
                    if ("&sort=6".equals(sortParam)) {
                        LocationHelper.a().a(Global.c(), new LocationNoDataEvent("itemcity", title));
                    }
                    if (!"&sort=6".equals(sortParam)) {
                        postFilterChange(leftFilterView, title, false, 3);
                        sortIndex = findCalendarIndex(title);
                    }
                }
            });
            popViews.add(leftFilterView);

            mTextArry.add(context.getString(R.string.remark_filter_4));
        } else {
            popViews.add(leftFilterView);
            String title = viewHolder.expandTabView.getTitle(indexOfView(leftFilterView, popViews));
            if (!TextUtils.isEmpty(title)) {
                mTextArry.add(title);
            } else {
                mTextArry.add(context.getString(R.string.remark_filter_4));
            }
        }

        viewHolder.expandTabView.setValue(mTextArry, popViews);
        // On API 24 and 25 the popup is anchored to the tab view itself; on other versions it is
        // anchored to the tag group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            viewHolder.expandTabView.setShowPopView(viewHolder.expandTabView);
        } else {
            viewHolder.expandTabView.setShowPopView(viewHolder.tagGroup);
        }

    }

    /**
     * 根据排序(综合,离我最近,价尺最高,...)选项,找到对应position
     */
    public int findCalendarIndex(String name) {
        // Returns the first option whose name equals name exactly. An empty name, an empty list or
        // no match gives 0. Example: for names A, B and C, "B" gives 1.
        if (!TextUtils.isEmpty(name) && sortList.size() > 0) {
            for (int i = 0; i < sortList.size(); i++) {
                if (sortList.get(i).getName().equals(name)) {
                    return i;
                }
            }
        }
        return 0;
    }


    private void postFilterChange(View v, String result, boolean displayAll, int index) {
        // Records whether the circle popup must be rebuilt, then closes the open popup. The tab is
        // retitled only if the popup is found in popViews and the title differs.
        circleInitialized = displayAll;
        int i = indexOfView(v, popViews);
        viewHolder.expandTabView.onPressBack();
        if (i >= 0) {
            if (!viewHolder.expandTabView.getTitle(i).equals(result))
                viewHolder.expandTabView.setTitle(result, i);
        }
        // The event carries filterSortId, the current city and circle ids, sortValue, displayAll
        // and an index that tells which popup caused it: 1 for city, 2 for circle, 3 for sort.
        CheckItemBean checkItemBean = new CheckItemBean(filterSortId, cityId, subCircleId, districtId, circleId, extraFilterId, sortValue, displayAll, false, index);
        EventBus.getDefault().post(checkItemBean);
    }

    /**
     * 获取View的位置
     */
    private int indexOfView(View view, ArrayList<View> list) {
        // Compares by reference rather than equals, and returns -1 for a null or empty list or a
        // view not present; callers then skip the title update.
        if (null == list || list.size() == 0) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == view) {
                return i;
            }
        }
        return -1;
    }
}
