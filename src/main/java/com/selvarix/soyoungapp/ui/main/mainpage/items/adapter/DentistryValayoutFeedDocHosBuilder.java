/*
 * Builds the doctor/hospital feed's filter bar: a city tab, a business-circle tab shown only when
 * the model's showbuscircle is "1", and a sort tab. The city and sort popups are created once and
 * keep their listeners across rebuilds. The circle popup is recreated on every rebuild.
 * buildSecondFilterView, updateFilterView and resetCircle all end in notifyFilterView, and each
 * selection reports only its own change through a dedicated listener callback.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.FilterCommonUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.DocHosExpandTabView;
import com.fenberex.component_data.widget.ViewLeft;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.mainpage.listener.VlayoutGetValueLisener;

import java.util.ArrayList;
import java.util.List;

public class DentistryValayoutFeedDocHosBuilder extends DentistryValayoutFeedBuilder {
    
    private View mDocHosView;
    
    private Context context;
    
    private SyTextView filter_line;
    
    private ViewLeft viewLeft;
    
    private CityPopView viewRight;
    
    private CirclePopView mCirclePopView;
    
    private DocHosExpandTabView expandTabView;
    
    private ItemCityModel itemCityModel;
    
    private VlayoutGetValueLisener vlayoutGetValueLisener;
    
    private ArrayList<View> mViewArray = new ArrayList<View>();
    
    private List<SatisfyModel> filter1List = new ArrayList<SatisfyModel>();
    
    private List<ProvinceListModel> filter3List = new ArrayList<ProvinceListModel>();
    
    private String filter_1 = "&calendar_type=3";
    
    private String filter_3 = "";
    
    /**
     * Seeded from the bean's district_id and replaced on each city pick. The value "0" makes the
     * first city label fall back to fixed text.
     */
    private String mCityId = "";
    
    public DentistryValayoutFeedDocHosBuilder(Context context) {
        this.context = context;
    }
    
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
     * Does nothing until a model is set. Before clearing mViewArray, it reads the current city and
     * sort tab texts so a rebuild keeps labels the user already chose. The circle label always
     * goes back to its default string.
     */
    private void notifyFilterView() {
        if (itemCityModel == null) {
            return;
        }
        filter1List.clear();
        filter3List.clear();
        filter1List.addAll(itemCityModel.getDoc_hos_calendar());
        filter3List.addAll(itemCityModel.getDistrict());
        
        String mCurCityName = context.getString(R.string.remark_filter_3);
        String mCurCircleName = context.getString(R.string.project_circle_txt);
        String mCurSortName = context.getString(R.string.remark_filter_4);
        // size() > 0 only after an earlier build, so the first build keeps the string-resource
        // defaults.
        if (mViewArray != null && mViewArray.size() > 0) {
            if (viewRight != null && mViewArray.contains(viewRight)) {
                mCurCityName = expandTabView.getTabText(getPositon(viewRight, mViewArray));
            }
            if (viewLeft != null && mViewArray.contains(viewLeft)) {
                mCurSortName = expandTabView.getTabText(getPositon(viewLeft, mViewArray));
            }
            
        }
        
        mViewArray.clear();
        ArrayList<String> mTextArray = new ArrayList<String>();
        
        // Created only on the first build, so the default selection matches mCityId as it was
        // then; later rebuilds reuse this popup and its listener.
        if (viewRight == null) {
            viewRight = new CityPopView(context, filter3List);
            for (int i = 0; i < filter3List.size(); i++) {
                if (!TextUtils.isEmpty(filter3List.get(i).getId()) && filter3List.get(i).getId().equals(mCityId)) {
                    viewRight.setDefaultSelect(i);
                }
            }
            viewRight.setOnSelectListener(new CityPopView.OnSelectListener() {
                
                @Override
                public void getValue(String value, String showText) {
                    
                    String[] cityArr = value.split(",");
                    // Uses the same comma format as the diary builder, with the city id at index
                    // 1. Here the listener is told before the tab is relabelled.
                    mCityId = cityArr[1];
                    filter_3 = "&select_city_id=" + mCityId;
                    vlayoutGetValueLisener.getFilterCity(filter_3, mCityId);
                    onRefresh(viewRight, showText);
                    
                }
            });
            mViewArray.add(viewRight);
            // The first label is the location's city name, unless that name is empty or mCityId is
            // "0"; then fixed all-cities text is used.
            mCurCityName = !TextUtils.isEmpty(LocationHelper.getInstance().cityName) && !"0".equals(mCityId) ? LocationHelper.getInstance().cityName
                    : "全部城市";
        } else {
            mViewArray.add(viewRight);
        }
        mTextArray.add(mCurCityName);
        
        // The old circle popup is discarded on every rebuild and a new one is made from the
        // current model's district3buscircle.
        if (mCirclePopView != null) {
            mCirclePopView = null;
        }
        // The circle tab sits between city and sort, so the sort tab index is 1 or 2 depending on
        // this flag; getPositon resolves it by identity.
        if (!TextUtils.isEmpty(itemCityModel.showbuscircle) && "1".equals(itemCityModel.showbuscircle)) {
            mTextArray.add(mCurCircleName);
            mCirclePopView = new CirclePopView(context, itemCityModel.district3buscircle);
            mCirclePopView.setOnSelectListener(new CirclePopView.OnSelectListener() {
                
                @Override
                public void getValue(String value, String circle_id, String district_id, String district3_id,
                                     String buscircle_id) {
                    // The raw value goes through FilterCommonUtils.emptyToDefault, and the result
                    // serves as both the tab text and the name reported to the listener.
                    String showText = FilterCommonUtils.emptyToDefault(value);
                    onRefresh(mCirclePopView, showText);
                    vlayoutGetValueLisener.getFilterCircle(showText, circle_id, district_id, district3_id, buscircle_id);
                }
            });
            mViewArray.add(mCirclePopView);
            
        }
        // The sort popup is created once with the first entry preselected. The first build labels
        // it from a string resource; later builds reuse the captured label.
        if (viewLeft == null) {
            viewLeft = new ViewLeft(context, filter1List);
            viewLeft.setDefaultSelect(0);
            viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
                
                @Override
                public void getValue(String value, String showText) {
                    filter_1 = value;
                    onRefresh(viewLeft, showText);
                    vlayoutGetValueLisener.getFilterSort(filter_1);
                    expandTabView.dismissPopup();
                }
            });
            mViewArray.add(viewLeft);
            mTextArray.add(context.getString(R.string.remark_filter_4));
            
        } else {
            mViewArray.add(viewLeft);
            mTextArray.add(mCurSortName);
        }
        
        expandTabView.setData(mTextArray, mViewArray);
        
    }
    
    private void onRefresh(View view, String showText) {
        expandTabView.dismissPopup();
        int position = getPositon(view, mViewArray);
        if (position >= 0 && !expandTabView.getTabText(position).equals(showText)) {
            expandTabView.setTabText(showText, position);
        }
    }
    
    /**
     * Same effect as resetCircle. With a non-null model it needs buildSecondFilterView to have
     * run, because notifyFilterView uses expandTabView.
     */
    public void updateFilterView(ItemCityModel data) {
        itemCityModel = data;
        notifyFilterView();
    }
    
    @Override
    void resetCircle(ItemCityModel itemCityModel) {
        this.itemCityModel = itemCityModel;
        notifyFilterView();
    }
    
    @Override
    public void buildFirstFilterData(DentistryVlayoutFilterBean data) {
        // Only stores the model and the starting city id; the tabs are built in
        // buildSecondFilterView.
        itemCityModel = data.docHosItemCityModel;
        mCityId = data.district_id;
        
    }
    
    @Override
    public void buildSecondFilterView() {
        if (mDocHosView == null) {
            mDocHosView = View.inflate(context, R.layout.layout_dochos_filter_include, null);
            filter_line = (SyTextView)mDocHosView.findViewById(R.id.filter_line);
            expandTabView = (DocHosExpandTabView)mDocHosView.findViewById(R.id.expandTabView);
            expandTabView.setmDelayou(true);
            expandTabView.setShowYoff(0);
            expandTabView.setShowPopView(filter_line);
        }
        notifyFilterView();
    }
    
    @Override
    public void builderThirdLisener(VlayoutGetValueLisener vlayoutGetValueLisener) {
        this.vlayoutGetValueLisener = vlayoutGetValueLisener;
        // The popup listeners are already set in notifyFilterView, but they call
        // vlayoutGetValueLisener, which stays null until this step runs.
        expandTabView.setOnButtonClickListener(postion -> vlayoutGetValueLisener.expand());
    }
    
    /**
     * The next buildSecondFilterView inflates a new layout and expandTabView, but it reuses the
     * kept city and sort popups.
     */
    public void gcView() {
        mDocHosView = null;
        Global.removeAllCallbacks();
    }
    
    public View getBuilderView() {
        return mDocHosView;
    }
    
}
