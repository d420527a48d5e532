/*
 * Builds the diary feed's filter bar: a tab strip with a city tab, an optional project tab and a
 * sort tab, plus a horizontal row of quick-filter tags. buildFirstFilterData stores the model,
 * buildSecondFilterView inflates the layout once and rebuilds the tabs from that model, and
 * builderThirdLisener attaches listeners to the tab popups just created, so the three must run in
 * that order. Each tab selection replaces one of three query fragments and reports all three
 * together to the listener. Tapping a tag reports that tag's id instead.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.DocHosExpandTabView;
import com.fenberex.component_data.widget.ViewLeft;
import com.fenberex.component_data.widget.ViewMiddle;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.mainpage.listener.VlayoutGetValueLisener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DentistryValayoutFeedDiaryBuilder extends DentistryValayoutFeedBuilder  {
    
    private View mDiaryView;
    
    private Context context;
    
    private LinearLayout pin_ll_addproduct;
    
    private HorizontalScrollView pin_hc_pro_screen;
    
    private SyTextView filter_line;
    
    private SyTextView filter_hc_pro_line;
    
    private ViewLeft viewLeft;
    
    private CityPopView viewRight;
    
    private ViewMiddle viewMiddle;
    
    private DocHosExpandTabView expandTabView;
    
    private ItemCityModel itemCityModel;
    
    private boolean isHideProject;
    
    private VlayoutGetValueLisener vlayoutGetValueLisener;
    
    /**
     * Popup views in tab order. A view's index here is its tab index in expandTabView, which
     * getPositon and onRefresh rely on.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    
    private List<SatisfyModel> filter1List = new ArrayList<SatisfyModel>();
    
    private List<ItemMenu> filter2List = new ArrayList<ItemMenu>();
    
    private List<ProvinceListModel> filter3List = new ArrayList<ProvinceListModel>();
    
    /**
     * Sort fragment sent until the user picks a sort; a selection replaces it whole with the
     * chosen value.
     */
    private String filter_1 = "&calendar_type=3";
    
    /**
     * Stays empty until the project tab reports a value, so earlier reports carry an empty project
     * fragment.
     */
    private String filter_2 = "";
    
    private String filter_3 = "";
    
    private List<ScreenModel> mDiaryfillterItemList = new ArrayList<>();
    
    public DentistryValayoutFeedDiaryBuilder(Context context) {
        this.context = context;
    }
    
    /**
     * Matches by reference (==), not equals. Returns -1 when the view is not a current tab, for
     * example a popup instance from an earlier build.
     */
    private int getPositon(View tView, ArrayList<View> tViewArray) {
        int position = -1;
        for (int i = 0; i < tViewArray.size(); i++) {
            if (tViewArray.get(i) == tView) {
                position = i;
                break;
            }
        }
        return position;
    }
    
    /**
     * Closes the open popup and relabels the tab that owns the view. The write is skipped when the
     * label already matches or the view is not found.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.dismissPopup();
        int position = getPositon(view, mViewArray);
        if (position >= 0 && !expandTabView.getTabText(position).equals(showText)) {
            expandTabView.setTabText(showText, position);
        }
    }
    
    @Override
    public void buildFirstFilterData(DentistryVlayoutFilterBean data) {
        // Only stores references; nothing is drawn until buildSecondFilterView, which calls
        // methods on itemCityModel, so it must be non-null by then.
        itemCityModel = data.diaryItemCityModel;
        mDiaryfillterItemList = data.mDiaryfillterItemList;
        isHideProject = data.isHideProject;
    }
    
    @Override
    public void buildSecondFilterView() {
        // Inflation and view lookup happen once; later calls reuse the same layout and only
        // rebuild the tabs and tags.
        if (mDiaryView == null) {
            mDiaryView = View.inflate(context, R.layout.layout_diary_filter_include_hr, null);
            filter_line = (SyTextView)mDiaryView.findViewById(R.id.filter_line);
            expandTabView = (DocHosExpandTabView)mDiaryView.findViewById(R.id.expandTabView);
            filter_hc_pro_line = (SyTextView)mDiaryView.findViewById(R.id.pin_hc_pro_screen_line);
            pin_hc_pro_screen = (HorizontalScrollView)mDiaryView.findViewById(R.id.pin_hc_pro_screen);
            pin_ll_addproduct = (LinearLayout)mDiaryView.findViewById(R.id.pin_ll_addproduct);
            expandTabView.setmDelayou(true);
            expandTabView.setShowYoff(0);
            expandTabView.setShowPopView(filter_line);
        }
        // Each call creates new CityPopView, ViewMiddle and ViewLeft instances. Listeners set by
        // builderThirdLisener belong to the instances from the latest build, so a rebuild needs
        // builderThirdLisener again.
        mViewArray.clear();
        ArrayList<String> mTextArray = new ArrayList<String>();
        filter3List.clear();
        filter3List.addAll(itemCityModel.getDistrict());
        
        viewRight = new CityPopView(context, filter3List);
        // The loop does not stop at a match: if several districts share the location's city id,
        // the last one becomes the default. With no match, no default is set.
        for (int i = 0; i < filter3List.size(); i++) {
            if (!TextUtils.isEmpty(filter3List.get(i).getId()) && filter3List.get(i).getId().equals(LocationHelper.getInstance().cityId)) {
                viewRight.setDefaultSelect(i);
            }
        }
        mViewArray.add(viewRight);
        // The city tab shows the location's city name, or fixed text when that name is empty.
        mTextArray.add(TextUtils.isEmpty(LocationHelper.getInstance().cityName) ? "全部城市": LocationHelper.getInstance().cityName);
        
        // viewMiddle is assigned only here, so it is still null when the first build hides the
        // project tab; builderThirdLisener checks for that.
        if (!isHideProject) {
            filter2List.clear();
            filter2List.addAll(itemCityModel.getItem());
            viewMiddle = new ViewMiddle(context, filter2List);
            viewMiddle.refresh();
            mViewArray.add(viewMiddle);
            mTextArray.add(context.getString(R.string.remark_filter_2));
        }
        
        // The calendar list is reversed before display, and default index 0 then picks the model's
        // last entry. For example, [a, b, c] becomes [c, b, a] and c is preselected.
        filter1List.clear();
        filter1List.addAll(itemCityModel.getCalendar());
        Collections.reverse(filter1List);
        viewLeft = new ViewLeft(context, filter1List);
        viewLeft.setDefaultSelect(0);
        mViewArray.add(viewLeft);
        mTextArray.add("最热日记");
        
        // Tab positions are city 0, then project 1 if shown, then sort 1 or 2.
        expandTabView.setData(mTextArray, mViewArray);
        setProductQuickScreen();
        
    }
    
    @Override
    public void builderThirdLisener(VlayoutGetValueLisener vlayoutGetValueLisener) {
        this.vlayoutGetValueLisener = vlayoutGetValueLisener;
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
            
            @Override
            public void getValue(String value, String showText) {
                filter_1 = value;
                onRefresh(viewLeft, showText);
                // Every selection reports all three fragments, so the receiver gets the combined
                // filter state rather than just the changed part.
                vlayoutGetValueLisener.getDiaryFilter(filter_1, filter_2, filter_3);
                
            }
        });
        
        if (viewMiddle != null) {
            viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
                
                @Override
                public void getValue(String value, String showText) {
                    filter_2 = value;
                    onRefresh(viewMiddle, showText);
                    vlayoutGetValueLisener.getDiaryFilter(filter_1, filter_2, filter_3);
                }
            });
            
        }
        
        viewRight.setOnSelectListener(new CityPopView.OnSelectListener() {
            
            @Override
            public void getValue(String value, String showText) {
                // The value must be comma-separated with the city id at index 1, e.g. "x,12" gives
                // "&select_city_id=12". A value without a comma throws
                // ArrayIndexOutOfBoundsException.
                String[] cityArr = value.split(",");
                filter_3 = "&select_city_id=" + cityArr[1];
                onRefresh(viewRight, showText);
                vlayoutGetValueLisener.getDiaryFilter(filter_1, filter_2, filter_3);

            }
        });
        
        // A tab click only asks the listener to expand; the clicked position is ignored.
        expandTabView.setOnButtonClickListener(new DocHosExpandTabView.OnButtonClickListener() {
            
            @Override
            public void onClick(int position) {
                vlayoutGetValueLisener.expand();
            }
        });
    }
    
    /**
     * Drops the inflated layout so the next buildSecondFilterView inflates a fresh one. The tab
     * popups and filter lists are kept.
     */
    public void gcView() {
        mDiaryView = null;
        Global.removeAllCallbacks();
    }
    
    public View getBuilderView() {
        return mDiaryView;
    }
    
    @Override
    public void resetCircle(List<DistrictBuscircleMode> date) {
        
    }
    
    /**
     * Hides the tag row when the list is null or empty. Otherwise it removes the old tags before
     * adding one per item, so repeated builds don't duplicate them.
     */
    public void setProductQuickScreen() {
        if (mDiaryfillterItemList == null || mDiaryfillterItemList.size() < 1) {
            pin_hc_pro_screen.setVisibility(View.GONE);
            return;
        }
        pin_hc_pro_screen.setVisibility(View.VISIBLE);
        pin_ll_addproduct.removeAllViews();
        for (int i = 0; i < mDiaryfillterItemList.size(); i++) {
            SyTextView textview = new SyTextView(context);
            textview.setText(mDiaryfillterItemList.get(i).name);
            textview.setGravity(Gravity.CENTER);
            textview.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textview.setTextColor(context.getResources().getColor(R.color.normal_color));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(SystemUtils.dip2px(context, 15), 0, 0, 0);
            textview.setPadding(SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 4), SystemUtils.dip2px(context, 15),
                    SystemUtils.dip2px(context, 4));
            textview.setLayoutParams(layoutParams);
            // The view id is the list index, which the click handler uses to find its item. The
            // tag string mirrors the selected state: "1" selected, "0" not.
            textview.setId(i);
            textview.setTag("0");
            if (mDiaryfillterItemList.get(i).click) {
                textview.setBackgroundResource(R.drawable.selected_filter_right_circle);
                textview.setTextColor(context.getResources().getColor(R.color.white));
                textview.setTag("1");
            } else {
                textview.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                textview.setTextColor(context.getResources().getColor(R.color.normal_color));
                
                textview.setTag("0");
            }
            textview.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    String hotId = "";
                    // Tapping a tag that is already selected does nothing. Tapping another tag
                    // makes it the only selected one. For example, with tag 1 selected, tapping
                    // tag 2 selects 2, clears 0 and 1, and reports item 2's id.
                    if (!mDiaryfillterItemList.get(v.getId()).click) {
                        for (int j = 0; j < pin_ll_addproduct.getChildCount(); j++) {
                            // A child index equals its list index, because children are added in
                            // list order with id i.
                            if (v.getId() == pin_ll_addproduct.getChildAt(j).getId()) {
                                pin_ll_addproduct.getChildAt(j).setBackgroundResource(R.drawable.selected_filter_right_circle);
                                ((SyTextView)pin_ll_addproduct.getChildAt(j)).setTextColor(context.getResources().getColor(R.color.white));
                                pin_ll_addproduct.getChildAt(j).setTag("1");
                                mDiaryfillterItemList.get(j).click = true;
                                hotId = mDiaryfillterItemList.get(j).id;
                            } else {
                                pin_ll_addproduct.getChildAt(j).setBackgroundResource(R.drawable.custom_tag_normal_bg);
                                ((SyTextView)pin_ll_addproduct.getChildAt(j))
                                        .setTextColor(context.getResources().getColor(R.color.normal_color));
                                pin_ll_addproduct.getChildAt(j).setTag("0");
                                mDiaryfillterItemList.get(j).click = false;
                            }
                        }
                        // hotId stays empty only if no child carried the tapped view's id.
                        vlayoutGetValueLisener.getFilterHotId(hotId);
                        vlayoutGetValueLisener.expand();
                    }
                }
            });
            pin_ll_addproduct.addView(textview);
        }
    }
    
    
}
