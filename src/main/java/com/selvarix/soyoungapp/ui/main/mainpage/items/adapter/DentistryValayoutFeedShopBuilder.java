/*
 * Builds the shop filter bar of a feed page and keeps its filter state. buildFirstFilterData must
 * run before buildSecondFilterView, which reads the city list, hide list and quick-screen items.
 * builderThirdLisener must run before any tab is clicked, since every click uses the popup helper
 * and the value listener it sets up. A tab click tints the tab, asks the helper to show a popup
 * after a 200 ms delay, and calls expand on the listener. The helper reports picks back through
 * the IMedicalBeantyPopView callbacks, or through the Handler for project picks. Those update the
 * labels and cached popups, then pass the chosen values to VlayoutGetValueLisener.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FilterCommonUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.CityMode;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.MedicalBeautyLogicBean;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShopCircleMode;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.SortMode;
import com.fenberex.component_data.listener.IMedicalBeantyMode;
import com.fenberex.component_data.listener.IMedicalBeantyPop;
import com.fenberex.component_data.listener.IMedicalBeantyPopView;
import com.fenberex.component_data.listener.MedicalBeantyPopImpl;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.mainpage.listener.VlayoutGetValueLisener;

import java.util.ArrayList;
import java.util.List;

public class DentistryValayoutFeedShopBuilder extends DentistryValayoutFeedBuilder {

    /**
     * Tab kinds given to getMenuClick to choose which popup opens. hideList is matched against the
     * same numbers 4 and 3 as PROJECT_TYPE and FILTER_TYPE.
     */
    public static final int CITY_TYPE = 1;
    public static final int SORT_TYPE = 2;
    public static final int FILTER_TYPE = 3;
    public static final int PROJECT_TYPE = 4;
    public static final int CIRCLE_TYPE = 5;

    private Context context;
    private VlayoutGetValueLisener vlayoutGetValueLisener;

    public DentistryValayoutFeedShopBuilder(Context context) {
        this.context = context;
    }

    private View mShopView;
    private IMedicalBeantyPop mMedicalBeantyPop;

    private String mMaxprice;
    private String mMinprice;

    /**
     * Compared as a string against each ProvinceListModel id. It changes on a city pick, in
     * resetCitydataView, and in buildFirstFilterData.
     */
    private String district_id = "0";
    private String mCityName = "";
    /**
     * These three ids are written by the Handler after a project pick. They are sent back to the
     * project popup on its next open.
     */
    public String menu1_id = "0";
    public String menu2_id = "0";
    public String item_id = "0";
    public String effect_id = "0";
    private List<ProvinceListModel> cityList;
    /**
     * Given to the project popup both as mItemLeftindex and as mTempItemLeftindex.
     */
    private int mItemLeftindex = 0;
    public List<Menu1FilerModel> mTopProjectList = new ArrayList<Menu1FilerModel>();
    private String mEffectMenu1Id = "0";
    private String mEffectMenu2Id = "0";
    private String mEffectItemId = "0";
    /**
     * Stays "0" until a sort pick. It is passed back to the sort popup each time it opens.
     */
    private String sort = "0";

    private FilterMode filterMode = new FilterMode();
    private List<SortFilterModel> item1List = new ArrayList<SortFilterModel>();
    private SupportPopupWindow mPopup;
    private SupportPopupWindow cityPopup;
    private CityPopView mCityPopView;
    private SupportPopupWindow sortPop;
    private List<ScreenModel> screenModelList = new ArrayList<ScreenModel>();

    private String mServiceString;
    private List<String> serviceNewList = new ArrayList<String>();
    private String mDiscountString;
    private List<String> discountNewList = new ArrayList<String>();
    private List<ScreenModel> quick_screen_list = new ArrayList<ScreenModel>();
    private String mBrandString;
    private String mGroupString;

    private List<String> quickServerString = new ArrayList<String>();
    private List<String> quickDiscountString = new ArrayList<String>();

    private LinearLayout ll_filter;
    private SyTextView filter_city, filter_sort, filter_tv, filter_project_tv, filter_line, filter_circle_tv, filter_hc_pro_line;
    private RelativeLayout filter_rl, circle_pop_rl, project_pop_rl;
    private LinearLayout pin_ll_addproduct;
    private HorizontalScrollView pin_hc_pro_screen;

    /**
     * The circle popup and its view are cached from onCircleSelect so the next open can reuse
     * them. resetCitydataView and resetCircle drop them.
     */
    private SupportPopupWindow mCirclePop = null;
    private CirclePopView mCirclePopView = null;
    private String mDist;
    private String mAllId;
    private String mCircleId;
    private List<DistrictBuscircleMode> mCircleList = new ArrayList<>();
    private String mDistrict2;
    private List<Integer> hideList = new ArrayList<>();

    private List<ScreenModel> mFilterTvList = new ArrayList<>();


    @Override
    public void buildFirstFilterData(DentistryVlayoutFilterBean bean) {
        // Only references are stored, so later in-place changes act on the bean's own lists. For
        // example, mCircleList.clear() in resetCitydataView empties the list the bean holds.
        this.hideList = bean.hideList;
        this.filterMode = bean.mFilterMode;
        this.item1List = bean.item1List;
        this.mCircleList = bean.mCircleList;
        this.cityList = bean.cityList;
        this.screenModelList = bean.screenModelList;
        this.district_id = bean.district_id;
        this.mFilterTvList = bean.mShopfillterItemList;
        this.mTopProjectList = bean.mTopProjectList;
    }

    @Override
    public void buildSecondFilterView() {
        // The layout is inflated with no parent. setProductQuickScreen must come after
        // pin_hc_pro_screen and pin_ll_addproduct are looked up, because it writes to both.
        mShopView = View.inflate(context, R.layout.layout_project_filter_include_hr, null);
        ll_filter = (LinearLayout) mShopView.findViewById(R.id.ll_filter);
        filter_line = (SyTextView) mShopView.findViewById(R.id.filter_line);
        filter_hc_pro_line = (SyTextView) mShopView.findViewById(R.id.pin_hc_pro_screen_line);
        pin_hc_pro_screen = (HorizontalScrollView) mShopView.findViewById(R.id.pin_hc_pro_screen);
        pin_ll_addproduct = (LinearLayout) mShopView.findViewById(R.id.pin_ll_addproduct);
        setProductQuickScreen();
        filter_city = (SyTextView) mShopView.findViewById(R.id.filter_city);
        filter_sort = (SyTextView) mShopView.findViewById(R.id.filter_sort);
        filter_tv = (SyTextView) mShopView.findViewById(R.id.filter_tv);
        filter_project_tv = (SyTextView) mShopView.findViewById(R.id.project_pop_tv);
        filter_circle_tv = (SyTextView) mShopView.findViewById(R.id.circle_pop_tv);
        circle_pop_rl = (RelativeLayout) mShopView.findViewById(R.id.circle_pop_rl);
        project_pop_rl = (RelativeLayout) mShopView.findViewById(R.id.project_pop_rl);
        filter_rl = (RelativeLayout) mShopView.findViewById(R.id.filter_rl);
        // When hideList is null or empty, the project and filter areas keep the visibility set in
        // the layout. A 4 hides the project tab, its tag row and the tag row's line. A 3 hides the
        // filter tab.
        if (this.hideList != null && this.hideList.size() > 0) {
            if (this.hideList.contains(4)) {
                project_pop_rl.setVisibility(View.GONE);
                pin_hc_pro_screen.setVisibility(View.GONE);
                filter_hc_pro_line.setVisibility(View.GONE);
            } else {
                project_pop_rl.setVisibility(View.VISIBLE);
                pin_hc_pro_screen.setVisibility(View.VISIBLE);
                filter_hc_pro_line.setVisibility(View.VISIBLE);
            }
            if (this.hideList.contains(3)) {
                filter_rl.setVisibility(View.GONE);
            } else {
                filter_rl.setVisibility(View.VISIBLE);
            }
        }


        filter_city.setOnClickListener(getMenuClick(CITY_TYPE, filter_city));
        filter_circle_tv.setOnClickListener(getMenuClick(CIRCLE_TYPE, filter_circle_tv));
        filter_project_tv.setOnClickListener(getMenuClick(PROJECT_TYPE, filter_project_tv));
        filter_sort.setOnClickListener(getMenuClick(SORT_TYPE, filter_sort));
        filter_tv.setOnClickListener(getMenuClick(FILTER_TYPE, filter_tv));
        // cityList must not be null here. The first city whose id equals district_id sets the
        // label. With no match, the label keeps its layout text.
        for (int i = 0; i < cityList.size(); i++) {
            if (district_id.equals(String.valueOf(cityList.get(i).getId()))) {
                filter_city.setText(cityList.get(i).getName());
                break;
            }
        }
    }

    @Override
    public void builderThirdLisener(VlayoutGetValueLisener vlayoutGetValueLisener) {
        this.vlayoutGetValueLisener = vlayoutGetValueLisener;
        // The pop helper calls back through this view. Each dismiss callback undoes the tint that
        // getMenuClick applied on open.
        mMedicalBeantyPop = new MedicalBeantyPopImpl(context, new IMedicalBeantyPopView() {
            @Override
            public void onCircleDismiss() {
                filter_circle_tv.setTextColor(Color.parseColor("#333333"));
                filter_circle_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            }

            @Override
            public void onCircleSelect(IMedicalBeantyMode mode, String s, String allId, String dist, String circleId, String distrct) {
                // The pop implementation passes a ShopCircleMode here. Its popup and view are kept
                // so showProjectMode is given them on the next open.
                ShopCircleMode circleMode = (ShopCircleMode) mode;
                mCirclePop = circleMode.circlePopup;
                mCirclePopView = circleMode.mCirclePopView;
                String ss = FilterCommonUtils.emptyToDefault(s);
                filter_circle_tv.setText(ss);
                mDist = dist;
                mCircleId = circleId;
                mAllId = allId;
                mDistrict2 = distrct;
                // The listener receives the label shown on the tab together with all four circle
                // ids from the pick.
                vlayoutGetValueLisener.getFilterCircle(ss, mAllId, mDist, mCircleId, mDistrict2);
            }

            @Override
            public void onCityPopDismiss() {
                filter_city.setTextColor(Color.parseColor("#333333"));
                filter_city.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            }

            @Override
            public void onCitySelect(IMedicalBeantyMode mode, String s, String district) {
                // Only a value with a comma is used, and its second part becomes the district id.
                // For "a,b,c", district_id becomes "b". Without a comma, the label, the cached
                // popup and the district stay as they were.
                if (s.contains(",")) {
                    CityMode cityMode = (CityMode) mode;
                    cityPopup = cityMode.cityPopup;
                    mCityPopView = cityMode.mCityPopView;
                    mCityName = district;

                    filter_city.setText(mCityName);
                    String[] ss = s.split(",");
                    district_id = ss[1];
                    vlayoutGetValueLisener.getFilterCity(district_id);
                }
            }

            @Override
            public void onDefaultSelect() {
                // Restores the sort tab in the same way as onSortPopDismiss.
                filter_sort.setTextColor(Color.parseColor("#333333"));
                filter_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            }

            @Override
            public void onFilterDismiss() {
                // The filter tab stays highlighted while any criterion is set. For example, a
                // minimum price of "100" alone keeps the teal text and the screen_focus icon. Only
                // propertyNewList is null-checked; the other lists must be non-null.
                if (filterMode.brandNewList.size() == 0 && filterMode.discountNewList.size() == 0 &&
                        filterMode.hospital_type_new.size() == 0 && filterMode.groupNewList.size() == 0 &&
                        filterMode.serviceNewList.size() == 0 && TextUtils.isEmpty(mMaxprice) &&
                        TextUtils.isEmpty(mMinprice) && (filterMode.propertyNewList == null || filterMode.propertyNewList.size() == 0)) {
                    filter_tv.setTextColor(Color.parseColor("#333333"));
                    filter_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
                } else {
                    filter_tv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                    filter_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                }
            }

            @Override
            public void onFilterGet(IMedicalBeantyMode mode) {
                // The mode from the popup replaces filterMode. Its popup and strings are copied
                // into fields so the next FILTER_TYPE click can write them back.
                filterMode = (FilterMode) mode;
                mPopup = filterMode.mPopup;
                serviceNewList = filterMode.serviceNewList;
                mServiceString = filterMode.mServiceString;
                discountNewList = filterMode.discountNewList;
                mDiscountString = filterMode.mDiscountString;
                mBrandString = filterMode.mBrandString;
                mGroupString = filterMode.mGroupString;
                mMinprice = filterMode.mMinprice;
                mMaxprice = filterMode.mMaxprice;

                quickServerString.addAll(serviceNewList);
                quickDiscountString.addAll(discountNewList);

                // Each quick-screen entry is marked clicked exactly when its value is in either
                // the service list or the discount list. All other entries are cleared.
                for (int i = 0; i < quick_screen_list.size(); i++) {
                    if (serviceNewList.contains(quick_screen_list.get(i).value) || discountNewList.contains(quick_screen_list.get(i).value)) {
                        quick_screen_list.get(i).click = true;
                    } else {
                        quick_screen_list.get(i).click = false;
                    }
                }
                filterMode.mScreenPopFlag = true;
                vlayoutGetValueLisener.clickFilter(mServiceString, mDiscountString, mMinprice, mMaxprice, mGroupString, mBrandString);
            }

            @Override
            public void onProjectDismiss() {
                filter_project_tv.setTextColor(Color.parseColor("#333333"));
                filter_project_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            }

            @Override
            public void onSortPopDismiss() {
                filter_sort.setTextColor(Color.parseColor("#333333"));
                filter_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            }

            @Override
            public void onSortSelect(int sortIndex) {
                // sortIndex must be a valid index into item1List.
                String name = item1List.get(sortIndex).getName();
                sort = String.valueOf(item1List.get(sortIndex).getSort());
                try {
                    // The sort value's parity picks the arrow: 3 shows filter_down and 4 shows
                    // filter_up. If the value isn't numeric, the exception is printed and the
                    // arrow is left alone, but the label and the listener still update.
                    if (Integer.parseInt(sort) % 2 == 1) {
                        filter_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                    } else {
                        filter_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                filter_sort.setText(name);
                vlayoutGetValueLisener.getFilterSort(sort);
            }
        });

    }

    /**
     * Receives project picks, since PROJECT_TYPE hands this handler to the popup through
     * MedicalBeautyLogicBean. msg.obj must be such a bean. Messages that arrive with no context
     * are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context == null)
                return;
            MedicalBeautyLogicBean logicBean = (MedicalBeautyLogicBean) msg.obj;
            String name = logicBean.name;
            // This local shadows the field, so the field is set separately through the qualified
            // this just below.
            int mItemLeftindex = logicBean.mItemLeftindex;
            mTopProjectList = logicBean.mTopProjectList;
            menu1_id = logicBean.menu1_id;
            menu2_id = logicBean.menu2_id;
            item_id = logicBean.item_id;
            DentistryValayoutFeedShopBuilder.this.mItemLeftindex = logicBean.mItemLeftindex;
            // Level "1" resets the level-2 and item effect ids to "0", and level "2" resets only
            // the item id. Level "3" leaves the effect ids as they were. A pick at these levels
            // reloads the list with the picked ids; any other level still updates the ids above
            // but neither the label nor the list.
            if ("1".equals(logicBean.level)) {
                filter_project_tv.setText(name);
                mEffectMenu1Id = menu1_id;
                mEffectMenu2Id = "0";
                mEffectItemId = "0";
            } else if ("2".equals(logicBean.level)) {
                filter_project_tv.setText(name);
                mEffectMenu1Id = menu1_id;
                mEffectMenu2Id = menu2_id;
                mEffectItemId = "0";
            } else if ("3".equals(logicBean.level)) {
                filter_project_tv.setText(logicBean.name);
                menu1_id = logicBean.menu1_id;
                menu2_id = logicBean.menu2_id;
                item_id = logicBean.item_id;
            } else {
                return;
            }
            // Reached only for levels 1 to 3, with the ids as they stand after the branch above.
            vlayoutGetValueLisener.getFilterProject(menu1_id, menu2_id, item_id);
        }
    };


    /**
     * Returns the click listener for one tab, with the tab's type and view captured. The popup
     * opens 200 ms after the click, through Global.postMainDelayed. Each open builds a new mode
     * object, but that object carries the cached popup and view fields.
     */
    private View.OnClickListener getMenuClick(final int type, final SyTextView selView) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The filter tab turns teal with the screen_focus icon. Every other tab uses the
                // yuehui_selected colour with an up arrow, which its dismiss callback later turns
                // back down.
                if (type == FILTER_TYPE) {
                    selView.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                    selView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                } else {
                    selView.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                    selView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                }

                Global.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type == CITY_TYPE) {
                            CityMode mode = new CityMode();
                            mode.cityList = cityList;
                            mode.cityPopup = cityPopup;
                            mode.mCityPopView = mCityPopView;
                            mode.mCommonFilterLl = filter_line;
                            mode.isQuickScreen = true;
                            mMedicalBeantyPop.showCityMode(mode, district_id);
                        } else if (type == SORT_TYPE) {
                            SortMode mode = new SortMode();
                            mode.item1List = item1List;
                            mode.sort = sort;
                            mode.sortPop = sortPop;
                            mode.mCommonFilterLl = filter_line;
                            mode.isQuickScreen = true;
                            // The sort tab goes through showCircleMode, carrying item1List and the
                            // current sort value.
                            mMedicalBeantyPop.showCircleMode(mode);
                        } else if (type == CIRCLE_TYPE) {
                            ShopCircleMode mode = new ShopCircleMode();
                            mode.circleList = mCircleList;
                            mode.circlePopup = mCirclePop;
                            mode.mCirclePopView = mCirclePopView;
                            mode.mCommonFilterLl = filter_line;
                            mode.isQuickScreen = true;
                            // The circle tab goes through showProjectMode with a ShopCircleMode.
                            // onCircleSelect later returns that mode and its popup.
                            mMedicalBeantyPop.showProjectMode(mode);
                        } else if (type == FILTER_TYPE) {
                            // filterMode is reused rather than rebuilt. The strings and prices
                            // kept from the last onFilterGet go back into it before it is shown.
                            filterMode.mPopup = mPopup;
                            filterMode.mCommonFilterLl = filter_line;
                            filterMode.mServiceString = mServiceString;
                            filterMode.mDiscountString = mDiscountString;
                            filterMode.mBrandString = mBrandString;
                            filterMode.mGroupString = mGroupString;
                            filterMode.mMinprice = mMinprice;
                            filterMode.mMaxprice = mMaxprice;
                            filterMode.isQuickScreen = true;
                            mMedicalBeantyPop.showFilterMode(filterMode);
                        } else if (type == PROJECT_TYPE) {
                            // The project popup gets the Handler and the current ids. Its picks
                            // come back through handleMessage, not through a pop view callback.
                            MedicalBeautyLogicBean bean = new MedicalBeautyLogicBean();
                            bean.handler = handler;
                            bean.context = context;
                            bean.mPopShowView = filter_line;
                            bean.menu1_id = menu1_id;
                            bean.menu2_id = menu2_id;
                            bean.item_id = item_id;
                            bean.mItemLeftindex = mItemLeftindex;
                            bean.mTempItemLeftindex = mItemLeftindex;
                            bean.mTopProjectList = mTopProjectList;
                            bean.isQuickScreen = true;
                            mMedicalBeantyPop.showDefaultMode(bean);
                        }
                    }
                }, 200);

                // Called as soon as the tab is tapped, before the delayed popup runs.
                vlayoutGetValueLisener.expand();
            }
        };
    }

    @Override
    void resetCitydataView(String cityId, String cityName) {
        district_id = cityId; //设置当前城市为选择的城市
        // Exactly the matching city is marked "1" and every other city "0", and the label takes
        // the matching name. If no id matches, every city is cleared and the label stays
        // unchanged.
        for (int i = 0; i < cityList.size(); i++) {
            if (cityId.equals(String.valueOf(cityList.get(i).getId()))) {
                filter_city.setText(cityList.get(i).getName());
                cityList.get(i).setSelected("1");
            } else {
                cityList.get(i).setSelected("0");
            }
        }
        // Dismissing the popup and dropping the cache means the next CITY_TYPE click passes a null
        // popup and view.
        if (cityPopup != null && cityPopup.isShowing()) {
            cityPopup.dismiss();
        }
        cityPopup = null;
        mCityPopView = null;

        // The old district's circles are cleared in place and the circle tab is hidden until
        // resetCircle provides new data.
        mCircleList.clear();
        circle_pop_rl.setVisibility(View.GONE);

        if (mCirclePopView != null) {
            mCirclePopView = null;
        }
        if (mCirclePop != null) {
            if (mCirclePop.isShowing()) {
                mCirclePop.dismiss();
            }
            mCirclePop = null;
        }
        // The circle label goes back to its default text, since no circle of the new city has been
        // picked.
        filter_circle_tv.setText("商圈");
    }

    @Override
    public void resetCircle(List<DistrictBuscircleMode> mCircleList) {
        // A non-empty list replaces the stored reference. A null or empty list clears the current
        // list in place. The tab is then shown only when circles remain.
        if (mCircleList != null && mCircleList.size() != 0) {
            this.mCircleList = mCircleList;
        } else {
            this.mCircleList.clear();
        }
        if (this.mCircleList != null && this.mCircleList.size() > 0) {
            circle_pop_rl.setVisibility(View.VISIBLE);
        } else {
            circle_pop_rl.setVisibility(View.GONE);
        }
        if (mCirclePopView != null) {
            mCirclePopView = null;
        }

        // The cached circle popup belongs to the old list, so it is dismissed and dropped. The
        // next open then passes null.
        if (mCirclePop != null) {
            if (mCirclePop.isShowing()) {
                mCirclePop.dismiss();
            }

            mCirclePop = null;
        }

        filter_circle_tv.setText("商圈");
    }


    /**
     * Rebuilds the quick-screen tag row from mFilterTvList, and hides the row when the list is
     * null or empty. removeAllViews stops a rebuild from doubling the tags. Tags are added in list
     * order, so child j, id j and list entry j stay aligned, and the click handler depends on
     * that.
     */
    public void setProductQuickScreen() {
        if (this.mFilterTvList == null || this.mFilterTvList.size() < 1) {
            pin_hc_pro_screen.setVisibility(View.GONE);
            return;
        }

        pin_hc_pro_screen.setVisibility(View.VISIBLE);
        pin_ll_addproduct.removeAllViews();
        for (int i = 0; i < this.mFilterTvList.size(); i++) {
            SyTextView tagView = new SyTextView(context);
            tagView.setText(this.mFilterTvList.get(i).name);
            tagView.setGravity(Gravity.CENTER);
            tagView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tagView.setTextColor(context.getResources().getColor(R.color.normal_color));
            LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tag has a 15 dp left margin, 15 dp horizontal padding and 4 dp vertical
            // padding, converted to pixels through SystemUtils.dip2px.
            pp.setMargins(SystemUtils.dip2px(context, 15.0f), 0, 0, 0);
            tagView.setPadding(SystemUtils.dip2px(context, 15.0f), SystemUtils.dip2px(context, 4.0f), SystemUtils.dip2px(context, 15.0f), SystemUtils.dip2px(context, 4.0f));
            tagView.setLayoutParams(pp);
            // The view id is the list index, so a click can find its entry with v.getId().
            tagView.setId(i);
            tagView.setTag("0");
            if (mFilterTvList.get(i).click) {
                tagView.setBackgroundResource(R.drawable.selected_filter_right_circle);
                tagView.setTextColor(context.getResources().getColor(R.color.white));
                tagView.setTag("1");
            } else {
                tagView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                tagView.setTextColor(context.getResources().getColor(R.color.normal_color));
                tagView.setTag("0");
            }
            tagView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The row is single-select. Tapping the tag that is already selected does
                    // nothing, so no tag can be turned off this way. A new pick highlights the
                    // tapped tag, clears every other one, and sends the tapped entry's id to the
                    // listener.
                    if (!mFilterTvList.get(v.getId()).click) {
                        String hotId = "";
                        for (int j = 0; j < pin_ll_addproduct.getChildCount(); j++) {
                            if (v.getId() == pin_ll_addproduct.getChildAt(j).getId()) {
                                pin_ll_addproduct.getChildAt(j).setBackgroundResource(R.drawable.selected_filter_right_circle);
                                ((SyTextView) pin_ll_addproduct.getChildAt(j)).setTextColor(context.getResources().getColor(R.color.white));
                                pin_ll_addproduct.getChildAt(j).setTag("1");
                                mFilterTvList.get(j).click = true;
                                hotId = mFilterTvList.get(j).id;
                            } else {
                                pin_ll_addproduct.getChildAt(j).setBackgroundResource(R.drawable.custom_tag_normal_bg);
                                ((SyTextView) pin_ll_addproduct.getChildAt(j)).setTextColor(context.getResources().getColor(R.color.normal_color));
                                pin_ll_addproduct.getChildAt(j).setTag("0");
                                mFilterTvList.get(j).click = false;
                            }
                        }
                        vlayoutGetValueLisener.getFilterHotId(hotId);
                        vlayoutGetValueLisener.expand();
                    }
                }
            });
            pin_ll_addproduct.addView(tagView);
        }
    }

    /**
     * Drops the inflated view and cancels every pending Handler message before nulling the
     * Handler. It then calls Global.removeAllCallbacks, on the same helper that posts the delayed
     * popup openings.
     */
    public void gcView() {
        mShopView = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        Global.removeAllCallbacks();
    }

    /**
     * Returns null before buildSecondFilterView has run and after gcView.
     */
    @Override
    public View getBuilderView() {
        return mShopView;
    }

}
