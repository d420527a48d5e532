/*
 * Builds and shows the drop-down panels of a listing screen: a city picker, a sort list, a
 * district picker, a project classifier, quick-filter strips and a full filter form with tag
 * groups, quick price ranges, min/max price fields and property lists. Each show...Mode method
 * casts the passed mode object to its concrete type, creates a SupportPopupWindow (or, for the
 * city, sort and district panels, reuses the one already stored on that object), anchors it below
 * a view the object supplies and reports picks and dismissals back through the
 * IMedicalBeantyPopView callback given to the constructor. The filter form keeps two lists per tag
 * group: pending "Temp" lists that taps edit, and committed lists that the confirm button
 * overwrites from them and joins into comma-separated strings. One shared statistics builder is
 * reconfigured and sent for each tracked action. dismissPop clears the context and callback, which
 * the show methods and their listeners read, so it belongs after the panels are done.
 */
package com.fenberex.component_data.listener;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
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
import com.fenberex.component_data.R;
import com.fenberex.component_data.adapter.ScreenAdapter;
import com.fenberex.component_data.adapter.YueHuiSortPopAdapter;
import com.fenberex.component_data.adapter.YuehuiFiletrPropertyAdapter;
import com.fenberex.component_data.entity.CityMode;
import com.fenberex.component_data.entity.FilterBean;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.FilterOutBean;
import com.fenberex.component_data.entity.MedicalBeautyLogicBean;
import com.fenberex.component_data.entity.PriceRangeItemModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShopCircleMode;
import com.fenberex.component_data.entity.SortMode;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.FilterStatisticUtil;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.MyProjectClassifyView;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements IMedicalBeantyPop on top of the Context and callback given to the constructor. The
 * sort adapter is kept between calls so that a later city pick can switch the sort choice back to
 * the default.
 */
public class MedicalBeantyPopImpl implements IMedicalBeantyPop {
    boolean enabled = false;
    private YueHuiSortPopAdapter sortAdapter;
    /**
     * Shared statistics builder: each tracked action sets the action name, extension and status on
     * this one instance, then builds and sends it, so the settings of one event are replaced by
     * the next.
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticModel();
    private IMedicalBeantyPopView popView;
    private Context context;
    private SortMode sortMode;
    /**
     * Category keys passed through buildScreenItems to trackFilterClick; the key decides which
     * category statistic is sent for a tapped tag.
     */
    public static String hospitalType = "type_hospital";
    public static String serviceType = "type_service";
    public static String welfareType = "type_welfare";
    public static String brandType = "type_brand";

    /**
     * The context is used for inflating views and reading resources, the callback for every result
     * and dismissal; dismissPop clears both.
     */
    public MedicalBeantyPopImpl(Context context, IMedicalBeantyPopView popView) {
        this.context = context;
        this.popView = popView;
    }

    /**
     * Returns every price cell to the unselected look and tag "0" before one cell is selected,
     * which keeps the quick price choice single. Only views change; the pending list and the model
     * click flags are left to the caller.
     */
    private void resetPriceTags(FlowLayout pricelist) {
        for (int i = 0; i < pricelist.getChildCount(); i++) {
            View childAt = pricelist.getChildAt(i);
            childAt.setTag("0");
            SyTextView price_range = childAt.findViewById(R.id.price_range);
            SyTextView price_rate = childAt.findViewById(R.id.price_rate);
            childAt.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            price_range.setTextColor(context.getResources().getColor(R.color.normal_color));
            price_rate.setTextColor(context.getResources().getColor(R.color.normal_color));
        }
    }

    /**
     * Tap-time entry to trackFilterClick: it passes isClick true so events are sent, whereas the
     * build loop in buildScreenItems passes false.
     */
    private void notifyFilterClick(String flag, SyTextView brandDownText, boolean click, ScreenModel screenModel, int index, String type) {
        trackFilterClick(true, flag, brandDownText, click, screenModel, index, type);
    }

    /**
     * Fills the price flow layout with one cell per range, each an equal share of the screen
     * width, and wires single-choice selection into price_type_temp_new, which this code keeps at
     * no more than one rate string. A selected cell also writes its bounds into the min and max
     * edit texts, so quick ranges and typed prices share those fields. Cells are matched to the
     * pending list by rate, not by bounds.
     */
    private void buildPriceRangeItems(List<PriceRangeItemModel> price,
                                      final FlowLayout pricelist,
                                      final List<String> price_type_temp_new, final SyEditText screen_min_price, final SyEditText screen_max_price) {

        // Cleared first because bindFilterMode runs again after a reset; without it the old cells
        // would stay next to the new ones.
        pricelist.removeAllViews();
        int size_price = price.size();
        int width_screen = SystemUtils.getDisplayWidth(context);
        // Screen width less 60dp, split evenly. Example: on a 1080px screen where 60dp comes to
        // 180px, three ranges get 900 / 3 = 300px each. bindFilterMode only calls this with a
        // non-empty list, so the divisor is at least one there.
        int width = (width_screen - SystemUtils.dip2px(context, 60)) / size_price;
        for (int i = 0; i < size_price; i++) {
            final PriceRangeItemModel item = price.get(i);


            // Inflated with no parent, so the layout params holding the computed width are set by
            // hand right after.
            View view = LayoutInflater.from(context).inflate(R.layout.item_filter_price, null);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);

            // The tag holds the selection state as "0" or "1"; the click handler reads it to
            // choose between select and deselect.
            view.setTag("0");

            final SyTextView price_range = view.findViewById(R.id.price_range);
            // The cell shows "min-max" from the item's bounds, and the rate followed by a fixed
            // suffix on the second line.
            price_range.setText(item.price_mix + "-" + item.price_max);
            final SyTextView price_rate = view.findViewById(R.id.price_rate);
            price_rate.setText(item.rate + "%选择");

            // Restores the pending choice when the form is rebuilt and puts that range's bounds
            // back into the price fields.
            if (price_type_temp_new.contains(item.rate)) {
                view.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                price_range.setTextColor(context.getResources().getColor(R.color.white));
                price_rate.setTextColor(context.getResources().getColor(R.color.white));
                view.setTag("1");
                screen_min_price.setText(price.get(i).price_mix);
                screen_max_price.setText(price.get(i).price_max);
            } else {
                view.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                price_range.setTextColor(context.getResources().getColor(R.color.normal_color));
                price_rate.setTextColor(context.getResources().getColor(R.color.normal_color));
                view.setTag("0");
            }


            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting: clear every cell, mark this one, copy its bounds into the fields
                    // and make this rate the list's only entry, so picking a second range replaces
                    // the first instead of adding to it.
                    String str = item.rate;
                    if ("0".equalsIgnoreCase(v.getTag().toString())) {
                        resetPriceTags(pricelist);
                        // The statistic label joins range, rate and suffix as shown on the cell,
                        // and carries the cell index.
                        FilterStatisticUtil.trackQuickPriceFilter(statisticBuilder, item.price_mix + "-" + item.price_max + item.rate + "%选择", finalI);
                        view.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                        price_range.setTextColor(context.getResources().getColor(R.color.white));
                        price_rate.setTextColor(context.getResources().getColor(R.color.white));
                        view.setTag("1");
                        screen_min_price.setText(item.price_mix);
                        screen_max_price.setText(item.price_max);
                        // Example: pending list ["15"], tap the cell with rate "30": the list is
                        // not empty, so set(0, ...) turns it into ["30"]; with an empty list the
                        // rate is added instead.
                        if (!price_type_temp_new.contains(str)) {
                            if (price_type_temp_new.size() == 0) {
                                price_type_temp_new.add(str);
                            } else {
                                price_type_temp_new.set(0, str);
                            }
                        }
                        // The model flag marks the tap for this session; the dismiss listener in
                        // showFilterMode clears it again unless the rate is in the pending list.
                        item.click = true;
                    } else {
                        // Deselecting clears both price fields and drops the rate, which leaves
                        // the pending list empty.
                        view.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                        price_range.setTextColor(context.getResources().getColor(R.color.normal_color));
                        price_rate.setTextColor(context.getResources().getColor(R.color.normal_color));
                        view.setTag("0");
                        screen_min_price.setText("");
                        screen_max_price.setText("");
                        if (price_type_temp_new.contains(str)) {
                            price_type_temp_new.remove(str);
                        }
                        item.click = false;
                    }
                }
            });

            pricelist.addView(view);
        }
    }

    /**
     * Sends filter statistics only when flag is "1" and isClick is true. The type picks one
     * category tracker with the tag's name and index; then the tag's value may add a second,
     * value-specific event, and a value outside the listed ones adds nothing. The value checks
     * ignore the type, so a listed value sends its event under any category.
     */
    private void trackFilterClick(boolean isClick, String flag, SyTextView brandDownText, boolean click, ScreenModel screenModel, int index, String type) {
        if ("1".equals(flag) && isClick) {
            if (brandType.equals(type)) {
                FilterStatisticUtil.trackBrandFilter(statisticBuilder, screenModel.name, index);
            } else if (serviceType.equals(type)) {
                FilterStatisticUtil.trackServiceFilter(statisticBuilder, screenModel.name, index);
            } else if (welfareType.equals(type)) {
                FilterStatisticUtil.trackWelfareFilter(statisticBuilder, screenModel.name, index);
            } else if (hospitalType.equals(type)) {
                FilterStatisticUtil.trackHospitalTypeFilter(statisticBuilder, screenModel.name, index);
            }
            // These checks run after the category event and apart from it, so one tap can send two
            // events, e.g. a service tag with value "gong_yn" sends the service event and then the
            // public-service one.
            if ("gong_yn".equals(screenModel.value)) {
                TongJiUtils.onEvent("filter.filter.service.public");
                statisticBuilder.setFromAction("filter_service_public").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            } else if ("is_insurance".equals(screenModel.value)) {
                TongJiUtils.onEvent("filter.filter.service.insurance");
                statisticBuilder.setFromAction("filter_service_insurance").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            } else if ("paystages".equals(screenModel.value)) {
                TongJiUtils.onEvent("filter.filter.welfare.stages");
                statisticBuilder.setFromAction("filter_welfare_stages").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            } else if ("is_seckill".equals(screenModel.value)) {
                TongJiUtils.onEvent("filter.filter.welfare.seckill");
                statisticBuilder.setFromAction("filter_welfare_seckill").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            } else if ("is_fan_money".equals(screenModel.value)) {
                TongJiUtils.onEvent("filter.filter.welfare.rebates");
                statisticBuilder.setFromAction("filter_welfare_rebates").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            } else if ("is_final_pay".equals(screenModel.value)) {
                TongJiUtils.onEvent("filter.filter.welfare.retainagedenvelope");
                statisticBuilder.setFromAction("filter_welfare_retainagedenvelope").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            } else if ("is_vip".equals(screenModel.value)) {
                // For is_vip only the FenberexStatistic event is sent, with no TongJiUtils event.
                statisticBuilder.setFromAction("filter_welfare_membership").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }

        }
    }

    /**
     * Drops the callback and context references. The show methods and the popup listeners they
     * create read both fields, so this call comes after the panels are no longer used.
     */
    @Override
    public void dismissPop() {
        if (popView != null) {
            popView = null;
        }

        if (context != null) {
            context = null;
        }
    }

    @Override
    public void showScreenList(RecyclerView rvScreen, List<ScreenModel> mDatas, String screenType, QuickScreenBtnClick quickScreenBtnClick) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rvScreen.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvScreen.setLayoutManager(linearLayoutManager);
        rvScreen.addItemDecoration(new RecycleViewDivider(rvScreen.getContext(),
                1, SizeUtils.dp2px(15), ResUtils.getColor(R.color.white)));
        ScreenAdapter screenAdapter = new ScreenAdapter(rvScreen.getContext(), mDatas);
        screenAdapter.setScreenType(screenType);
        screenAdapter.setClickListener(quickScreenBtnClick);
        rvScreen.setAdapter(screenAdapter);
    }

    @Override
    public void showFilterItems(LinearLayout llFilterItems, FilterBean filterBean, QuickScreenBtnClick quickScreenBtnClick) {
        llFilterItems.removeAllViews();
        // The title label is added only for a non-empty title, with extra left padding so it lines
        // up with the row's edge.
        if (!TextUtils.isEmpty(filterBean.getTitle())) {
            SyTextView syTextView = new SyTextView(context);
            syTextView.setText(new StringBuilder(filterBean.getTitle()).append(":"));
            syTextView.setGravity(Gravity.CENTER);
            syTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            syTextView.setTextColor(context.getResources().getColor(R.color.col_777777));
            syTextView.setPadding(SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 3), 0);
            llFilterItems.addView(syTextView);
        }
        List<FilterOutBean> filterElements = filterBean.getOut_filter_element_list();
        for (int i = 0; i < filterElements.size(); i++) {
            FilterOutBean outFilterBean = filterElements.get(i);
            SyTextView syTextView = new SyTextView(context);
            syTextView.setText(outFilterBean.getName());
            syTextView.setGravity(Gravity.CENTER);
            syTextView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            syTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            syTextView.setTextColor(context.getResources().getColor(R.color.col_333333));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(SystemUtils.dip2px(context, 5), 0, SystemUtils.dip2px(context, 5), 0);
            syTextView.setPadding(SystemUtils.dip2px(context, 9), SystemUtils.dip2px(context, 4), SystemUtils.dip2px(context, 9)
                    , SystemUtils.dip2px(context, 5));
            syTextView.setLayoutParams(params);
            // The view id is set to the element's index, so the click handler can hand that index
            // to the callback through getId.
            syTextView.setId(i);
            if (outFilterBean.isClick()) {
                syTextView.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                syTextView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                syTextView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                syTextView.setTextColor(context.getResources().getColor(R.color.normal_color));
            }
            // The branch is chosen from outFilterBean.isClick, and the handler itself does not
            // change that flag; repeated taps keep taking the same branch until the callback side
            // updates it.
            syTextView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (outFilterBean.isClick()) {//原本点击过，现在取消点击
                        syTextView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                        syTextView.setTextColor(context.getResources().getColor(R.color.normal_color));
                        quickScreenBtnClick.setBlackBg(syTextView.getId());
                    } else {//原本没有点击，现在执行点击
                        syTextView.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                        syTextView.setTextColor(context.getResources().getColor(R.color.white));
                        quickScreenBtnClick.setRedBg(syTextView.getId());
                    }
                }
            });
            llFilterItems.addView(syTextView);
        }
    }

    /**
     * Fills every section of the filter form from screenPopModel and hides the sections that have
     * no data. It runs when the form opens and again after reset, so each builder clears its
     * container first. Selection state is read from the pending lists, not from the committed
     * ones.
     */
    public void bindFilterMode(final FilterMode screenPopModel, final LinearLayout ll_hospital, final FlowLayout hospital_fl, final View view_hospital, final LinearLayout ll_items, final View view1, final FlowLayout items, final LinearLayout ll_case, final SyTextView case_text, final RelativeLayout rl_brand, final View view4, final FlowLayout brand_items, final LinearLayout rl_discount, final View view_discount, final FlowLayout discount, final RecyclerView property_list, final FlowLayout pricelist, final SyEditText screen_min_price, final SyEditText screen_max_price) {
        // Union of all pending selections. buildScreenItems checks each tag against this whole
        // union, so a value chosen in one group also shows selected in any other group holding the
        // same value. It is a snapshot: later taps edit the pending lists, not this copy.
        final List<String> allSelectedCode = new ArrayList<>();
        allSelectedCode.addAll(screenPopModel.hospital_type_temp_new);
        allSelectedCode.addAll(screenPopModel.serviceNewTempList);
        allSelectedCode.addAll(screenPopModel.discountNewTempList);
        allSelectedCode.addAll(screenPopModel.brandNewTempList);
        allSelectedCode.addAll(screenPopModel.price_type_temp_new);
        //hospital
        if (screenPopModel.hospital_type.size() < 1) {
            ll_hospital.setVisibility(View.GONE);
            view_hospital.setVisibility(View.GONE);
        } else {
            ll_hospital.setVisibility(View.VISIBLE);
            view_hospital.setVisibility(View.VISIBLE);
            // Hospital types use hospital_type_new as the committed list and
            // hospital_type_temp_new as the pending one; flag "1" turns on tap statistics.
            buildScreenItems(screenPopModel.hospital_type, screenPopModel.hospital_type_new, screenPopModel.hospital_type_temp_new, hospital_fl, allSelectedCode, "1", hospitalType);
        }

        //service
        if (screenPopModel.serviceList.size() < 1) {
            ll_items.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        } else {
            ll_items.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            buildScreenItems(screenPopModel.serviceList, screenPopModel.serviceNewList, screenPopModel.serviceNewTempList, items, allSelectedCode, "1", serviceType);
        }

        //discount
        if (screenPopModel.discountList.size() < 1) {
            rl_discount.setVisibility(View.GONE);
            view_discount.setVisibility(View.GONE);
        } else {
            rl_discount.setVisibility(View.VISIBLE);
            view_discount.setVisibility(View.VISIBLE);
            buildScreenItems(screenPopModel.discountList, screenPopModel.discountNewList, screenPopModel.discountNewTempList, discount, allSelectedCode, "1", welfareType);
        }

        //case
        if (screenPopModel.groupList.size() > 0 && !TextUtils.isEmpty(screenPopModel.groupList.get(0).value)) {
            ll_case.setVisibility(View.VISIBLE);
            case_text.setText("calendar".equals(screenPopModel.groupList.get(0).value) ? context.getResources().getString(R.string.yuehui_screen_case_yes) : context.getResources().getString(R.string.yuehui_screen_case_no));
            // The initial state comes from the pending groupNewTempList, which the taps below
            // edit.
            if (screenPopModel.groupNewTempList.contains(screenPopModel.groupList.get(0).value)) {
                case_text.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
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

                    // Tag "0" means unselected. Selecting adds the value at most once and sends
                    // the case events; deselecting removes it and sends nothing.
                    if ("0".equals(v.getTag())) {
                        case_text.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                        case_text.setTextColor(context.getResources().getColor(R.color.white));
                        case_text.setTag("1");
                        if (!screenPopModel.groupNewTempList.contains(screenPopModel.groupList.get(0).value)) {
                            screenPopModel.groupNewTempList.add(screenPopModel.groupList.get(0).value);
                        }
                        TongJiUtils.onEvent("filter.filter.case");
                        statisticBuilder.setFromAction("filter_case").setFromActionExt().setStatus("0");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    } else {
                        case_text.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                        case_text.setTextColor(context.getResources().getColor(R.color.normal_color));
                        case_text.setTag("0");
                        if (screenPopModel.groupNewTempList.contains(screenPopModel.groupList.get(0).value)) {
                            screenPopModel.groupNewTempList.remove(screenPopModel.groupList.get(0).value);
                        }
                    }
                }
            });
        } else {
            ll_case.setVisibility(View.GONE);
        }

        //brand
        if (screenPopModel.brandList.size() < 1) {
            rl_brand.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            screenPopModel.brandNewTempList.clear();
        } else {
            rl_brand.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            buildScreenItems(screenPopModel.brandList, screenPopModel.brandNewList, screenPopModel.brandNewTempList, brand_items, allSelectedCode, "1", brandType);
        }

        //price
        if (screenPopModel.priceRange != null && screenPopModel.priceRange.size() > 0) {
            pricelist.setVisibility(View.VISIBLE);
            buildPriceRangeItems(screenPopModel.priceRange, pricelist, screenPopModel.price_type_temp_new, screen_min_price, screen_max_price);
        } else {
            pricelist.setVisibility(View.GONE);
        }

        //propertyList
        YuehuiFiletrPropertyAdapter adapter = new YuehuiFiletrPropertyAdapter(context, screenPopModel.propertyList);
        property_list.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off so the list moves with the surrounding scroll view
        // instead of scrolling on its own.
        property_list.setNestedScrollingEnabled(false);
        property_list.setHasFixedSize(true);
        property_list.setAdapter(adapter);
    }

    @Override
    public void showSortMode(IMedicalBeantyMode mode) {
        final CityMode cityMode = (CityMode) mode;
        if (cityMode.cityPopup == null) {
            if (cityMode.mCityPopView == null) {
                cityMode.mCityPopView = new CityPopView(context, cityMode.cityList);
            }
            // Entries whose selected field is "1" become the default; if several carry it,
            // setDefaultSelect runs for each in list order. This happens only when the popup is
            // first built.
            for (int i = 0; i < cityMode.cityList.size(); i++) {
                if (!TextUtils.isEmpty(cityMode.cityList.get(i).getSelected()) && "1".equals(cityMode.cityList.get(i).getSelected())) {
                    cityMode.mCityPopView.setDefaultSelect(i);
                }
            }
            // Full-screen popup with clipping off; the empty BitmapDrawable background goes with
            // the outside-touch setting below, so a tap outside closes it.
            cityMode.cityPopup = new SupportPopupWindow(cityMode.mCityPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            cityMode.cityPopup.setClippingEnabled(false);
            cityMode.cityPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            cityMode.cityPopup.setBackgroundDrawable(new BitmapDrawable());
            cityMode.cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popView.onCityPopDismiss();
                }
            });

            cityMode.mCityPopView.setOnSelectListener(new CityPopView.OnSelectListener() {
                @Override
                public void getValue(String city, String cityCode) {
                    // Sort "15" is the choice that starts location in the sort list. A city pick
                    // switches the sort adapter back to "0" and reports that through
                    // onDefaultSelect before reporting the city. sortAdapter stays null until the
                    // sort popup has been built, and then this step is skipped.
                    if (sortAdapter != null && "15".equals(sortAdapter.getSelectedSort())) {
                        sortAdapter.setSelectedSort("0");
                        sortAdapter.notifyDataSetChanged();
                        popView.onDefaultSelect();
                    }
                    popView.onCitySelect(cityMode, city, cityCode);
                    cityMode.cityPopup.dismiss();
                }
            });
            cityMode.cityPopup.setOutsideTouchable(true);        /*设置点击窗口外边窗口消失*/
            cityMode.cityPopup.setFocusable(true);
            cityMode.cityPopup.setTouchable(true);
            // Both branches anchor under mCommonFilterLl at x offset 0; the quick-screen branch
            // converts its y offset from dp.
            if (cityMode.isQuickScreen) {
                cityMode.cityPopup.showAsDropDown(cityMode.mCommonFilterLl, 0, SystemUtils.dip2px(context, 0));
            } else {
                cityMode.cityPopup.showAsDropDown(cityMode.mCommonFilterLl, 0, 0);
            }
        } else {
            // Reuse path: listeners and the default selection set when the popup was built stay as
            // they were.
            if (cityMode.isQuickScreen) {
                cityMode.cityPopup.showAsDropDown(cityMode.mCommonFilterLl, 0, SystemUtils.dip2px(context, 0));
            } else {
                cityMode.cityPopup.showAsDropDown(cityMode.mCommonFilterLl, 0, 0);
            }
        }
    }

    @Override
    public void showCityMode(IMedicalBeantyMode mode, final String cityCode) {
        final CityMode cityMode = (CityMode) mode;
        if (cityMode.cityPopup == null) {
            if (cityMode.mCityPopView == null) {
                cityMode.mCityPopView = new CityPopView(context, cityMode.cityList);
            }
            for (int i = 0; i < cityMode.cityList.size(); i++) {
                // The cityCode test sits inside the loop, so every entry goes through the same
                // branch and only the matching entries are selected.
                if (!TextUtils.isEmpty(cityCode) && "0".equals(cityCode)) {
                    if (!TextUtils.isEmpty(cityMode.cityList.get(i).getName()) && "全部城市".equals(cityMode.cityList.get(i).getName())) {
                        cityMode.mCityPopView.selectProvince(i, cityCode);
                    }
                } else {
                    if (!TextUtils.isEmpty(cityMode.cityList.get(i).getSelected()) && "1".equals(cityMode.cityList.get(i).getSelected())) {
                        cityMode.mCityPopView.setDefaultSelect(i);
                    }
                }
            }
            cityMode.cityPopup = new SupportPopupWindow(cityMode.mCityPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            cityMode.cityPopup.setClippingEnabled(false);
            cityMode.cityPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            cityMode.cityPopup.setBackgroundDrawable(new BitmapDrawable());
            cityMode.cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popView.onCityPopDismiss();
                }
            });

            cityMode.mCityPopView.setOnSelectListener(new CityPopView.OnSelectListener() {
                @Override
                public void getValue(String city, String cityCode) {
                    if (sortAdapter != null && "15".equals(sortAdapter.getSelectedSort())) {
                        sortAdapter.setSelectedSort("0");
                        sortAdapter.notifyDataSetChanged();
                        popView.onDefaultSelect();
                    }
                    popView.onCitySelect(cityMode, city, cityCode);
                    cityMode.cityPopup.dismiss();
                }
            });
            cityMode.cityPopup.setOutsideTouchable(true);        /*设置点击窗口外边窗口消失*/
            cityMode.cityPopup.setFocusable(true);
            cityMode.cityPopup.setTouchable(true);
            if (cityMode.isQuickScreen) {
                cityMode.cityPopup.showAsDropDown(cityMode.mCommonFilterLl, 0, SystemUtils.dip2px(context, 0));
            } else {
                cityMode.cityPopup.showAsDropDown(cityMode.mCommonFilterLl, 0, 0);
            }
        } else {
            if (cityMode.isQuickScreen) {
                cityMode.cityPopup.showAsDropDown(cityMode.mCommonFilterLl, 0, SystemUtils.dip2px(context, 0));
            } else {
                cityMode.cityPopup.showAsDropDown(cityMode.mCommonFilterLl, 0, 0);
            }
        }
    }

    /**
     * Rebuilds one tag group: one toggle per model, shown selected when its value is in allCode. A
     * tap flips the tag, adds or removes the value in both temp and list, each kept free of
     * duplicates, sets the model's click flag and then sends the tap statistics for flag and type.
     */
    public void buildScreenItems(final List<ScreenModel> modelList, final List<String> list, final List<String> temp, final FlowLayout brand_items, final List<String> allCode, final String flag, final String type) {
        brand_items.removeAllViews();
        int sizebrand = modelList.size();
        for (int i = 0; i < sizebrand; i++) {
            final ScreenModel screenModel = modelList.get(i);
            final SyTextView textView = new SyTextView(context);
            // isClick is false here, so nothing is recorded while the group is built.
            trackFilterClick(false, flag, textView, screenModel.click, screenModel, i, type);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            textView.setTextColor(context.getResources().getColor(
                    R.color.normal_color));
            textView.setText(screenModel.name);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, 10 on each side, unlike the dp-based padding below.
            linearParams.setMargins(10, 10, 10, 10);
            textView.setPadding(SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 5),
                    SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 5));
            textView.setLayoutParams(linearParams);

            // Checked against the union of all pending lists, not only this group's temp list.
            if (allCode.contains(screenModel.value)) {
                textView.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setTag("1");
            } else {
                textView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                textView.setTextColor(context.getResources().getColor(
                        R.color.normal_color));
                textView.setTag("0");
            }
            final int finalI = i;
            textView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    String item = screenModel.value;
                    if ("0".equals(v.getTag())) {
                        textView.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                        textView.setTag("1");
                        // Add and remove are both guarded, so the lists never hold a value twice;
                        // tapping the same tag twice leaves both lists as they were before.
                        if (!temp.contains(item)) {
                            temp.add(item);
                        }
                        if (!list.contains(item)) {
                            list.add(item);
                        }
                        screenModel.click = true;
                    } else {
                        textView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                        textView.setTextColor(context.getResources().getColor(
                                R.color.normal_color));
                        textView.setTag("0");
                        if (temp.contains(item)) {
                            temp.remove(item);
                        }
                        if (list.contains(item)) {
                            list.remove(item);
                        }
                        screenModel.click = false;
                    }
                    // Called for both select and deselect; trackFilterClick does not look at the
                    // direction, so both send the same events.
                    notifyFilterClick(flag, textView, screenModel.click, screenModel, finalI, type);
                }
            });

            brand_items.addView(textView);
        }
    }

    @Override
    public void showCircleMode(IMedicalBeantyMode mode) {
        sortMode = (SortMode) mode;
        if (sortMode.sortPop == null) {
            try {
                // Inflated with no parent; the list view inside is found by id and gets the
                // adapter below.
                View layout = LayoutInflater.from(context).inflate(R.layout.yuehui_filter_pop_layout, null);

                sortMode.sortPop = new SupportPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                sortMode.sortPop.setClippingEnabled(false);
                sortMode.sortPop.setAnimationStyle(R.style.PopupWindowAnimation);
                sortMode.sortPop.setBackgroundDrawable(new BitmapDrawable());
                sortMode.sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popView.onSortPopDismiss();
                    }
                });
                sortMode.sortPop.setOutsideTouchable(true);        /*设置点击窗口外边窗口消失*/
                sortMode.sortPop.setFocusable(true);
                sortMode.sortPop.setTouchable(true);
                ListView listView = (ListView) layout.findViewById(R.id.listView);
                sortAdapter = new YueHuiSortPopAdapter(context, sortMode.sort, sortMode.item1List, true);
                listView.setAdapter(sortAdapter);
                listView.setOnItemClickListener(new BaseOnItemClickListener() {
                    @Override
                    public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tracked name is looked up by the row id cast to int, while the
                        // selected sort code is looked up by position.
                        FilterStatisticUtil.trackSortContent(statisticBuilder, sortMode.item1List.get((int) id).getName());
                        sortAdapter.setSelectedSort(String.valueOf(sortMode.item1List.get(position).getSort()));
                        // Sort 15 starts a location request through LocationHelper with an event
                        // carrying the mode's tag. Other codes send a plain event for 1, 11, 12
                        // and 13 and nothing for any other code.
                        if (15 == sortMode.item1List.get(position).getSort()) {
                            TongJiUtils.onEvent("filter.sort.nearest");
                            LocationHelper.getInstance().startLocation(Global.getAppContext(), new LocationNoDataEvent(sortMode.tag));
                        } else {
                            int sort = sortMode.item1List.get(position).getSort();
                           switch (sort){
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
                               default:
                                   break;
                           }
                        }
                        // The callback receives the row position, not the sort code; the adapter
                        // already holds the code as a string.
                        popView.onSortSelect(position);
                        sortMode.sortPop.dismiss();
                    }
                });

                // Shown with no offset, then the open statistic is sent.
                sortMode.sortPop.showAsDropDown(sortMode.mCommonFilterLl);
                statisticBuilder.setFromAction("filter_sort").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            } catch (Exception e) {
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            }

        } else {
            sortMode.sortPop.showAsDropDown(sortMode.mCommonFilterLl);
            statisticBuilder.setFromAction("filter_sort").setFromActionExt().setStatus("0");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }

    @Override
    public void showProjectMode(IMedicalBeantyMode mode) {

        final ShopCircleMode shopCircleMode = (ShopCircleMode) mode;
        if (shopCircleMode.circleList == null || shopCircleMode.circleList.size() == 0) {
            return;
        }

        if (shopCircleMode.circlePopup == null) {
            if (shopCircleMode.mCirclePopView == null) {
                shopCircleMode.mCirclePopView = new CirclePopView(context, shopCircleMode.circleList);
            }

            shopCircleMode.circlePopup = new SupportPopupWindow(shopCircleMode.mCirclePopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            shopCircleMode.circlePopup.setClippingEnabled(false);
            shopCircleMode.circlePopup.setAnimationStyle(R.style.PopupWindowAnimation);
            shopCircleMode.circlePopup.setBackgroundDrawable(new BitmapDrawable());
            shopCircleMode.circlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popView.onCircleDismiss();
                }
            });

            shopCircleMode.mCirclePopView.setOnSelectListener(new CirclePopView.OnSelectListener() {
                @Override
                public void getValue(String gang, String lat, String lng, String range, String range_start) {
                    popView.onCircleSelect(shopCircleMode, gang, lat, lng, range,
                            range_start);
                    shopCircleMode.circlePopup.dismiss();
                }
            });
            shopCircleMode.circlePopup.setOutsideTouchable(true);
            shopCircleMode.circlePopup.setFocusable(true);
            shopCircleMode.circlePopup.setTouchable(true);
            if (!shopCircleMode.isQuickScreen) {
                shopCircleMode.circlePopup.showAsDropDown(shopCircleMode.mCommonFilterLl, 0, 0);
            } else {
                shopCircleMode.circlePopup.showAsDropDown(shopCircleMode.mCommonFilterLl, 0, SystemUtils.dip2px(context, 0));
            }
        } else if (!shopCircleMode.isQuickScreen) {
            shopCircleMode.circlePopup.showAsDropDown(shopCircleMode.mCommonFilterLl, 0, 0);
        } else {
            shopCircleMode.circlePopup.showAsDropDown(shopCircleMode.mCommonFilterLl, 0, SystemUtils.dip2px(context, 0));
        }
        statisticBuilder.setFromAction("filter_district").setFromActionExt().setStatus("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void showFilterMode(IMedicalBeantyMode mode) {

        // The open events are sent before any view is built.
        TongJiUtils.onEvent("filter.filter");
        statisticBuilder.setFromAction("filter").setFromActionExt().setStatus("0");
        FenberexStatistic.getInstance().track(statisticBuilder.build());

        final FilterMode screenPopModel = (FilterMode) mode;

        // Inflated fresh on each call, so no view state carries over between openings; all lasting
        // state lives in screenPopModel.
        final View contentView = LayoutInflater.from(context).inflate(
                R.layout.yuehui_screen_pop_layout, null);
        RelativeLayout rl_allView = contentView.findViewById(R.id.rl_allView);
        final LinearLayout ll_hospital = contentView.findViewById(R.id.ll_hospital);
        final FlowLayout hospital_fl = contentView.findViewById(R.id.hospital_fl);
        final View view_hospital = contentView.findViewById(R.id.view_hospital);
        final FlowLayout pricelist = contentView.findViewById(R.id.price_list);
        final LinearLayout ll_items = contentView.findViewById(R.id.ll_items);
        final FlowLayout items = contentView.findViewById(R.id.items);
        final View view1 = contentView.findViewById(R.id.view1);
        final LinearLayout rl_discount = contentView.findViewById(R.id.ll_discount);
        final FlowLayout discount = contentView.findViewById(R.id.discount);
        final View view_discount = contentView.findViewById(R.id.view_discount);
        final LinearLayout ll_case = contentView.findViewById(R.id.ll_case);
        final SyTextView case_text = contentView.findViewById(R.id.case_text);
        final RelativeLayout rl_brand = contentView.findViewById(R.id.rl_brand);
        final RelativeLayout rl_brand_down = contentView.findViewById(R.id.rl_brand_down);
        final SyTextView brand_down = contentView.findViewById(R.id.brand_down);
        final FlowLayout brand_items = contentView.findViewById(R.id.brand_items);
        // Brand rows start fully expanded; the fold arrow is visible only when the brands wrap
        // past one line.
        brand_items.setOneLine(false);
        brand_items.setLineNum(new FlowLayout.FlowLayoutLineNum() {
            @Override
            public void getLineNum(int lineNum) {
                brand_down.setVisibility(lineNum > 1 ? View.VISIBLE : View.GONE);
            }
        });
        // brand_down's tag: "0" means all rows shown, "1" means folded to one line. Each tap flips
        // it, swaps the arrow and requests a new layout.
        brand_down.setTag("0");
        rl_brand_down.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if ("0".equals(brand_down.getTag())) {
                    brand_down.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.down_arrow));
                    brand_down.setTag("1");
                    brand_items.setOneLine(true);
                } else {
                    brand_down.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.up_arrow));
                    brand_down.setTag("0");
                    brand_items.setOneLine(false);
                }
                brand_items.requestLayout();
            }
        });
        final View view4 = contentView.findViewById(R.id.view4);
        final RecyclerView property_list = contentView.findViewById(R.id.property_list);
        final LinearLayout rl_prices = contentView.findViewById(R.id.rl_prices);
        final SyEditText screen_min_price = contentView.findViewById(R.id.screen_min_price);
        final SyEditText screen_max_price = contentView.findViewById(R.id.screen_max_price);
        LinearLayout ll_btns = contentView.findViewById(R.id.ll_btns);
        final SyTextView reset = contentView.findViewById(R.id.reset);
        SyTextView ok = contentView.findViewById(R.id.ok);

        ResizeScrollView resizescrollview = contentView.findViewById(R.id.resizescrollview);
        resizescrollview.setOnSizeChangeListener(new ResizeScrollView.InputWindowListener() {
            @Override
            public void hidden() {
            }

            @Override
            public void show() {

            }
        });

        // Full width and wrap-content height, unlike the other panels. INPUT_METHOD_NEEDED with
        // ADJUST_RESIZE lets the price fields bring up the keyboard inside the popup.
        screenPopModel.mPopup = new SupportPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        screenPopModel.mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        screenPopModel.mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        screenPopModel.mPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        screenPopModel.mPopup.setBackgroundDrawable(new BitmapDrawable());
        screenPopModel.mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On every dismiss, including the one after confirm, clears the click flag of each
                // hospital, price, service and discount item whose value is not pending, so taps
                // from a closed session do not linger in the models. Brand click flags are not
                // touched here.
                for (int j = 0; j < screenPopModel.hospital_type.size(); j++) {
                    if(!screenPopModel.hospital_type_temp_new.contains(screenPopModel.hospital_type.get(j).value)){
                        screenPopModel.hospital_type.get(j).click=false;
                    }
                }

                // The null check sits in the loop condition, so a null range list simply skips
                // this loop.
                for (int k=0;screenPopModel.priceRange != null && k < screenPopModel.priceRange.size(); k++) {
                    if(!screenPopModel.price_type_temp_new.contains(screenPopModel.priceRange.get(k).rate)){
                        screenPopModel.priceRange.get(k).click=false;
                    }
                }

                for (int k=0;k < screenPopModel.serviceList.size(); k++) {
                    if(!screenPopModel.serviceNewTempList.contains(screenPopModel.serviceList.get(k).value)){
                        screenPopModel.serviceList.get(k).click=false;
                    }
                }

                for (int k=0;k < screenPopModel.discountList.size(); k++) {
                    if(!screenPopModel.discountNewTempList.contains(screenPopModel.discountList.get(k).value)){
                        screenPopModel.discountList.get(k).click=false;
                    }
                }

                popView.onFilterDismiss();
            }
        });
        screenPopModel.mPopup.setOutsideTouchable(true);
        screenPopModel.mPopup.setFocusable(true);
        screenPopModel.mPopup.setTouchable(true);
        // Shown before bindFilterMode fills the sections, so the popup appears and is then
        // populated.
        screenPopModel.mPopup.showAsDropDown(screenPopModel.mCommonFilterLl);

        bindFilterMode(screenPopModel, ll_hospital, hospital_fl, view_hospital, ll_items, view1, items, ll_case, case_text, rl_brand, view4, brand_items, rl_discount, view_discount, discount, property_list, pricelist, screen_min_price, screen_max_price);

        // Cursors stay hidden until a field is tapped, and are hidden again after confirm when
        // both prices are set.
        screen_min_price.setCursorVisible(false);
        screen_max_price.setCursorVisible(false);
        // Saved typed prices replace the bounds that a pending quick range wrote into the fields
        // during binding.
        if (!TextUtils.isEmpty(screenPopModel.mMinprice)) {
            screen_min_price.setText(screenPopModel.mMinprice);
        }
        if (!TextUtils.isEmpty(screenPopModel.mMaxprice)) {
            screen_max_price.setText(screenPopModel.mMaxprice);
        }

        // Focus gain sends price input statistic 0, focus loss sends 1.
        screen_min_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.debug("========hasFocus===========" + hasFocus);
                if (hasFocus) {
                    FilterStatisticUtil.trackPriceInput(statisticBuilder, 0);
                } else {
                    FilterStatisticUtil.trackPriceInput(statisticBuilder, 1);
                }
            }
        });
        // A tap on either price field shows only that field's cursor.
        screen_min_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen_min_price.setCursorVisible(true);
            }
        });
        screen_max_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen_max_price.setCursorVisible(true);
            }
        });
        // Clears the form: statistics, keyboard, price text, brand fold state, case toggle, every
        // click flag, every pending and committed list and every property check, then rebinds so
        // all sections redraw unselected. Nothing is reported to popView and the popup stays open.
        // Committed strings such as mBrandString and the saved mMinprice and mMaxprice keep their
        // values until the next confirm.
        reset.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {

                statisticBuilder.setFromAction("filter_reset").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                TongJiUtils.onEvent("goods.choice.tag.filter.reset");
                screenPopModel.mScreenPopFlag = false;
                items.removeAllViews();
                brand_items.removeAllViews();
                // The keyboard is hidden only when the input method reports itself active.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                screen_min_price.setText("");
                screen_max_price.setText("");

                brand_items.setOneLine(false);
                brand_items.requestLayout();
                brand_down.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.up_arrow));
                brand_down.setTag("0");
                case_text.setTag("0");
                case_text.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                case_text.setTextColor(context.getResources().getColor(R.color.normal_color));

                screen_min_price.setText(null);
                screen_max_price.setText(null);

                for (int n = 0; n < screenPopModel.hospital_type.size(); n++) {
                    screenPopModel.hospital_type.get(n).click = false;
                }

                for (int n = 0; screenPopModel.priceRange != null && n < screenPopModel.priceRange.size(); n++) {
                    screenPopModel.priceRange.get(n).click = false;
                }

                // Hospital and price selections are cleared in both the committed and the pending
                // list.
                screenPopModel.hospital_type_new.clear();
                screenPopModel.hospital_type_temp_new.clear();

                screenPopModel.price_type_new.clear();
                screenPopModel.price_type_temp_new.clear();

                for (int k = 0; k < screenPopModel.serviceList.size(); k++) {
                    screenPopModel.serviceList.get(k).click = false;
                }
                for (int n1 = 0; n1 < screenPopModel.discountList.size(); n1++) {
                    screenPopModel.discountList.get(n1).click = false;
                }

                screenPopModel.serviceNewList.clear();
                screenPopModel.serviceNewTempList.clear();
                screenPopModel.discountNewList.clear();
                screenPopModel.discountNewTempList.clear();
                screenPopModel.groupNewList.clear();
                screenPopModel.groupNewTempList.clear();
                screenPopModel.brandNewList.clear();
                screenPopModel.brandNewTempList.clear();
                screenPopModel.propertyNewList.clear();
                // Property values are unchecked in the model; the rebind then builds a new adapter
                // over them.
                for (int n1 = 0; n1 < screenPopModel.propertyList.size(); n1++) {
                    for (int n2 = 0; n2 < screenPopModel.propertyList.get(n1).propertyValues.size(); n2++) {
                        screenPopModel.propertyList.get(n1).propertyValues.get(n2).checked = false;
                    }
                }
                bindFilterMode(screenPopModel, ll_hospital, hospital_fl, view_hospital, ll_items, view1, items, ll_case, case_text, rl_brand, view4, brand_items, rl_discount, view_discount, discount, property_list, pricelist, screen_min_price, screen_max_price);
            }
        });

        // Commits and reports the form. Pending lists are copied into the committed ones, each
        // non-empty list becomes a joined string and an empty one null, typed prices are trimmed
        // or set to null, and property state is read back from the adapter, all before onFilterGet
        // and the dismiss.
        ok.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {


                statisticBuilder.setFromAction("filter_submit").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                TongJiUtils.onEvent("goods.choice.tag.filter.submit");


                // Clear, then copy, so each committed list ends up equal to its pending list with
                // nothing left from earlier.
                screenPopModel.serviceNewList.clear();
                screenPopModel.groupNewList.clear();
                screenPopModel.brandNewList.clear();
                screenPopModel.discountNewList.clear();

                screenPopModel.serviceNewList.addAll(screenPopModel.serviceNewTempList);
                screenPopModel.groupNewList.addAll(screenPopModel.groupNewTempList);
                screenPopModel.brandNewList.addAll(screenPopModel.brandNewTempList);
                screenPopModel.discountNewList.addAll(screenPopModel.discountNewTempList);

                screenPopModel.hospital_type_new.clear();
                screenPopModel.hospital_type_new.addAll(screenPopModel.hospital_type_temp_new);
                screenPopModel.price_type_new.clear();
                screenPopModel.price_type_new.addAll(screenPopModel.price_type_temp_new);

                // strip the list brackets, quote single-character values and remove spaces
                if (screenPopModel.hospital_type_new.size() > 0) {
                    // Example: ["1", "23"] prints as "[1, 23]", which unbracketed is "1, 23". The
                    // pattern matches a lone character with word boundaries on both sides, so "1"
                    // becomes "'1'" while "23" stays as it is; the comma and space are not
                    // matched. Dropping spaces gives "'1',23".
                    String str = screenPopModel.hospital_type_new.toString();
                    String unbracketed = str.substring(1, str.length() - 1);
                    Pattern r = Pattern.compile("\\b([\\w\\W])\\b");
                    Matcher m = r.matcher(unbracketed);
                    screenPopModel.mHospitalString = m.replaceAll("'$1'").replace(" ", "");
                } else {
                    screenPopModel.mHospitalString = null;
                }

                if (screenPopModel.price_type_new.size() > 0) {
                    String str = screenPopModel.price_type_new.toString();
                    String unbracketed = str.substring(1, str.length() - 1);
                    Pattern r = Pattern.compile("\\b([\\w\\W])\\b");
                    Matcher m = r.matcher(unbracketed);
                    screenPopModel.mPriceString = m.replaceAll("'$1'").replace(" ", "");
                } else {
                    screenPopModel.mPriceString = null;
                }

                if (screenPopModel.serviceNewList.size() > 0) {
                    String str = screenPopModel.serviceNewList.toString();
                    String unbracketed = str.substring(1, str.length() - 1);
                    Pattern r = Pattern.compile("\\b([\\w\\W])\\b");
                    Matcher m = r.matcher(unbracketed);
                    screenPopModel.mServiceString = m.replaceAll("'$1'").replace(" ", "");
                } else {
                    screenPopModel.mServiceString = null;
                }

                if (screenPopModel.discountNewList.size() > 0) {
                    String str = screenPopModel.discountNewList.toString();
                    String unbracketed = str.substring(1, str.length() - 1);
                    Pattern r = Pattern.compile("\\b([\\w\\W])\\b");
                    Matcher m = r.matcher(unbracketed);
                    screenPopModel.mDiscountString = m.replaceAll("'$1'").replace(" ", "");
                } else {
                    screenPopModel.mDiscountString = null;
                }

                if (screenPopModel.brandNewList.size() > 0) {
                    String str = screenPopModel.brandNewList.toString();
                    String unbracketed = str.substring(1, str.length() - 1);
                    Pattern r = Pattern.compile("\\b([\\w\\W])\\b");
                    Matcher m = r.matcher(unbracketed);
                    screenPopModel.mBrandString = m.replaceAll("'$1'").replace(" ", "");
                    // Brand strings then drop every quote after the shared step, so ["1", "23"]
                    // gives "1,23".
                    screenPopModel.mBrandString = screenPopModel.mBrandString.replaceAll("'", "");
                } else {
                    screenPopModel.mBrandString = null;
                }

                if (screenPopModel.groupNewList.size() > 0) {
                    String str = screenPopModel.groupNewList.toString();
                    String unbracketed = str.substring(1, str.length() - 1);
                    Pattern r = Pattern.compile("\\b([\\w\\W])\\b");
                    Matcher m = r.matcher(unbracketed);
                    screenPopModel.mGroupString = m.replaceAll("'$1'").replace(" ", "");
                } else {
                    screenPopModel.mGroupString = null;
                }

                // Blank or whitespace-only input becomes null, never an empty string.
                if (!TextUtils.isEmpty(screen_min_price.getText().toString().trim())) {
                    screenPopModel.mMinprice = screen_min_price.getText().toString().trim();
                } else {
                    screenPopModel.mMinprice = null;
                }

                if (!TextUtils.isEmpty(screen_max_price.getText().toString().trim())) {
                    screenPopModel.mMaxprice = screen_max_price.getText().toString().trim();
                } else {
                    screenPopModel.mMaxprice = null;
                }


                // Only when both bounds are set are they parsed as ints and swapped if reversed:
                // min "500" with max "100" becomes min "100", max "500".
                if (!TextUtils.isEmpty(screenPopModel.mMinprice) && !TextUtils.isEmpty(screenPopModel.mMaxprice)) {
                    if (Integer.parseInt(screenPopModel.mMinprice) > Integer.parseInt(screenPopModel.mMaxprice)) {
                        String str = screenPopModel.mMaxprice;
                        screenPopModel.mMaxprice = screenPopModel.mMinprice;
                        screenPopModel.mMinprice = str;
                    }
                    // Written back after the swap so the fields show the stored order.
                    screen_min_price.setText(screenPopModel.mMinprice);
                    screen_max_price.setText(screenPopModel.mMaxprice);
                    screen_min_price.setCursorVisible(false);
                    screen_max_price.setCursorVisible(false);
                }

                ((FilterMode) mode).propertyList = ((YuehuiFiletrPropertyAdapter) property_list.getAdapter()).propertyModes;
                ((FilterMode) mode).propertyNewList = ((YuehuiFiletrPropertyAdapter) property_list.getAdapter()).selectedValueIds;

                // Reported before dismissing, so onFilterGet gets the committed state before the
                // dismiss roll-back and onFilterDismiss run.
                popView.onFilterGet(screenPopModel);
                screenPopModel.mPopup.dismiss();
            }
        });

        // Tag "1" marks that the padding and scroll for the open keyboard were already applied, so
        // each keyboard opening scrolls only once.
        resizescrollview.setTag("0");
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard detection compares the root height with the bottom of the visible
                // frame. Example: root 2000px and visible bottom 1200px give 800px, more than 2000
                // / 4 = 500, so the keyboard counts as open; the scroll view gets 800px bottom
                // padding and scrolls to the price row's top minus its height. At or under the
                // quarter mark, padding and tag are reset.
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentView.getRootView().getHeight();            // 获取屏幕的高度
                int heightDifference = screenHeight - r.bottom;            // 获取键盘高度
                if (heightDifference > screenHeight / 4) {        // 键盘弹出
                    // A null or "0" tag means padding and scroll have not yet been applied for
                    // this keyboard opening.
                    if (resizescrollview.getTag() == null || "0".equals(String.valueOf(resizescrollview.getTag()))) {
                        resizescrollview.setTag("1");
                        resizescrollview.setPadding(0, 0, 0, heightDifference);
                        resizescrollview.smoothScrollTo(0, rl_prices.getTop() - rl_prices.getMeasuredHeight());
                    }
                } else {
                    resizescrollview.setTag("0");
                    resizescrollview.setPadding(0, 0, 0, 0);
                }
            }
        });

    }

    @Override
    public void showDefaultMode( IMedicalBeantyMode mode) {
        final MedicalBeautyLogicBean bean= (MedicalBeautyLogicBean) mode;
        View mPopShowView=bean.mPopShowView;
        final MyProjectClassifyView view = new MyProjectClassifyView(context);
        view.setProjectClassifyListener(new MyProjectClassifyView.ProjectClassifyListener() {
            @Override
            public void callBack(MedicalBeautyLogicBean o) {
                // The handler comes from the bean passed to the callback, which can differ from
                // the bean this method was given.
                Handler handler = o.handler;

                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.obj = o;
                    handler.sendMessage(msg);
                }
            }
        });
        final SupportPopupWindow window = new SupportPopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        window.setAnimationStyle(R.style.PopupWindowAnimation);
        // Unlike the other panels, the background is the white color resource instead of an empty
        // bitmap.
        window.setBackgroundDrawable(this.context.getResources().getDrawable(R.color.white));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popView.onProjectDismiss();
            }
        });
        bean.mPopView = view;
        bean.mTopPop = window;
        view.setMedicalBeautyLogicBean(bean);
        // Anchored last, after the bean already holds both the view and the window.
        window.showAsDropDown(mPopShowView);

    }

}
