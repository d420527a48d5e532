/*
 * Builds and shows the drop-down popups of a listing screen's filter bar (city, sort, district
 * circle, a full filter panel and a two-column project picker) and renders quick-filter and
 * outside-filter chip rows. Each show method casts the mode object it gets to its concrete type
 * and keeps the popup and its views on that object. City, sort and circle popups are built once
 * and reshown, while the filter panel and the project picker are rebuilt on every call. Choices
 * reach the caller through IMedicalBeantyPopView callbacks, QuickScreenBtnClick listeners or a
 * Message carrying the project mode. One statistics builder is shared by every event.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.LifeMedicalProjectLeftAdapter;
import com.fenberex.component_data.entity.FilterBean;
import com.fenberex.component_data.entity.FilterOutBean;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.selvarix.soyoungapp.ui.main.model.PriceRangeItemModel;
import com.selvarix.soyoungapp.ui.main.model.ScreenModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.adapter.YueHuiSortPopAdapter;
import com.fenberex.component_data.adapter.YuehuiFiletrPropertyAdapter;
import com.selvarix.soyoungapp.ui.yuehui.fragment.MedicalProjectLeftAdapter;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.CityMode;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.FilterMode;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.IMedicalBeantyMode;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.MedicalBeautyLogicBean;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.ShopCircleMode;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.SortMode;
import com.selvarix.soyoungapp.ui.yuehui.project.view.IMedicalBeantyPopView;
import com.selvarix.soyoungapp.utils.QuickScreenImpl;
import com.selvarix.soyoungapp.utils.QuickScreenInterface;
import com.selvarix.soyoungapp.widget.CirclePopView;
import com.selvarix.soyoungapp.widget.CityPopView;
import com.selvarix.soyoungapp.widget.FlowLayout;
import com.selvarix.soyoungapp.widget.ResizeScrollView;
import com.fenberex.common.widget.SupportPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps one Context and one view callback for its whole life. showSortPop caches the sort adapter
 * and SortMode in fields, so the city popup's selection handler can later reset a nearest-first
 * sort.
 */
public class MedicalBeantyPopImpl implements  IMedicalBeantyPop {
    /**
     * Null until showSortPop first builds the sort popup. showCityPop checks it for null before
     * touching the sort selection, so picking a city before any sort popup was opened skips the
     * reset.
     */
    private YueHuiSortPopAdapter sortPopAdapter;
    private Context context;
    private IMedicalBeantyPopView mMedicalBeantyPopView;
    /**
     * These values are passed as genBtn's type and choose which statistics helper runs.
     */
    public static String TYPE_HOSPITAL="type_hospital";//医院类型
    public static String TYPE_BRAND="type_brand";//品牌
    public static String TYPE_WELFARE="type_welfare";//福利
    public static String TYPE_SERVICE="type_service";//服务保障
    /**
     * Both arguments are stored as given. Every popup and listener this class creates uses them,
     * and onDestory sets both to null.
     */
    public MedicalBeantyPopImpl(Context context,IMedicalBeantyPopView mBean){
        this.context=context;
        this.mMedicalBeantyPopView=mBean;
    }
    @Override
    public void showCityPop(IMedicalBeantyMode cityBean) {
        // The cast requires a CityMode. Any other IMedicalBeantyMode raises ClassCastException
        // before anything is shown.
        final CityMode bean=(CityMode)cityBean;
        //城市
        if(null==bean.cityPopup){
            if(null==bean.mCityPopView)
                bean.mCityPopView = new CityPopView(context,bean.cityList);
            // Each city whose selected field is "1" is passed to setDefaultSelect, in list order.
            // The loop runs even when mCityPopView already existed and only the window is being
            // created.
            for(int i=0;i<bean.cityList.size();i++){
                if(!TextUtils.isEmpty(bean.cityList.get(i).getSelected())&&"1".equals(bean.cityList.get(i).getSelected())){//设置当前城市
                    bean.mCityPopView.setDefaultSelect(i);
                }
            }
            bean.cityPopup = new SupportPopupWindow(bean.mCityPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bean.cityPopup.setClippingEnabled(false);// 滑动防止出现一部分在屏幕外
            bean.cityPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            // A non-null background drawable, together with the outside-touchable and focusable
            // flags set below, lets a tap outside or the back key close the window on PopupWindow
            // implementations that need a background for that. Each close fires onCityPopDismiss.
            bean.cityPopup.setBackgroundDrawable(new BitmapDrawable());
            bean.cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mMedicalBeantyPopView.onCityPopDismiss();
                }
            });
            bean.mCityPopView.setOnSelectListener(new CityPopView.OnSelectListener() {
                @Override
                public void getValue(String showValue, String id) {
                    // If the sort list currently holds "15", the value that showSortPop answers by
                    // starting a location request, picking a city sets the sort back to "0",
                    // redraws the list and calls onDefaultSelect. Only after that does
                    // onCitySelect report the city.
                    if(null!=sortPopAdapter){
                        if("15".equals(sortPopAdapter.getSelectedSort())){
                            sortPopAdapter.setSelectedSort("0");
                            sortPopAdapter.notifyDataSetChanged();
                            mMedicalBeantyPopView.onDefaultSelect();//设置默认列表
                        }
                    }
                    mMedicalBeantyPopView.onCitySelect(bean,showValue,id);
                    // Dismissing here fires the dismiss listener above, so on every pick
                    // onCityPopDismiss runs after onCitySelect.
                    bean.cityPopup.dismiss();
                }
            });
            bean.cityPopup.setOutsideTouchable(true);
            bean.cityPopup.setFocusable(true);
            bean.cityPopup.setTouchable(true);
            // Both branches anchor the window directly under mCommonFilterLl with no horizontal
            // offset. The quick-screen branch takes its vertical offset from dip2px of 0.
            if(bean.isQuickScreen){
                bean.cityPopup.showAsDropDown(bean.mCommonFilterLl, 0, SystemUtils.dip2px(context,0));
            }else{
                bean.cityPopup.showAsDropDown(bean.mCommonFilterLl, 0, 0);
            }
        }else {
            if(bean.isQuickScreen){
                bean.cityPopup.showAsDropDown(bean.mCommonFilterLl, 0, SystemUtils.dip2px(context,0));
            }else{
                bean.cityPopup.showAsDropDown(bean.mCommonFilterLl, 0, 0);
            }
        }
    }

    /**
     * The cast requires a SortMode. The listeners read sortBean through the field rather than a
     * local, so they always see the SortMode from the most recent call.
     */
    @Override
    public void showSortPop(IMedicalBeantyMode mode) {
        this.sortBean=(SortMode)mode;
        if (sortBean.sortPop == null) {
            //排序
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.yuehui_filter_pop_layout, null);
                // The window fills the screen, like the city popup. It is created once per
                // SortMode and reused by the else branch below.
                sortBean.sortPop = new SupportPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                sortBean.sortPop.setClippingEnabled(false);// 滑动防止出现一部分在屏幕外
                sortBean.sortPop.setAnimationStyle(R.style.PopupWindowAnimation);
                sortBean.sortPop.setBackgroundDrawable(new BitmapDrawable());
                sortBean.sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mMedicalBeantyPopView.onSortPopDismiss();
                    }
                });
                sortBean.sortPop.setOutsideTouchable(true);
                sortBean.sortPop.setFocusable(true);
                sortBean.sortPop.setTouchable(true);
                ListView listView = (ListView) view.findViewById(R.id.listView);
                // The adapter gets the current sort value and the row list. It is kept in a field
                // because the city popup's selection handler later reads and resets its selected
                // sort.
                sortPopAdapter = new YueHuiSortPopAdapter(context, sortBean.sort,sortBean.item1List,true);
                listView.setAdapter(sortPopAdapter);
                listView.setOnItemClickListener(new BaseOnItemClickListener() {
                    @Override
                    public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                        FilterStatisticUtil.productFilterSort(statisticBuilder,sortBean.item1List.get((int) id).getName());
                        // The selection is stored as the row's sort number turned into a string.
                        // For example a row with sort 12 becomes "12", the same form that
                        // showCityPop compares against "15".
                        sortPopAdapter.setSelectedSort(String.valueOf(sortBean.item1List.get(position).getSort()));
                        // Sort 15 skips the switch. It reports its own action and starts a
                        // location request whose LocationNoDataEvent carries sortBean.tag. Any
                        // other sort value is reported only when it is 1, 11, 12 or 13; anything
                        // else sends no action.
                        if(15==sortBean.item1List.get(position).getSort()){//最近
                            TongJiUtils.reportAction("filter.sort.nearest");
                            LocationHelper.getInstance().startLocation(Global.getAppContext(), new LocationNoDataEvent(sortBean.tag));
                        }else{
                            int type = sortBean.item1List.get(position).getSort();
                            switch (type){
                                case 1:
                                    TongJiUtils.reportAction("filter.sort.case");//案例
                                    break;
                                case 11:
                                    TongJiUtils.reportAction("filter.sort.sale");//销量
                                    break;
                                case 12 :
                                    TongJiUtils.reportAction("filter.sort.price");//价格
                                    break;
                                case 13:
                                    TongJiUtils.reportAction("filter.sort.newgoods");//新品
                                    break;
                            }
                        }
                        // onSortSelect receives the list position, not the sort value. The dismiss
                        // that follows fires onSortPopDismiss.
                        mMedicalBeantyPopView.onSortSelect(position);
                        sortBean.sortPop.dismiss();
                    }
                });
                // On the first build the window is shown before the statistic is posted. Both the
                // first show and every reshow post the same filter_sort event.
                sortBean.sortPop.showAsDropDown(sortBean.mCommonFilterLl);
                // The shared builder gets this event's name, empty params and status "0" just
                // before build(), because every event in the class reuses the same builder.
                statisticBuilder.setEventName("filter_sort").setEventParams(new String[0]).setStatusFlag("0");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            } catch (Exception e) {
                Toast.makeText(context, e.toString(),Toast.LENGTH_LONG).show();
            }
        }else {
            sortBean.sortPop.showAsDropDown(sortBean.mCommonFilterLl);
            statisticBuilder.setEventName("filter_sort").setEventParams(new String[0]).setStatusFlag("0");
            FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        }
    }
    /**
     * Set to true whenever a third-level chip is tapped in either right-column builder.
     */
    boolean mFlag=false;
    /**
     * The FilterStatisticUtil helpers also receive this same builder. Each direct post first sets
     * the event name, params and status and then builds.
     */
    private FenberexStatistic.Builder statisticBuilder= FenberexStatisticHelper.createStatisticBuilder();
    /**
     * The SortMode from the latest showSortPop call. The sort list's click handler reads it.
     */
    private SortMode sortBean;
    /**
     * Unlike the city, sort and circle popups, this panel is inflated again on every call and
     * replaces filterBean.mPopup. Taps edit pending lists on FilterMode (hospital_type_temp_new,
     * price_type_temp_new and the *NewTempList lists). OK copies these into the committed lists
     * and builds the query strings. Closing without OK leaves the pending lists untouched, so
     * their values show highlighted again the next time the panel opens.
     */
    @Override
    public void showFilterPop(IMedicalBeantyMode i_filterMode) {
        // Opening the panel posts both statistics before any view is built, even if building then
        // fails.
        TongJiUtils.reportAction("filter.filter");//筛选
        statisticBuilder.setEventName("filter").setEventParams(new String[0]).setStatusFlag("0");
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        final FilterMode filterBean=(FilterMode)i_filterMode;
        final View filterView = LayoutInflater.from(context).inflate(R.layout.yuehui_screen_pop_layout, null);
        RelativeLayout rl_allView=(RelativeLayout)filterView.findViewById(R.id.rl_allView);//所有内容最大布局
        final ResizeScrollView resizescrollview=(ResizeScrollView)filterView.findViewById(R.id.resizescrollview);//所有内容，弹出键盘
        final LinearLayout ll_hospital=(LinearLayout)filterView.findViewById(R.id.ll_hospital);//整个医院布局
        final FlowLayout hospital_fl=(FlowLayout)filterView.findViewById(R.id.hospital_fl);//医院
        final View view_hospital=filterView.findViewById(R.id.view_hospital);//医院线
        final FlowLayout price_list=(FlowLayout)filterView.findViewById(R.id.price_list);//价格
        final LinearLayout mLl_items=(LinearLayout)filterView.findViewById(R.id.ll_items);//整个福利布局
        final FlowLayout mItems=(FlowLayout)filterView.findViewById(R.id.items);//服务
        final View mView1=filterView.findViewById(R.id.view1);//服务保障线
        final LinearLayout mLl_discount=(LinearLayout)filterView.findViewById(R.id.ll_discount);//整个优惠布局
        final FlowLayout mDiscount=(FlowLayout)filterView.findViewById(R.id.discount);//优惠
        final View mView_discount=filterView.findViewById(R.id.view_discount);//优惠线
        final LinearLayout mLl_case=(LinearLayout)filterView.findViewById(R.id.ll_case);//案例
        final SyTextView mCase_text = (SyTextView)filterView.findViewById(R.id.case_text);//案例
        final RelativeLayout mRl_brand=(RelativeLayout)filterView.findViewById(R.id.rl_brand);//品牌
        final RelativeLayout rl_brand_down=(RelativeLayout)filterView.findViewById(R.id.rl_brand_down);//品牌展开箭头
        final SyTextView brand_down=(SyTextView)filterView.findViewById(R.id.brand_down);//品牌展开箭头
        final FlowLayout brand_items =(FlowLayout)filterView.findViewById(R.id.brand_items);//品牌
        // The brand row starts multi-line. The FlowLayout callback reports how many lines it laid
        // out, and the arrow shows only above one line: 3 lines show it, 1 line hides it.
        brand_items.setOneLine(false);//默认多行显示
        brand_items.setLineNum(new FlowLayout.FlowLayoutLineNum() {
            @Override
            public void getLineNum(int mLineNum) {
                if(mLineNum>1){//显示展开箭头
                    brand_down.setVisibility(View.VISIBLE);
                }else{
                    brand_down.setVisibility(View.GONE);
                }
            }
        });
        brand_down.setTag("0");//0展开状态
        // Each tap flips between tag "0" (all lines, up arrow) and tag "1" (one line, down arrow).
        // It calls requestLayout so the FlowLayout lays itself out again with the new one-line
        // setting.
        rl_brand_down.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if("0".equals(brand_down.getTag())){
                    brand_down.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.down_arrow));
                    brand_down.setTag("1");//1收缩状态
                    brand_items.setOneLine(true);
                    brand_items.requestLayout();
                }else{
                    brand_down.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.up_arrow));
                    brand_down.setTag("0");//0默认状态
                    brand_items.setOneLine(false);
                    brand_items.requestLayout();
                }
            }
        });
        final View mView4=filterView.findViewById(R.id.view4);//属性线
        final RecyclerView property_list=(RecyclerView)filterView.findViewById(R.id.property_list);//属性
        final SyEditText mScreen_min_price=(SyEditText)filterView.findViewById(R.id.screen_min_price);//最小价格
        final SyEditText mScreen_max_price=(SyEditText)filterView.findViewById(R.id.screen_max_price);//最大价格
        final LinearLayout ll_btns=(LinearLayout)filterView.findViewById(R.id.ll_btns);//按钮
        final  SyTextView reset=(SyTextView)filterView.findViewById(R.id.reset);//重置
        final SyTextView ok=(SyTextView)filterView.findViewById(R.id.ok);//完成
        // The height is WRAP_CONTENT, unlike the full-screen city and sort windows.
        // INPUT_METHOD_NEEDED together with ADJUST_RESIZE lets the soft keyboard resize the window
        // while a price field is being edited.
        filterBean.mPopup = new SupportPopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterBean.mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        filterBean.mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        filterBean.mPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        filterBean.mPopup.setBackgroundDrawable(new BitmapDrawable());
        // Runs on every dismiss, including the one OK triggers. Each hospital type, service and
        // discount whose value, or each price range whose rate, is missing from its pending list
        // loses its click flag. For example, choosing price range A and then B replaces A's rate
        // with B's in the pending list, and this pass clears A's leftover flag. onFilterDismiss is
        // called last.
        filterBean.mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //清空未选中的状态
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
                mMedicalBeantyPopView.onFilterDismiss();
            }
        });
        filterBean.mPopup.setOutsideTouchable(true);
        filterBean.mPopup.setFocusable(true);
        filterBean.mPopup.setTouchable(true);
        filterBean.mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The window is shown first, and showScreenView then fills its sections while it is
        // already on screen.
        filterBean.mPopup.showAsDropDown(filterBean.mCommonFilterLl);
        // Fills every section from filterBean. The reset handler calls it again with the same
        // views after clearing the lists.
        showScreenView(filterBean,ll_hospital,hospital_fl,view_hospital,mLl_items,mView1,mItems,mLl_case,mCase_text,mRl_brand,mView4,brand_items,mLl_discount,mView_discount,mDiscount,property_list,price_list,mScreen_min_price,mScreen_max_price);
        //键盘
        mScreen_min_price.setCursorVisible(false);
        mScreen_max_price.setCursorVisible(false);
        // The prices committed by the last OK are shown again. Because this runs after
        // showScreenView, they overwrite any bounds a highlighted price range wrote into the
        // fields. A price statistic is posted per field: index 0 for the minimum, 1 for the
        // maximum.
        if (!TextUtils.isEmpty(filterBean.mMinprice)) {
            FilterStatisticUtil.filterPriceInput(statisticBuilder,0);
            mScreen_min_price.setText(filterBean.mMinprice);//最低价格
        }
        if (!TextUtils.isEmpty(filterBean.mMaxprice)) {
            FilterStatisticUtil.filterPriceInput(statisticBuilder,1);
            mScreen_max_price.setText(filterBean.mMaxprice);//最高价格
        }
        // The cursors stay hidden until the field itself is tapped. OK hides them again after it
        // normalizes both prices.
        mScreen_min_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScreen_min_price.setCursorVisible(true);
            }
        });
        mScreen_max_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScreen_max_price.setCursorVisible(true);
            }
        });
        resizescrollview.setOnSizeChangeListener(new ResizeScrollView.InputWindowListener() {
            @Override
            public void show() {
            }

            @Override
            public void hidden() {
            }
        });
        //重置
        reset.setOnClickListener(new BaseOnClickListener() {
            // Reset clears the pending and committed selections of every section. It does not
            // dismiss the window or call onFilterGet, so the committed strings such as
            // mHospitalString, as well as mMinprice and mMaxprice, keep their last values until OK
            // is pressed.
            @Override
            public void onViewClick(View v) {
                statisticBuilder.setEventName("filter_reset").setEventParams(new String[0]).setStatusFlag("0");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                TongJiUtils.reportAction("goods.choice.tag.filter.reset");
                filterBean.mScreenPopFlag = false;
                // The service and brand rows are emptied at once. The showScreenView call at the
                // end rebuilds every row from the now-empty lists, with nothing highlighted.
                mItems.removeAllViews();//清空服务保障
                brand_items.removeAllViews();
                // The keyboard is hidden through the tapped view's window token, and only when the
                // input method reports itself active.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                mScreen_min_price.setText("");
                mScreen_max_price.setText("");
                // The brand row returns to its multi-line, up-arrow state, matching the initial
                // tag "0" that the arrow's click handler expects.
                brand_items.setOneLine(false);
                brand_items.requestLayout();
                brand_down.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.up_arrow));
                brand_down.setTag("0");//0默认状态
                // The case button goes back to tag "0", so its next tap selects it.
                // groupNewTempList is cleared below to match.
                mCase_text.setTag("0");
                mCase_text.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                mCase_text.setTextColor(context.getResources().getColor(R.color.normal_color));//重置案例
                mScreen_min_price.setText(null);
                mScreen_max_price.setText(null);
                // Click flags are cleared here as well as in the lists, because genBtn's
                // statistics call and the dismiss pass both read item.click.
                for (int i = 0; i < filterBean.hospital_type.size(); i++) {
                    filterBean.hospital_type.get(i).click = false;
                }
                for (int i = 0; i < filterBean.priceRange.size(); i++) {
                    filterBean.priceRange.get(i).click = false;
                }
                filterBean.hospital_type_new.clear();
                filterBean.hospital_type_temp_new.clear();
                filterBean.price_type_new.clear();
                filterBean.price_type_temp_new.clear();
                for (int i = 0; i < filterBean.serviceList.size(); i++) {
                    filterBean.serviceList.get(i).click = false;
                }
                for (int i = 0; i < filterBean.discountList.size(); i++) {
                    filterBean.discountList.get(i).click = false;
                }
                //整合
                filterBean.serviceNewList.clear();
                filterBean.serviceNewTempList.clear();
                filterBean.discountNewList.clear();
                filterBean.discountNewTempList.clear();
                filterBean.groupNewList.clear();
                filterBean.groupNewTempList.clear();
                filterBean.brandNewList.clear();
                filterBean.brandNewTempList.clear();
                //属性
                filterBean.propertyNewList.clear();
                // Every value of every property group is unchecked, and propertyNewList was
                // cleared just above. The new adapter that showScreenView creates then reads the
                // unchecked data.
                for(int i=0;i<filterBean.propertyList.size();i++){
                    for(int j=0;j<filterBean.propertyList.get(i).propertyValues.size();j++){
                        filterBean.propertyList.get(i).propertyValues.get(j).checked=false;
                    }
                }
                showScreenView(filterBean,ll_hospital,hospital_fl,view_hospital,mLl_items,mView1,mItems,mLl_case,mCase_text,mRl_brand,mView4,brand_items,mLl_discount,mView_discount,mDiscount,property_list,price_list,mScreen_min_price,mScreen_max_price);
            }
        });
        //确定
        ok.setOnClickListener(new BaseOnClickListener() {
            // OK runs in a fixed order. It copies each pending list into its committed list and
            // turns each non-empty committed list into a string field, null when empty. It then
            // normalizes the typed prices, takes the property state from the adapter and calls
            // onFilterGet. The dismiss comes last, so onFilterDismiss follows onFilterGet.
            @Override
            public void onViewClick(View v) {
                statisticBuilder.setEventName("filter_submit").setEventParams(new String[0]).setStatusFlag("0");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                TongJiUtils.reportAction("goods.choice.tag.filter.submit");
                // The committed lists are replaced, not merged. A value removed from a pending
                // list disappears here even if genBtn's deselect had not already removed it.
                filterBean.serviceNewList.clear();
                filterBean.groupNewList.clear();
                filterBean.brandNewList.clear();
                filterBean.discountNewList.clear();
                filterBean.serviceNewList.addAll(filterBean.serviceNewTempList);
                filterBean.groupNewList.addAll(filterBean.groupNewTempList);
                filterBean.brandNewList.addAll(filterBean.brandNewTempList);
                filterBean.discountNewList.addAll(filterBean.discountNewTempList);
                //医院和价格
                filterBean.hospital_type_new.clear();
                filterBean.hospital_type_new.addAll(filterBean.hospital_type_temp_new);
                filterBean.price_type_new.clear();
                filterBean.price_type_new.addAll(filterBean.price_type_temp_new);
                if (filterBean.hospital_type_new.size() > 0) {
                    // Worked example: the list's toString gives "[1, 3]", and the substring drops
                    // the brackets, leaving "1, 3". The pattern matches one character with a word
                    // boundary on each side, so "1" and "3" become "'1'" and "'3'". Removing the
                    // spaces yields "'1','3'". The sections below repeat these same steps.
                    Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
                    String s_hospital_type = filterBean.hospital_type_new.toString().substring(1, filterBean.hospital_type_new.toString().length() - 1);//[,]逗号
                    Matcher m = p.matcher(s_hospital_type);
                    s_hospital_type = m.replaceAll("'$1'").replace(" ", "");
                    filterBean.mHospitalString = s_hospital_type;
                } else {
                    filterBean.mHospitalString = null;
                }
                // The price list holds at most one rate, because genBtnPrice replaces slot 0
                // instead of appending. mPriceString is therefore a single quoted rate, such as
                // "'5'" for rate 5.
                if (filterBean.price_type_new.size() > 0) {
                    Pattern p_price = Pattern.compile("\\b([\\w\\W])\\b");
                    String price_type = filterBean.price_type_new.toString().substring(1, filterBean.price_type_new.toString().length() - 1);//[,]逗号
                    Matcher m_price = p_price.matcher(price_type);
                    price_type = m_price.replaceAll("'$1'").replace(" ", "");
                    filterBean.mPriceString = price_type;
                } else {
                    filterBean.mPriceString = null;
                }
                //服务
                if (filterBean.serviceNewList.size() > 0) {
                    // Service values go through the same quoting. An empty list stores null, so
                    // onFilterGet can tell "no service filter" from an empty string.
                    Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
                    String s_serviceList = filterBean.serviceNewList.toString().substring(1, filterBean.serviceNewList.toString().length() - 1);//[,]逗号
                    Matcher m = p.matcher(s_serviceList);
                    s_serviceList = m.replaceAll("'$1'").replace(" ", "");
                    filterBean.mServiceString = s_serviceList;
                } else {
                    filterBean.mServiceString = null;
                }
                //优惠
                if (filterBean.discountNewList.size() > 0) {
                    // Discount values are quoted the same way. The pending list behind them was
                    // filled by the discount row's genBtn taps.
                    Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
                    String s_discountList = filterBean.discountNewList.toString().substring(1, filterBean.discountNewList.toString().length() - 1);//[,]逗号
                    Matcher m = p.matcher(s_discountList);
                    s_discountList = m.replaceAll("'$1'").replace(" ", "");
                    filterBean.mDiscountString = s_discountList;
                } else {
                    filterBean.mDiscountString = null;
                }
                //品牌
                if (filterBean.brandNewList.size() > 0) {
                    // Brands are quoted the same way, and then every single quote is stripped.
                    // Brand values "2" and "7" therefore end as "2,7" rather than "'2','7'".
                    Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
                    String s_brandList = filterBean.brandNewList.toString().substring(1, filterBean.brandNewList.toString().length() - 1);//[,]逗号
                    Matcher m = p.matcher(s_brandList);
                    s_brandList = m.replaceAll("'$1'").replace(" ", "");
                    filterBean.mBrandString = s_brandList;
                    //去掉单引号
                    filterBean.mBrandString = filterBean.mBrandString.replaceAll("'", "");
                } else {
                    filterBean.mBrandString = null;
                }
                // groupNewList holds at most the first groupList value, because the case button is
                // the only control that adds to groupNewTempList.
                if (filterBean.groupNewList.size() > 0) {
                    Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
                    String s_groupList = filterBean.groupNewList.toString().substring(1, filterBean.groupNewList.toString().length() - 1);//[,]逗号
                    Matcher m = p.matcher(s_groupList);
                    s_groupList = m.replaceAll("'$1'").replace(" ", "");
                    filterBean.mGroupString = s_groupList;
                } else {
                    filterBean.mGroupString = null;
                }
                //价格
                if (!TextUtils.isEmpty(mScreen_min_price.getText().toString().trim())) {
                    // Typed prices are trimmed. An empty or blank field stores null, so clearing a
                    // field removes that bound from the filter.
                    filterBean.mMinprice = mScreen_min_price.getText().toString().trim();
                } else {
                    filterBean.mMinprice = null;
                }
                if (!TextUtils.isEmpty(mScreen_max_price.getText().toString().trim())) {
                    filterBean.mMaxprice = mScreen_max_price.getText().toString().trim();
                } else {
                    filterBean.mMaxprice = null;
                }
                // When both bounds are present and the minimum is larger, they are swapped. For
                // example 800 and 300 become min 300 and max 800, and the corrected values are
                // written back into the fields.
                if (!TextUtils.isEmpty(filterBean.mMinprice) && !TextUtils.isEmpty(filterBean.mMaxprice)) {
                    if (Integer.parseInt(filterBean.mMinprice) > Integer.parseInt(filterBean.mMaxprice)) {
                        String filterPrice = filterBean.mMaxprice;
                        filterBean.mMaxprice = filterBean.mMinprice;
                        filterBean.mMinprice = filterPrice;
                    }
                    mScreen_min_price.setText(filterBean.mMinprice);
                    mScreen_max_price.setText(filterBean.mMaxprice);
                    mScreen_min_price.setCursorVisible(false);
                    mScreen_max_price.setCursorVisible(false);
                }
                //属性数据(编辑的时候使用)
                ((FilterMode)i_filterMode).propertyList=((YuehuiFiletrPropertyAdapter)property_list.getAdapter()).propertyModes;
                ((FilterMode)i_filterMode).propertyNewList=((YuehuiFiletrPropertyAdapter)property_list.getAdapter()).selectedValueIds;
                mMedicalBeantyPopView.onFilterGet(filterBean);
                filterBean.mPopup.dismiss();
            }
        });
    }

    /**
     * A ShopCircleMode with a null or empty circleList shows nothing and posts no statistic.
     * Otherwise the window is built once, stored on the mode and reshown on later calls. A
     * selection passes its five strings to onCircleSelect and then dismisses, which fires
     * onCircleDismiss.
     */
    @Override
    public void showCirclePop(IMedicalBeantyMode mode) {
        final ShopCircleMode shopCircleMode = (ShopCircleMode) mode;
        if (shopCircleMode.circleList != null && shopCircleMode.circleList.size() != 0) {
            if (shopCircleMode.circlePopup == null) {
                if (shopCircleMode.mCirclePopView == null) {
                    // The view is created only when the mode has none, so a view left from an
                    // earlier window is reused with the list it was built from.
                    shopCircleMode.mCirclePopView = new CirclePopView(context, shopCircleMode.circleList);
                }
                shopCircleMode.circlePopup = new SupportPopupWindow(shopCircleMode.mCirclePopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                shopCircleMode.circlePopup.setClippingEnabled(false);
                shopCircleMode.circlePopup.setAnimationStyle(R.style.PopupWindowAnimation);
                shopCircleMode.circlePopup.setBackgroundDrawable(new BitmapDrawable());
                shopCircleMode.circlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mMedicalBeantyPopView.onCircleDismiss();
                    }
                });
                shopCircleMode.mCirclePopView.setOnSelectListener(new CirclePopView.OnSelectListener() {
                    @Override
                    public void getValue(String s, String s1, String s2, String s3, String s4) {
                        mMedicalBeantyPopView.onCircleSelect(shopCircleMode, s, s1, s2, s3, s4);
                        shopCircleMode.circlePopup.dismiss();
                    }
                });
                shopCircleMode.circlePopup.setOutsideTouchable(true);
                shopCircleMode.circlePopup.setFocusable(true);
                shopCircleMode.circlePopup.setTouchable(true);
                if (shopCircleMode.isQuickScreen) {
                    shopCircleMode.circlePopup.showAsDropDown(shopCircleMode.mCommonFilterLl, 0, SystemUtils.dip2px(context, 0));
                } else {
                    shopCircleMode.circlePopup.showAsDropDown(shopCircleMode.mCommonFilterLl, 0, 0);
                }
            } else if (shopCircleMode.isQuickScreen) {
                shopCircleMode.circlePopup.showAsDropDown(shopCircleMode.mCommonFilterLl, 0, SystemUtils.dip2px(context, 0));
            } else {
                shopCircleMode.circlePopup.showAsDropDown(shopCircleMode.mCommonFilterLl, 0, 0);
            }
            // Posted on every show, first or reshow, with status "1", where the other open events
            // in this class use "0".
            statisticBuilder.setEventName("filter_district").setEventParams(new String[0]).setStatusFlag("1");
            FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        }
    }

    /**
     * Fills the filter panel from filterBean, both when the panel opens and after reset. Each
     * section whose source list is empty is hidden along with its divider line. Hospital types,
     * services, discounts and brands go through genBtn, price ranges through genBtnPrice, and the
     * case button and the property list are handled inline.
     */
    public void showScreenView(FilterMode filterBean, LinearLayout ll_hospital,
                               FlowLayout  hospital_fl,
                               View view_hospital,
                               LinearLayout  mLl_items,
                               View mView1,
                                FlowLayout mItems,
                               LinearLayout  mLl_case,
                               SyTextView  mCase_text,
                               RelativeLayout mRl_brand,
                               View mView4,
                               FlowLayout  brand_items,
                               LinearLayout  mLl_discount,
                               View mView_discount,
                               FlowLayout  mDiscount,
                               RecyclerView property_list,
                               FlowLayout  price_list,
                               SyEditText mScreen_min_price,
                               SyEditText mScreen_max_price ){
        // alltemp is a fresh list made once per call from the pending hospital, service, discount,
        // brand and price lists. Taps update each section's own pending list, not this copy, so
        // alltemp only decides the initial highlights. genBtn matches by value, so a value pending
        // in one section also highlights an equal value in another.
        List<String> alltemp=new ArrayList<String>();
        alltemp.addAll(filterBean.hospital_type_temp_new);
        alltemp.addAll(filterBean.serviceNewTempList);
        alltemp.addAll(filterBean.discountNewTempList);
        alltemp.addAll(filterBean.brandNewTempList);
        alltemp.addAll(filterBean.price_type_temp_new);
        if (filterBean.hospital_type.size() <1) {
            ll_hospital.setVisibility(View.GONE);//隐藏医院和底部线
            view_hospital.setVisibility(View.GONE);
        } else {
            ll_hospital.setVisibility(View.VISIBLE);
            view_hospital.setVisibility(View.VISIBLE);
            genBtn(filterBean.hospital_type, filterBean.hospital_type_new, filterBean.hospital_type_temp_new, hospital_fl ,alltemp,"1",TYPE_HOSPITAL);//医院类型
        }
        if (filterBean.serviceList.size() < 1) {
            mLl_items.setVisibility(View.GONE);//隐藏服务保障
            mView1.setVisibility(View.GONE);//隐藏服务保障线
        } else {
            mLl_items.setVisibility(View.VISIBLE);
            mView1.setVisibility(View.VISIBLE);//显示服务保障线
            genBtn(filterBean.serviceList, filterBean.serviceNewList, filterBean.serviceNewTempList, mItems,alltemp,"1",TYPE_SERVICE);//服务保障
        }
        if (filterBean.discountList.size() <1) {
            mLl_discount.setVisibility(View.GONE);//隐藏优惠
            mView_discount.setVisibility(View.GONE);//优惠线
        } else {
            mLl_discount.setVisibility(View.VISIBLE);
            mView_discount.setVisibility(View.VISIBLE);//优惠线
            genBtn(filterBean.discountList, filterBean.discountNewList, filterBean.discountNewTempList, mDiscount,alltemp,"1",TYPE_WELFARE);//优惠信息
        }
        // The case button depends only on the first groupList entry. It is hidden when the list is
        // empty or that entry's value is empty. Its label uses the yes string when the value is
        // "calendar" and the no string otherwise.
        if (filterBean.groupList.size() <= 0 || TextUtils.isEmpty(filterBean.groupList.get(0).value)) {
            mLl_case.setVisibility(View.GONE);//隐藏案例按钮
        } else {
            mLl_case.setVisibility(View.VISIBLE);
            mCase_text.setText("calendar".equals(filterBean.groupList.get(0).value) ? context.getResources().getString(R.string.yuehui_screen_case_yes) : context.getResources().getString(R.string.yuehui_screen_case_no)
            );
            // The initial highlight comes from the pending group list. Taps change only the
            // pending list, and OK commits it.
            if (filterBean.groupNewTempList.contains(filterBean.groupList.get(0).value)) {
                mCase_text.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                mCase_text.setTextColor(context.getResources().getColor(R.color.white));
                mCase_text.setTag("1");
            } else {
                mCase_text.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                mCase_text.setTextColor(context.getResources().getColor(R.color.normal_color));
                mCase_text.setTag("0");
            }
            // Tag "0" means unselected. A tap selects the button, adds the value to
            // groupNewTempList once and reports filter_case. A second tap removes the value again
            // and reports nothing.
            mCase_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if("0".equals(v.getTag())){
                    mCase_text.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                    mCase_text.setTextColor(context.getResources().getColor(R.color.white));
                    mCase_text.setTag("1");
                    if (!filterBean.groupNewTempList.contains(filterBean.groupList.get(0).value)) {
                        filterBean.groupNewTempList.add(filterBean.groupList.get(0).value);
                    }
                    TongJiUtils.reportAction("filter.filter.case");
                    statisticBuilder.setEventName("filter_case").setEventParams(new String[0]).setStatusFlag("0");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                }else{
                    mCase_text.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                    mCase_text.setTextColor(context.getResources().getColor(R.color.normal_color));
                    mCase_text.setTag("0");
                    if (filterBean.groupNewTempList.contains(filterBean.groupList.get(0).value)) {
                        filterBean.groupNewTempList.remove(filterBean.groupList.get(0).value);
                    }
                }

                }
            });
        }
        // With no brands, the pending brand list is cleared, so OK then commits an empty brand
        // list and a null mBrandString.
        if (filterBean.brandList.size() < 1) {
            mRl_brand.setVisibility(View.GONE);//隐藏品牌按钮
            mView4.setVisibility(View.GONE);//隐藏属性线
            filterBean.brandNewTempList.clear();
        } else {
            mRl_brand.setVisibility(View.VISIBLE);//显示
            mView4.setVisibility(View.VISIBLE);//显示属性线
            genBtn(filterBean.brandList, filterBean.brandNewList, filterBean.brandNewTempList, brand_items ,alltemp,"1",TYPE_BRAND);//品牌
        }
        //预算
        if (filterBean.priceRange != null && filterBean.priceRange.size() > 0) {
            price_list.setVisibility(View.VISIBLE);
            genBtnPrice(filterBean.priceRange, price_list, filterBean.price_type_temp_new, mScreen_min_price, mScreen_max_price);
        }else{
            price_list.setVisibility(View.GONE);
        }
        //属性
        YuehuiFiletrPropertyAdapter adapter=new YuehuiFiletrPropertyAdapter(context,filterBean.propertyList);
        // A new adapter over propertyList is attached on every call, so after reset it shows the
        // values unchecked. Nested scrolling is turned off so the list scrolls with the enclosing
        // ResizeScrollView. OK later reads the selection back from this adapter.
        property_list.setLayoutManager(new LinearLayoutManager(context));
        property_list.setNestedScrollingEnabled(false);
        property_list.setHasFixedSize(true);
        property_list.setAdapter(adapter);
    }
    /**
     * 前台选择的价格筛选
     *
     * @param items
     * @param flowLayout
     */

    private void genBtnPrice(final List<PriceRangeItemModel> items, final FlowLayout flowLayout,final List<String> alltemp, final SyEditText mScreen_min_price, final SyEditText mScreen_max_price) {
        // Price ranges act as a single choice. The list passed in as alltemp is
        // filterBean.price_type_temp_new and holds at most one rate, replaced in slot 0 when
        // another range is chosen. A highlighted range also writes its bounds into the two price
        // fields.
        flowLayout.removeAllViews();
        // Each range gets an equal share of the screen width minus a dip2px(60) margin. A width of
        // 1080 with a margin of 180 and 3 ranges gives 900 / 3 = 300 each, and integer division
        // drops any remainder. showScreenView calls this only when priceRange is non-empty, so the
        // divisor is never zero.
        int mWidth = SystemUtils.getScreenWidth(context) - SystemUtils.dip2px(context, 60);
        int price_mWidth = mWidth / items.size();
        for(int i=0;i<items.size();i++) {
            final int finalI = i;
            final PriceRangeItemModel item=items.get(i);
            View mPriceView = LayoutInflater.from(context).inflate(R.layout.item_filter_price, null);
            FlowLayout.LayoutParams mLayoutParam = new FlowLayout.LayoutParams(price_mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPriceView.setLayoutParams(mLayoutParam);
            mPriceView.setTag("0");
            final SyTextView price_range = (SyTextView) mPriceView.findViewById(R.id.price_range);
            price_range.setText(item.price_mix + "-" + item.price_max);
            final SyTextView price_rate = (SyTextView) mPriceView.findViewById(R.id.price_rate);
            price_rate.setText(item.rate + "%选择");
            // A range whose rate is pending is highlighted and copies its bounds into the price
            // fields. showFilterPop afterwards overwrites those fields with any committed
            // mMinprice or mMaxprice.
            if (alltemp.contains(item.rate)) {
                mPriceView.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                price_range.setTextColor(context.getResources().getColor(R.color.white));
                price_rate.setTextColor(context.getResources().getColor(R.color.white));
                mPriceView.setTag("1");
                mScreen_min_price.setText(items.get(i).price_mix);//最低价格
                mScreen_max_price.setText(items.get(i).price_max);//最高价格
            } else {
                mPriceView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                price_range.setTextColor(context.getResources().getColor(R.color.normal_color));
                price_rate.setTextColor(context.getResources().getColor(R.color.normal_color));
                mPriceView.setTag("0");
            }
            mPriceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's tag decides the toggle, not item.click. Selecting first resets
                    // every sibling's look and tag through resetPriceList, then highlights this
                    // range and puts its rate in slot 0. Deselecting clears both fields and
                    // removes the rate. For example, with rate "10" pending, choosing the range
                    // with rate "20" leaves the list as ["20"].
                    String mRate = item.rate;
                    if ("0".equalsIgnoreCase(v.getTag().toString())) {
                        resetPriceList(flowLayout);
                        FilterStatisticUtil.filterPriceQuick(statisticBuilder,item.price_mix + "-" + item.price_max+item.rate+"%选择", finalI);
                        mPriceView.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                        price_range.setTextColor(context.getResources().getColor(R.color.white));
                        price_rate.setTextColor(context.getResources().getColor(R.color.white));
                        mPriceView.setTag("1");
                        mScreen_min_price.setText(item.price_mix);//最低价格
                        mScreen_max_price.setText(item.price_max);//最高价格
                        if (!alltemp.contains(mRate)) {
                            //单选，替换已选的价格
                            if (alltemp.size() == 0) {
                                alltemp.add(mRate);
                            } else {
                                alltemp.set(0,mRate);
                            }
                        }
                        // Only this range's click flag is set. The flag of a range chosen earlier
                        // is cleared later by the dismiss pass in showFilterPop, which checks each
                        // rate against the pending list.
                        item.click = true;
                    } else {
                        mPriceView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                        price_range.setTextColor(context.getResources().getColor(R.color.normal_color));
                        price_rate.setTextColor(context.getResources().getColor(R.color.normal_color));
                        mPriceView.setTag("0");
                        mScreen_min_price.setText("");//最低价格
                        mScreen_max_price.setText("");//最高价格
                        if (alltemp.contains(mRate)) {
                            alltemp.remove(mRate);
                        }
                        item.click = false;
                    }
                }
            });
            flowLayout.addView(mPriceView);
        }
    }
    /**
     * Puts every child of the price row back to tag "0" and normal colors, without touching any
     * list or click flag. It looks up price_range and price_rate in each child, so the row must
     * contain only the item_filter_price views that genBtnPrice adds.
     */
    private void resetPriceList(FlowLayout flowLayout){
        for(int i=0;i<flowLayout.getChildCount();i++){
            View view=flowLayout.getChildAt(i);
            view.setTag("0");
            SyTextView mPriceRange=(SyTextView)view.findViewById(R.id.price_range);
            SyTextView mPriceRate=(SyTextView)view.findViewById(R.id.price_rate);
            view.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            mPriceRange.setTextColor(context.getResources().getColor(R.color.normal_color));
            mPriceRate.setTextColor(context.getResources().getColor(R.color.normal_color));
        }
    }

    /**
     * Rebuilds one row of toggle buttons, clearing the row first. list is the committed list and
     * list_temp the pending one. Selecting adds the value to list_temp only, but deselecting
     * removes it from both, so a value turned off leaves the committed list immediately, before
     * OK. item.click follows each button's state.
     */
    public void genBtn(
            final List<ScreenModel> items,
            final List<String> list,
            final List<String> list_temp,
            final FlowLayout flowLayout,
            final List<String> alltemp,
            final String flag,
            final String type) {
        flowLayout.removeAllViews();
        int len = items.size();
        for (int i = 0; i < len; i++) {
            final int finalI = i;
            final ScreenModel item = items.get(i);
            final SyTextView button_tag = new SyTextView(context);//项目
            //统计选中状态
            setBtnDrawableLeft(flag,button_tag, item.click,item,finalI,type);
            button_tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            button_tag.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            button_tag.setTextColor(context.getResources().getColor(R.color.normal_color));
            button_tag.setText(item.name);
            button_tag.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.setMargins(10, 10, 10, 10);
            button_tag.setPadding(SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 5), SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 5));
            button_tag.setLayoutParams(mParams);
            // The initial highlight comes from the merged alltemp, not from item.click. item.click
            // only feeds the statistics call made above.
            if (alltemp.contains(item.value)) {
                button_tag.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                button_tag.setTextColor(context.getResources().getColor(R.color.white));
                button_tag.setTag("1");
            } else {
                button_tag.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                button_tag.setTextColor(context.getResources().getColor(R.color.normal_color));
                button_tag.setTag("0");
            }
            button_tag.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    String mTemp = item.value;
                    // Tag "0" means unselected and "1" selected, and the tag alone picks the
                    // branch. The statistics call after each change reports selections only.
                    if ("0".equals(v.getTag())) {
                        button_tag.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                        button_tag.setTextColor(context.getResources().getColor(R.color.white));
                        button_tag.setTag("1");
                        // The contains check keeps list_temp free of duplicates, so the committed
                        // string OK builds lists each value once.
                        if (!list_temp.contains(mTemp)) {
                            list_temp.add(mTemp);
                        }
                        item.click = true;
                        setBtnDrawableLeft(flag,button_tag, item.click,item,finalI,type);
                    } else {
                        button_tag.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                        button_tag.setTextColor(context.getResources().getColor(R.color.normal_color));
                        button_tag.setTag("0");
                        if (list_temp.contains(mTemp)) {
                            list_temp.remove(mTemp);//去掉未选中的
                        }
                        if (list.contains(mTemp)) {
                            list.remove(mTemp);//去掉未选中的
                        }
                        item.click = false;
                        setBtnDrawableLeft(flag,button_tag, item.click,item,finalI,type);
                    }
                }
            });
            flowLayout.addView(button_tag);
        }
    }

    /**
     * Builds a row of quick-filter chips from mDataList. Each chip uses its index as view id, so
     * setRedBg and setBlackBg can tell which one changed. The tag is set to "0" and never changed,
     * so every tap toggles on item.click alone: an unclicked item turns on and a clicked one turns
     * off.
     */
    @Override
    public void setProductQuickScreen(final LinearLayout linearLayout, final List<ScreenModel> mDataList, final String iconType, final QuickScreenBtnClick mListener) {
        linearLayout.removeAllViews();
        final QuickScreenInterface quickScreenImpl=new QuickScreenImpl();
        for (int i = 0; i < mDataList.size(); i++) {
            final ScreenModel item = mDataList.get(i);
            final SyTextView button_tag = quickScreenImpl.getQuickView(context,item);
            button_tag.setId(i);
            button_tag.setTag("0");
            if (item.click) {
                quickScreenImpl.setClickStatus(button_tag,item);
            } else {
                quickScreenImpl.setNormalStatus(button_tag,item);
            }
            button_tag.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // iconType "101", "102" or "103" only chooses which action is reported. Any
                    // other value reports nothing but still toggles the chip.
                    if ("102".equals(iconType)) {
                        TongJiUtils.reportAction("goods.choice.effect.quickfilter");
                    } else if ("103".equals(iconType)) {
                        TongJiUtils.reportAction("goods.choice.project.quickfilter");
                    }  else if ("101".equals(iconType)) {
                        TongJiUtils.reportAction("goods.choice.tag.quickfilter");
                    }
                    String mTemp = item.value;
                    if ("0".equals(v.getTag()) && !item.click) {
                        quickScreenImpl.setClickStatus(button_tag,item);
                        item.click = true;
                        mListener.setRedBg(button_tag.getId());
                    } else {
                        quickScreenImpl.setNormalStatus(button_tag,item);
                        item.click = false;
                        mListener.setBlackBg(button_tag.getId());
                    }
                }
            });
            linearLayout.addView(button_tag);
        }
    }
    /**
     * Fills mFilterLayout with an optional title label ending in a colon, followed by one chip per
     * out-filter element. Each chip's id is its index in the data list. When the title is present
     * it is the first child, so a chip's child position is its id plus one.
     */
    @Override
    public void setFilterOut(LinearLayout mFilterLayout,final FilterBean bean, final QuickScreenBtnClick mListener) {
        mFilterLayout.removeAllViews();
        if (!TextUtils.isEmpty(bean.getTitle())) {
            SyTextView SyTextView = new SyTextView(context);
            SyTextView.setText(new StringBuilder(bean.getTitle()).append(":"));
            SyTextView.setGravity(Gravity.CENTER);
            SyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            SyTextView.setTextColor(context.getResources().getColor(R.color.col_777777));
            SyTextView.setPadding(SystemUtils.dip2px(context,15),0,SystemUtils.dip2px(context,3),0);
            mFilterLayout.addView(SyTextView);
        }
        final List<FilterOutBean> mDataList=bean.getOut_filter_element_list() ;
        for (int i = 0; i < mDataList.size(); i++) {
            final FilterOutBean item = mDataList.get(i);
            final SyTextView button_tag = new SyTextView(context);
            button_tag.setText(item.getName());
            button_tag.setGravity(Gravity.CENTER);
            button_tag.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            button_tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            button_tag.setTextColor(context.getResources().getColor(R.color.col_333333));
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.setMargins(SystemUtils.dip2px(context, 5), 0, SystemUtils.dip2px(context, 5), 0);
            button_tag.setPadding(SystemUtils.dip2px(context, 9), SystemUtils.dip2px(context, 4), SystemUtils.dip2px(context, 9), SystemUtils.dip2px(context, 5));
            button_tag.setLayoutParams(mParams);
            button_tag.setId(i);
            // The initial look follows item.isClick(): highlighted chips get the check background
            // and white text, the others the normal look.
            if (item.isClick()) {
                button_tag.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                button_tag.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                button_tag.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                button_tag.setTextColor(context.getResources().getColor(R.color.normal_color));
            }
            button_tag.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The branch follows item.isClick(), which this handler leaves unchanged. It
                    // flips the chip's look and passes the chip's index to mListener, so the next
                    // tap takes whichever branch the item's state then selects.
                    if (item.isClick()) {
                        button_tag.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                        button_tag.setTextColor(context.getResources().getColor(R.color.normal_color));
                        mListener.setBlackBg(button_tag.getId());
                    } else {
                        button_tag.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                        button_tag.setTextColor(context.getResources().getColor(R.color.white));
                        mListener.setRedBg(button_tag.getId());
                    }
                }
            });
            mFilterLayout.addView(button_tag);
        }
    }
    private void setBtnDrawableLeft(String flag, SyTextView button_tag,boolean isClick,ScreenModel screenModel,int finalI,String type ){
        // This method only posts statistics. Nothing is reported for a deselect. Because genBtn
        // also calls it while building, each item already clicked is reported again whenever the
        // panel is rebuilt.
        if("1".equals(flag)&&isClick){
            // The per-type helper gets the item name and its index in the row. A type outside the
            // four constants skips this step.
            if(TYPE_BRAND.equals(type)){
                FilterStatisticUtil.filterBrand(statisticBuilder,screenModel.name,finalI);
            }else if(TYPE_SERVICE.equals(type)){
                FilterStatisticUtil.filterService(statisticBuilder,screenModel.name,finalI);
            }else if(TYPE_WELFARE.equals(type)){
                FilterStatisticUtil.filterWelfare(statisticBuilder,screenModel.name,finalI);
            }else if(TYPE_HOSPITAL.equals(type)){
                FilterStatisticUtil.filterHospitalType(statisticBuilder,screenModel.name,finalI);
            }
            // After the per-type statistic, some specific values post an extra named event,
            // whatever the type. screenModel.value is dereferenced here, so a null value throws.
            // is_vip posts only the FenberexStatistic event, with no TongJiUtils action.
            if(screenModel.value.equals("gong_yn")) {
                TongJiUtils.reportAction("filter.filter.service.public");
                statisticBuilder.setEventName("filter_service_public").setEventParams(new String[0]).setStatusFlag("0");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }else if(screenModel.value.equals("is_insurance")) {
                TongJiUtils.reportAction("filter.filter.service.insurance");
                statisticBuilder.setEventName("filter_service_insurance").setEventParams(new String[0]).setStatusFlag("0");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }else if(screenModel.value.equals("paystages")) {
                TongJiUtils.reportAction("filter.filter.welfare.stages");
                statisticBuilder.setEventName("filter_welfare_stages").setEventParams(new String[0]).setStatusFlag("0");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }else if(screenModel.value.equals("is_seckill")) {
                TongJiUtils.reportAction("filter.filter.welfare.seckill");
                statisticBuilder.setEventName("filter_welfare_seckill").setEventParams(new String[0]).setStatusFlag("0");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }else if(screenModel.value.equals("is_fan_money")) {
                TongJiUtils.reportAction("filter.filter.welfare.rebates");
                statisticBuilder.setEventName("filter_welfare_rebates").setEventParams(new String[0]).setStatusFlag("0");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }else if(screenModel.value.equals("is_final_pay")) {
                TongJiUtils.reportAction("filter.filter.welfare.retainagedenvelope");
                statisticBuilder.setEventName("filter_welfare_retainagedenvelope").setEventParams(new String[0]).setStatusFlag("0");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }else if(screenModel.value.equals("is_vip")) {
                statisticBuilder.setEventName("filter_welfare_membership").setEventParams(new String[0]).setStatusFlag("0");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }
        }
    }

    /**
     * Builds a new full-screen project picker on every call and stores its root view and window on
     * the bean for the column builders. When mTopItemList is non-null it uses the ItemMenu-based
     * builders, otherwise the ones that read mTopProjectList. Both columns are filled before the
     * window is shown under mPopShowView.
     */
    @Override
    public void showProjectPop(IMedicalBeantyMode beautyLogicBean) {
        final MedicalBeautyLogicBean medicalBeautyLogicBean=(MedicalBeautyLogicBean)beautyLogicBean;
        final View mPopShowView=medicalBeautyLogicBean.mPopShowView;
        View view = LayoutInflater.from(context).inflate(R.layout.zone_project_items, null);
        SupportPopupWindow mPopupWindow = new SupportPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        // This window's background is the white color resource, unlike the empty BitmapDrawable
        // the other popups use.
        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMedicalBeantyPopView.onProjectDismiss();
            }
        });
        medicalBeautyLogicBean.mPopView=view;
        medicalBeautyLogicBean.mTopPop=mPopupWindow;
        if(medicalBeautyLogicBean.mTopItemList!=null){
            genBeautyItemsLeft(medicalBeautyLogicBean);
        }else{
            genItemsLeft(medicalBeautyLogicBean);
        }
        mPopupWindow.showAsDropDown(mPopShowView);
    }
    /**
     * Two indices live on the bean. mItemLeftindex is the committed first-level row, and
     * mTempItemLeftindex is the row being browsed. The left list starts on the committed row; a
     * left tap moves only the browsed index and rebuilds the right column; a tap in the right
     * column copies the browsed index into the committed one. The right column is always built
     * from mTempItemLeftindex.
     */
    private void genItemsLeft(final MedicalBeautyLogicBean medicalBeautyLogicBean) {
        View mPopView = medicalBeautyLogicBean.mPopView;
        LinearLayout mListView_right = (LinearLayout) mPopView.findViewById(R.id.items_layout);//项目
        ListView mListView_left = (ListView) mPopView.findViewById(R.id.left_item_list);//项目
        medicalBeautyLogicBean.mItemRightView=mListView_right;
        for(int i=0;i<medicalBeautyLogicBean.mTopProjectList.size();i++){
            medicalBeautyLogicBean.mTopProjectList.get(i).selected="0";
        }
        // The bounds check keeps a stale committed index from marking a row past the end. For
        // example, index 5 with 3 rows leaves no row marked.
        if(medicalBeautyLogicBean.mTopProjectList.size()>0&&medicalBeautyLogicBean.mItemLeftindex<medicalBeautyLogicBean.mTopProjectList.size()){
            medicalBeautyLogicBean.mTopProjectList.get(medicalBeautyLogicBean.mItemLeftindex).selected="1";//选中当前一级
        }
        final MedicalProjectLeftAdapter mTopLeftAdapter=new MedicalProjectLeftAdapter(context,medicalBeautyLogicBean.mTopProjectList);
        mListView_left.setAdapter(mTopLeftAdapter);
        mListView_left.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the browsed index moves. Leaving the window without a right-column tap
                // keeps mItemLeftindex and menu2_id as they were, though menu1_id was already
                // overwritten below.
                medicalBeautyLogicBean.mTempItemLeftindex =position;//存储即时状态
                //初始化为空
                for(int j=0;j<medicalBeautyLogicBean.mTopProjectList.size();j++){//未点击状态
                    medicalBeautyLogicBean.mTopProjectList.get(j).selected="0";
                }
                medicalBeautyLogicBean.mTopProjectList.get(position).selected="1";
                mOnePosition=position;
                medicalBeautyLogicBean.menu1_id=medicalBeautyLogicBean.mTopProjectList.get(position).menu1_id;
                genItemRight(medicalBeautyLogicBean);//加载右侧数据
                mTopLeftAdapter.notifyDataSetChanged();
            }
        });
        //第一级默认和搜索条件带来的第一级状态默认显示
        if(!TextUtils.isEmpty(medicalBeautyLogicBean.menu1_id)){
            // A menu1_id on the bean wins over the stored index. The first row whose menu1_id
            // matches, ignoring case, becomes selected, both indices move to it and the list
            // scrolls there. With no match, both indices stay as they were.
            for(int i=0;i<medicalBeautyLogicBean.mTopProjectList.size();i++){
                if(medicalBeautyLogicBean.menu1_id.equalsIgnoreCase(medicalBeautyLogicBean.mTopProjectList.get(i).menu1_id)){
                    for(int j=0;j<medicalBeautyLogicBean.mTopProjectList.size();j++){
                        medicalBeautyLogicBean.mTopProjectList.get(j).selected="0";
                    }
                    medicalBeautyLogicBean.mTopProjectList.get(i).selected="1";
                    medicalBeautyLogicBean.mItemLeftindex=i;
                    medicalBeautyLogicBean.mTempItemLeftindex=i;
                    mListView_left.setSelection(medicalBeautyLogicBean.mItemLeftindex);
                    break;
                }
            }
        }
        mTopLeftAdapter.notifyDataSetChanged();
        // Without a menu1_id match, the right column opens on whatever mTempItemLeftindex already
        // held, which can be a row browsed in an earlier session and never committed.
        genItemRight(medicalBeautyLogicBean);//加载右侧数据
    }
    /**
     * Rebuilds the right column for the browsed row. Each second-level entry gets one inflated
     * block holding a header text and a flow of third-level chips. Chips carry menu1_id, menu2_id
     * and item_id as view tags, so a click rebuilds the selection from the tapped view alone. Any
     * exception is caught and printed, leaving the blocks added so far.
     */
    private void genItemRight(final MedicalBeautyLogicBean medicalBeautyLogicBean) {
        final int position = medicalBeautyLogicBean.mTempItemLeftindex;
        LinearLayout mListView_right = (LinearLayout) medicalBeautyLogicBean.mItemRightView;
        try {
            mListView_right.removeAllViews();
            List<Menu1FilerModel> projectLeve2List=medicalBeautyLogicBean.mTopProjectList.get(position).son;
            for(int i=0;i<projectLeve2List.size();i++){
                int positon_pro = i;
                int len=projectLeve2List.size();
                View mItemRight = LayoutInflater.from(context).inflate(R.layout.layout_project_detail_pop_item,null);
                final FlowLayout items_layout=(FlowLayout)mItemRight.findViewById(R.id.items_layout);//分类
                final View view=mItemRight.findViewById(R.id.prject_details_pop_item_view);//分类
                // The divider below each block is hidden only on the last block.
                if(i==len-1){
                    view.setVisibility(View.GONE);
                }else{
                    view.setVisibility(View.VISIBLE);
                }
                List<Menu1FilerModel> mItemList= projectLeve2List.get(i).son;
                if(mItemList!=null&&mItemList.size()>0){//隐藏或显示
                    items_layout.setVisibility(View.VISIBLE);
                }else{
                    items_layout.setVisibility(View.GONE);
                }
                if(mItemList!=null) {
                    for (int k = 0; k < mItemList.size(); k++) {
                        SyTextView sub_tv = new SyTextView(context);
                        sub_tv.setText(mItemList.get(k).getName());
                        sub_tv.setTag(R.id.menu1_id, medicalBeautyLogicBean.mTopProjectList.get(position).menu1_id);//menu1_id
                        sub_tv.setTag(R.id.menu2_id, projectLeve2List.get(positon_pro).menu2_id);//menu2_id
                        sub_tv.setBackgroundResource(R.drawable.project_title_bg_drawable);
                        sub_tv.setTextColor(context.getResources().getColorStateList(R.color.project_text_color));
                        // A chip with an item_id is drawn pressed when that id equals the bean's
                        // item_id, and red when its second-level parent is marked "1". A chip
                        // without one gets an empty item_id tag and the default look. bean.item_id
                        // is dereferenced, so a null value throws and ends the build in the catch.
                        if (mItemList.get(k).item_id != null && !TextUtils.isEmpty(mItemList.get(k).item_id)) {
                            sub_tv.setTag(R.id.item_id, mItemList.get(k).item_id);
                            if (medicalBeautyLogicBean.item_id.equals(mItemList.get(k).item_id)) {//点击状态
                                sub_tv.setBackgroundResource(R.drawable.project_title_bg_press);
                                sub_tv.setTextColor(context.getResources().getColorStateList(R.color.white));
                            }else if( "1".equals(projectLeve2List.get(positon_pro).selected)){
                                sub_tv.setBackgroundResource(R.drawable.yuehui_function_item_red_bg);
                                sub_tv.setTextColor(context.getResources().getColorStateList(R.color.topbar_btn));
                            }
                        } else {
                            sub_tv.setTag(R.id.item_id, "");
                        }
                        sub_tv.setGravity(Gravity.CENTER);
                        sub_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        sub_tv.setClickable(true);
                        sub_tv.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
                        sub_tv.setHeight(SystemUtils.dip2px(context, 25));
                        sub_tv.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // A chip tap commits the whole selection. The name is the chip
                                // text, the browsed row becomes committed, and the ids are read
                                // from the tags through String.valueOf, which turns an unset tag
                                // into "null". The type is PROJECT_RIGHT_TWO.
                                String name = String.valueOf(((SyTextView) v).getText());
                                medicalBeautyLogicBean.name =name;
                                medicalBeautyLogicBean.mItemLeftindex=medicalBeautyLogicBean.mTempItemLeftindex;
                                medicalBeautyLogicBean.menu1_id = String.valueOf(v.getTag(R.id.menu1_id));
                                medicalBeautyLogicBean.menu2_id = String.valueOf(v.getTag(R.id.menu2_id));
                                medicalBeautyLogicBean.item_id = String.valueOf(v.getTag(R.id.item_id));
                                medicalBeautyLogicBean.hanlerType= MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_TWO;
                                //如果有二级分类筛选条件，所有一级筛选条件置为未选中状态
                                for(int j=0;j<medicalBeautyLogicBean.mTopProjectList.size();j++){//未点击状态
                                    medicalBeautyLogicBean.mTopProjectList.get(j).selected="0";
                                    // Every first-level row and its first second-level entry are
                                    // unselected, which requires every row's son list to be
                                    // non-empty.
                                    medicalBeautyLogicBean.mTopProjectList.get(j).son.get(0).selected="0";
                                }
                                mFlag=true;
                                // The bean is sent as a Message to bean.handler, or to a new
                                // main-looper Handler when none is set. The window is dismissed
                                // after sending, which calls onProjectDismiss.
                                Handler handler = medicalBeautyLogicBean.handler;
                                if (handler == null) {
                                    handler = new Handler(Looper.getMainLooper());
                                }
                                Message message = handler.obtainMessage();
                                message.obj = medicalBeautyLogicBean;
                                handler.sendMessage(message);
                                medicalBeautyLogicBean.mTopPop.dismiss();
                            }
                        });
                        items_layout.addView(sub_tv);
                    }
                }
                //**一级分类**/
                SyTextView tv = (SyTextView) mItemRight.findViewById(R.id.text);
                tv.setText(projectLeve2List.get(i).getName());
                tv.setTextColor(Color.parseColor("#ff8ea3"));
                // A header with a real menu2_id, meaning non-empty and not "0", is tagged with it.
                // It shows the selected arrow only when that id equals the bean's menu2_id: a bean
                // menu2_id of "12" highlights the header tagged "12", and an empty or "0" bean
                // value highlights none.
                if (!TextUtils.isEmpty(projectLeve2List.get(i).menu2_id)&&!"0".equals(projectLeve2List.get(i).menu2_id)) {
                    tv.setTag(R.id.menu2_id, String.valueOf(projectLeve2List.get(i).menu2_id));//用来标识状态,menu2_id
                    if ("0".equals(medicalBeautyLogicBean.menu2_id)||TextUtils.isEmpty(medicalBeautyLogicBean.menu2_id)||!medicalBeautyLogicBean.menu2_id.equals(String.valueOf(projectLeve2List.get(i).menu2_id))) {//未选中状态
                        Drawable drawable_one = context.getResources().getDrawable(R.drawable.project_pop_one_level_normal);
                        drawable_one.setBounds(0, 0, drawable_one.getMinimumWidth(), drawable_one.getMinimumHeight());
                        tv.setCompoundDrawables(null, null, drawable_one, null);
                        tv.setCompoundDrawablePadding(10);
                        tv.setTextColor(context.getResources().getColor(R.color.normal_color_7));
                    } else {
                        Drawable drawable_one = context.getResources().getDrawable(R.drawable.arrow_calendar_right);
                        drawable_one.setBounds(0, 0, drawable_one.getMinimumWidth(), drawable_one.getMinimumHeight());
                        tv.setCompoundDrawables(null, null, drawable_one, null);
                        tv.setCompoundDrawablePadding(10);
                        tv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
                    }
                } else {//无二级分类的分类

                    // Headers without a menu2_id are highlighted from their own selected flag,
                    // which must be non-null. When they have an item_id, that id and the block
                    // position are stored as tags and the text is read from that position's entry.
                    // Otherwise the text comes from the row's first entry.
                    if(projectLeve2List.get(i).selected.equals("1")){
                        Drawable drawable_one = context.getResources().getDrawable(R.drawable.arrow_calendar_right);
                        drawable_one.setBounds(0, 0, drawable_one.getMinimumWidth(), drawable_one.getMinimumHeight());
                        tv.setCompoundDrawables(null, null, drawable_one, null);
                        tv.setCompoundDrawablePadding(10);
                        tv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
                    } else{
                        Drawable drawable_one = context.getResources().getDrawable(R.drawable.project_pop_one_level_normal);
                        drawable_one.setBounds(0, 0, drawable_one.getMinimumWidth(), drawable_one.getMinimumHeight());
                        tv.setCompoundDrawables(null, null, drawable_one, null);
                        tv.setCompoundDrawablePadding(10);
                        tv.setTextColor(context.getResources().getColor(R.color.normal_color_7));
                    }
                    if (!TextUtils.isEmpty(projectLeve2List.get(i).item_id)) {
                        tv.setTag(R.id.item_id, projectLeve2List.get(i).item_id);//用来标识状态,item_id
                        tv.setTag(R.id.item_positon, positon_pro);//用来标识状态,item位置
                        tv.setText(medicalBeautyLogicBean.mTopProjectList.get(medicalBeautyLogicBean.mTempItemLeftindex).son.get(positon_pro).getName());
                    }else{
                        tv.setText(medicalBeautyLogicBean.mTopProjectList.get(medicalBeautyLogicBean.mTempItemLeftindex).son.get(0).getName());

                    }
                }
                tv.setGravity(Gravity.CENTER);
                tv.setHeight(SystemUtils.dip2px(context, 25));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setPadding(0, 0, SystemUtils.dip2px(context, 10), 0);
                tv.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Tags that were never set come back null, and String.valueOf turns them
                        // into "null", which is why "null" is tested next to empty and "0". A
                        // header without an item_id commits as PROJECT_RIGHT_ONE, with its
                        // menu2_id kept in bean.tag. A header with one commits as
                        // PROJECT_RIGHT_TWO with that item_id.
                        String menu2_id = String.valueOf(v.getTag(R.id.menu2_id));//分类ID
                        String item_id =String.valueOf(v.getTag(R.id.item_id));//分类ID
                        final String position= String.valueOf(v.getTag(R.id.item_positon));//分类位置
                        if (TextUtils.isEmpty( item_id)||"0".equals(item_id)||"null".equals(item_id)){
                            medicalBeautyLogicBean.tag = menu2_id;
                            medicalBeautyLogicBean.hanlerType= MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_ONE;
                            medicalBeautyLogicBean.mItemLeftindex=medicalBeautyLogicBean.mTempItemLeftindex;
                            medicalBeautyLogicBean.menu1_id=medicalBeautyLogicBean.mTopProjectList.get(medicalBeautyLogicBean.mItemLeftindex).menu1_id;
                            String name=null;
                            // With a real menu2_id, the first-level row matching menu1_id is
                            // unselected. Without one, the matching row and its first entry are
                            // marked "1", all other rows are cleared, and the matching row's name
                            // becomes the committed name.
                            if (!TextUtils.isEmpty(menu2_id)&&!"null".equals(menu2_id)) {//二级
                                for(int i=0;i<medicalBeautyLogicBean.mTopProjectList.size();i++){
                                    if(medicalBeautyLogicBean.menu1_id.equalsIgnoreCase(medicalBeautyLogicBean.mTopProjectList.get(i).menu1_id)){
                                        medicalBeautyLogicBean.mTopProjectList.get(i).selected="0";//未点击状态
                                        medicalBeautyLogicBean.mTopProjectList.get(i).son.get(0).selected="0";//仅记录改变状态
                                    }
                                }
                            }else{
                                for(int i=0;i<medicalBeautyLogicBean.mTopProjectList.size();i++){
                                    if(medicalBeautyLogicBean.menu1_id.equalsIgnoreCase(medicalBeautyLogicBean.mTopProjectList.get(i).menu1_id)){//如果一级有选中，点击没有二级的一级后，同步成一级的样子
                                        name=medicalBeautyLogicBean.mTopProjectList.get(i).getName();
                                        medicalBeautyLogicBean.mTopProjectList.get(i).selected="1";
                                        medicalBeautyLogicBean.mTopProjectList.get(i).son.get(0).selected="1";//仅记录改变状态
                                    }else {
                                        medicalBeautyLogicBean.mTopProjectList.get(i).selected="0";//未点击状态
                                        medicalBeautyLogicBean.mTopProjectList.get(i).son.get(0).selected="0";//仅记录改变状态
                                    }
                                }
                            }
                            // name stays null in the menu2_id branch, so the tapped header's own
                            // text is used there.
                            if(TextUtils.isEmpty(name)){
                                name = String.valueOf(((SyTextView) v).getText());
                            }
                            medicalBeautyLogicBean.name =name;
                            // Both ids are cleared, so on the next build no chip is highlighted by
                            // item_id and every menu2_id header shows as unselected.
                            medicalBeautyLogicBean.menu2_id="";
                            medicalBeautyLogicBean.item_id="";
                        }else{
                            //执行正文列表刷新
                            String name = String.valueOf(((SyTextView) v).getText());
                            medicalBeautyLogicBean.name =name;
                            medicalBeautyLogicBean.mItemLeftindex=medicalBeautyLogicBean.mTempItemLeftindex;
                            medicalBeautyLogicBean.menu1_id=medicalBeautyLogicBean.mTopProjectList.get(medicalBeautyLogicBean.mItemLeftindex).menu1_id;
                            medicalBeautyLogicBean.menu2_id="";
                            medicalBeautyLogicBean.item_id=item_id;
                            medicalBeautyLogicBean.hanlerType= MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_TWO;
                            // The position tag is set together with the item_id tag, so it is
                            // present whenever this branch runs. The loop then leaves the tapped
                            // entry as the only one marked "1" in its row.
                            int newPosition= Integer.parseInt(position);
                            medicalBeautyLogicBean.mTopProjectList.get(medicalBeautyLogicBean.mItemLeftindex).son.get(newPosition).selected="1";
                            for(int i=0;i<medicalBeautyLogicBean.mTopProjectList.get(medicalBeautyLogicBean.mItemLeftindex).son.size();i++){
                                    if(newPosition==i){
                                        medicalBeautyLogicBean.mTopProjectList.get(medicalBeautyLogicBean.mItemLeftindex).son.get(newPosition).selected="1";
                                    }else {
                                        medicalBeautyLogicBean.mTopProjectList.get(medicalBeautyLogicBean.mItemLeftindex).son.get(i).selected="0";//未点击状态
                                    }
                            }
                        }
                        // This follows the same send-then-dismiss order as the chip handler, so
                        // the receiver gets the bean before onProjectDismiss runs.
                        Handler mHandler = medicalBeautyLogicBean.handler;
                        if (mHandler == null) {
                            mHandler = new Handler(Looper.getMainLooper());
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.obj = medicalBeautyLogicBean;
                        mHandler.sendMessage(msg);
                        medicalBeautyLogicBean.mTopPop.dismiss();
                    }
                });
                mListView_right.addView(mItemRight);
                medicalBeautyLogicBean.mItemRightView=mListView_right;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Drops the references to the view callback and the Context, and does nothing else. Popups
     * already created are neither dismissed nor cleared here.
     */
    @Override
    public void onDestory() {
        if(null!=mMedicalBeantyPopView){
            mMedicalBeantyPopView=null;
        }
        if(null!=context){
            context=null;
        }
    }
    /**
     * The last first-level row tapped in either left list.
     */
    private int mOnePosition;

    /**
     * 美丽项目事件处理
     * @param medicalBeautyLogicBean
     */
    private void genBeautyItemsLeft(final MedicalBeautyLogicBean medicalBeautyLogicBean) {
        // Same flow as genItemsLeft but over mTopItemList, whose ItemMenu rows are read through
        // getters. It keeps committed and browsed indices, rebuilds the right column through
        // genBeautyItemRight on each left tap, and lets a menu1_id match override both indices.
        View mPopView = medicalBeautyLogicBean.mPopView;
        LinearLayout mListView_right = (LinearLayout) mPopView.findViewById(R.id.items_layout);//项目
        ListView mListView_left = (ListView) mPopView.findViewById(R.id.left_item_list);//项目
        medicalBeautyLogicBean.mItemRightView=mListView_right;
        for(int i=0;i<medicalBeautyLogicBean.mTopItemList.size();i++){
            medicalBeautyLogicBean.mTopItemList.get(i).setSelected("0");
        }
        // As in genItemsLeft, an out-of-range committed index marks no row, e.g. index 4 with 2
        // rows.
        if(medicalBeautyLogicBean.mTopItemList.size()>0&&medicalBeautyLogicBean.mItemLeftindex<medicalBeautyLogicBean.mTopItemList.size()){
            medicalBeautyLogicBean.mTopItemList.get(medicalBeautyLogicBean.mItemLeftindex).setSelected("1");//选中当前一级
        }
        final LifeMedicalProjectLeftAdapter mTopLeftAdapter=new LifeMedicalProjectLeftAdapter(context,medicalBeautyLogicBean.mTopItemList);
        mListView_left.setAdapter(mTopLeftAdapter);
        mListView_left.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                medicalBeautyLogicBean.mTempItemLeftindex =position;//存储即时状态
                //初始化为空
                for(int j=0;j<medicalBeautyLogicBean.mTopItemList.size();j++){//未点击状态
                    medicalBeautyLogicBean.mTopItemList.get(j).setSelected("0");
                }
                medicalBeautyLogicBean.mTopItemList.get(position).setSelected("1");
                mOnePosition=position;
                medicalBeautyLogicBean.menu1_id=medicalBeautyLogicBean.mTopItemList.get(position).getMenu1_id();
                genBeautyItemRight(medicalBeautyLogicBean);//加载右侧数据
                mTopLeftAdapter.notifyDataSetChanged();
            }
        });
        //第一级默认和搜索条件带来的第一级状态默认显示
        if(!TextUtils.isEmpty(medicalBeautyLogicBean.menu1_id)){
            for(int i=0;i<medicalBeautyLogicBean.mTopItemList.size();i++){
                if(medicalBeautyLogicBean.menu1_id.equalsIgnoreCase(medicalBeautyLogicBean.mTopItemList.get(i).getMenu1_id())){
                    for(int j=0;j<medicalBeautyLogicBean.mTopItemList.size();j++){
                        medicalBeautyLogicBean.mTopItemList.get(j).setSelected("0");
                    }
                    medicalBeautyLogicBean.mTopItemList.get(i).setSelected("1");
                    medicalBeautyLogicBean.mItemLeftindex=i;
                    // As in genItemsLeft, this also moves the pending index, so the right column
                    // opens on the row that matches menu1_id.
                    medicalBeautyLogicBean.mTempItemLeftindex=i;
                    mListView_left.setSelection(medicalBeautyLogicBean.mItemLeftindex);
                    break;
                }
            }
        }
        mTopLeftAdapter.notifyDataSetChanged();
        genBeautyItemRight(medicalBeautyLogicBean);//加载右侧数据
    }
    /**
     * Mirrors genItemRight over ItemMenu data: getMenu2 gives the second-level blocks and getItem
     * the chips. The tags, header rules, handler fallback and catch-all behave the same way.
     */
    private void genBeautyItemRight(final MedicalBeautyLogicBean medicalBeautyLogicBean) {
        final int position = medicalBeautyLogicBean.mTempItemLeftindex;
        LinearLayout mListView_right = (LinearLayout) medicalBeautyLogicBean.mItemRightView;
        try {
            mListView_right.removeAllViews();
            List<ItemMenu> projectLeve2List=medicalBeautyLogicBean.mTopItemList.get(position).getMenu2();
            for(int i=0;i<projectLeve2List.size();i++){
                int positon_pro = i;
                int len=projectLeve2List.size();
                View mItemRight = LayoutInflater.from(context).inflate(R.layout.layout_project_detail_pop_item,null);
                final FlowLayout items_layout=(FlowLayout)mItemRight.findViewById(R.id.items_layout);//分类
                final View view=mItemRight.findViewById(R.id.prject_details_pop_item_view);//分类
                if(i==len-1){
                    view.setVisibility(View.GONE);
                }else{
                    view.setVisibility(View.VISIBLE);
                }
                List<ItemMenu> mItemList= projectLeve2List.get(i).getItem();
                if(mItemList!=null&&mItemList.size()>0){//隐藏或显示
                    items_layout.setVisibility(View.VISIBLE);
                }else{
                    items_layout.setVisibility(View.GONE);
                }
                if(mItemList!=null) {
                    for (int k = 0; k < mItemList.size(); k++) {
                        SyTextView sub_tv = new SyTextView(context);
                        sub_tv.setText(mItemList.get(k).getName());
                        sub_tv.setTag(R.id.menu1_id, medicalBeautyLogicBean.mTopItemList.get(position).getMenu1_id());//menu1_id
                        sub_tv.setTag(R.id.menu2_id, projectLeve2List.get(positon_pro).getMenu2_id());//menu2_id
                        sub_tv.setBackgroundResource(R.drawable.project_title_bg_drawable);
                        sub_tv.setTextColor(context.getResources().getColorStateList(R.color.project_text_color));
                        if (mItemList.get(k).getItem_id() != null && !TextUtils.isEmpty(mItemList.get(k).getItem_id())) {
                            sub_tv.setTag(R.id.item_id, mItemList.get(k).getItem_id());
                            if (medicalBeautyLogicBean.item_id.equals(mItemList.get(k).getItem_id())) {//点击状态
                                sub_tv.setBackgroundResource(R.drawable.project_title_bg_press);
                                sub_tv.setTextColor(context.getResources().getColorStateList(R.color.white));
                            }else if( "1".equals(projectLeve2List.get(positon_pro).getSelected())){//二级选中
                                sub_tv.setBackgroundResource(R.drawable.yuehui_function_item_red_bg);
                                sub_tv.setTextColor(context.getResources().getColorStateList(R.color.topbar_btn));
                            }else if( "1".equals(mItemList.get(k).getSelected())){
                                sub_tv.setBackgroundResource(R.drawable.yuehui_function_item_red_bg);
                                sub_tv.setTextColor(context.getResources().getColorStateList(R.color.topbar_btn));
                            }
                        } else {
                            sub_tv.setTag(R.id.item_id, "");
                        }
                        sub_tv.setGravity(Gravity.CENTER);
                        sub_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        sub_tv.setClickable(true);
                        sub_tv.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
                        sub_tv.setHeight(SystemUtils.dip2px(context, 25));
                        sub_tv.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                String name = String.valueOf(((SyTextView) v).getText());
                                medicalBeautyLogicBean.name =name;
                                medicalBeautyLogicBean.mItemLeftindex=medicalBeautyLogicBean.mTempItemLeftindex;
                                medicalBeautyLogicBean.menu1_id = String.valueOf(v.getTag(R.id.menu1_id));
                                medicalBeautyLogicBean.menu2_id = String.valueOf(v.getTag(R.id.menu2_id));
                                medicalBeautyLogicBean.item_id = String.valueOf(v.getTag(R.id.item_id));
                                medicalBeautyLogicBean.hanlerType= MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_TWO;
                                //如果有二级分类筛选条件，所有一级筛选条件置为未选中状态
                                for(int j=0;j<medicalBeautyLogicBean.mTopItemList.size();j++){//未点击状态
                                    medicalBeautyLogicBean.mTopItemList.get(j).setSelected("0");
                                    // getMenu2().get(0) is called on every first-level row, so
                                    // each row needs at least one second-level entry.
                                    medicalBeautyLogicBean.mTopItemList.get(j).getMenu2().get(0).setSelected("0");
                                }
                                mFlag=true;
                                Handler handler = medicalBeautyLogicBean.handler;
                                if (handler == null) {
                                    handler = new Handler(Looper.getMainLooper());
                                }
                                Message message = handler.obtainMessage();
                                message.obj = medicalBeautyLogicBean;
                                handler.sendMessage(message);
                                medicalBeautyLogicBean.mTopPop.dismiss();
                            }
                        });
                        items_layout.addView(sub_tv);
                    }
                }
                //**一级分类**/
                SyTextView tv = (SyTextView) mItemRight.findViewById(R.id.text);
                tv.setText(projectLeve2List.get(i).getName());
                tv.setTextColor(Color.parseColor("#ff8ea3"));
                // A real menu2_id here is likewise non-empty and not "0". It is compared as a
                // string with the bean's menu2_id to decide the arrow and color.
                if (!TextUtils.isEmpty(projectLeve2List.get(i).getMenu2_id())&&!"0".equals(projectLeve2List.get(i).getMenu2_id())) {
                    tv.setTag(R.id.menu2_id, String.valueOf(projectLeve2List.get(i).getMenu2_id()));//用来标识状态,menu2_id
                    if ("0".equals(medicalBeautyLogicBean.menu2_id)||TextUtils.isEmpty(medicalBeautyLogicBean.menu2_id)||!medicalBeautyLogicBean.menu2_id.equals(String.valueOf(projectLeve2List.get(i).getMenu2_id()))) {//未选中状态
                        Drawable drawable_one = context.getResources().getDrawable(R.drawable.project_pop_one_level_normal);
                        drawable_one.setBounds(0, 0, drawable_one.getMinimumWidth(), drawable_one.getMinimumHeight());
                        tv.setCompoundDrawables(null, null, drawable_one, null);
                        tv.setCompoundDrawablePadding(10);
                        tv.setTextColor(context.getResources().getColor(R.color.normal_color_7));
                    } else {
                        Drawable drawable_one = context.getResources().getDrawable(R.drawable.arrow_calendar_right);
                        drawable_one.setBounds(0, 0, drawable_one.getMinimumWidth(), drawable_one.getMinimumHeight());
                        tv.setCompoundDrawables(null, null, drawable_one, null);
                        tv.setCompoundDrawablePadding(10);
                        tv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
                    }
                } else {//无二级分类的分类

                    // getSelected() is dereferenced, so a header entry without a selected value
                    // throws and ends the build in the catch.
                    if(projectLeve2List.get(i).getSelected().equals("1")){
                        Drawable drawable_one = context.getResources().getDrawable(R.drawable.arrow_calendar_right);
                        drawable_one.setBounds(0, 0, drawable_one.getMinimumWidth(), drawable_one.getMinimumHeight());
                        tv.setCompoundDrawables(null, null, drawable_one, null);
                        tv.setCompoundDrawablePadding(10);
                        tv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
                    } else{
                        Drawable drawable_one = context.getResources().getDrawable(R.drawable.project_pop_one_level_normal);
                        drawable_one.setBounds(0, 0, drawable_one.getMinimumWidth(), drawable_one.getMinimumHeight());
                        tv.setCompoundDrawables(null, null, drawable_one, null);
                        tv.setCompoundDrawablePadding(10);
                        tv.setTextColor(context.getResources().getColor(R.color.normal_color_7));
                    }
                    if (!TextUtils.isEmpty(projectLeve2List.get(i).getItem_id())) {
                        tv.setTag(R.id.item_id, projectLeve2List.get(i).getItem_id());//用来标识状态,item_id
                        tv.setTag(R.id.item_positon, positon_pro);//用来标识状态,item位置
                        tv.setText(medicalBeautyLogicBean.mTopItemList.get(medicalBeautyLogicBean.mTempItemLeftindex).getMenu2().get(positon_pro).getName());
                    }else{
                        tv.setText(medicalBeautyLogicBean.mTopItemList.get(medicalBeautyLogicBean.mTempItemLeftindex).getMenu2().get(0).getName());

                    }
                }
                tv.setGravity(Gravity.CENTER);
                tv.setHeight(SystemUtils.dip2px(context, 25));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setPadding(0, 0, SystemUtils.dip2px(context, 10), 0);
                tv.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        String menu2_id = String.valueOf(v.getTag(R.id.menu2_id));//分类ID
                        String item_id =String.valueOf(v.getTag(R.id.item_id));//分类ID
                        final String position= String.valueOf(v.getTag(R.id.item_positon));//分类位置
                        // As in genItemRight, an unset tag reads as "null" here, so headers that
                        // never received an item_id take the PROJECT_RIGHT_ONE branch.
                        if (TextUtils.isEmpty( item_id)||"0".equals(item_id)||"null".equals(item_id)){
                            medicalBeautyLogicBean.tag = menu2_id;
                            medicalBeautyLogicBean.hanlerType= MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_ONE;
                            medicalBeautyLogicBean.mItemLeftindex=medicalBeautyLogicBean.mTempItemLeftindex;
                            medicalBeautyLogicBean.menu1_id=medicalBeautyLogicBean.mTopItemList.get(medicalBeautyLogicBean.mItemLeftindex).getMenu1_id();
                            String name=null;
                            if (!TextUtils.isEmpty(menu2_id)&&!"null".equals(menu2_id)) {//二级
                                for(int i=0;i<medicalBeautyLogicBean.mTopItemList.size();i++){
                                    if(medicalBeautyLogicBean.menu1_id.equalsIgnoreCase(medicalBeautyLogicBean.mTopItemList.get(i).getMenu1_id())){
                                        medicalBeautyLogicBean.mTopItemList.get(i).setSelected("0");//未点击状态
                                        medicalBeautyLogicBean.mTopItemList.get(i).getMenu2().get(0).setSelected("0");//仅记录改变状态
                                    }
                                }
                            }else{
                                // Only the row matching menu1_id and its first entry end up marked
                                // "1". Every other row and its first entry are cleared.
                                for(int i=0;i<medicalBeautyLogicBean.mTopItemList.size();i++){
                                    if(medicalBeautyLogicBean.menu1_id.equalsIgnoreCase(medicalBeautyLogicBean.mTopItemList.get(i).getMenu1_id())){//如果一级有选中，点击没有二级的一级后，同步成一级的样子
                                        name=medicalBeautyLogicBean.mTopItemList.get(i).getName();
                                        medicalBeautyLogicBean.mTopItemList.get(i).setSelected("1");
                                        medicalBeautyLogicBean.mTopItemList.get(i).getMenu2().get(0).setSelected("1");//仅记录改变状态
                                    }else {
                                        medicalBeautyLogicBean.mTopItemList.get(i).setSelected("0");//未点击状态
                                        medicalBeautyLogicBean.mTopItemList.get(i).getMenu2().get(0).setSelected("0");//仅记录改变状态
                                    }
                                }
                            }
                            if(TextUtils.isEmpty(name)){
                                name = String.valueOf(((SyTextView) v).getText());
                            }
                            medicalBeautyLogicBean.name =name;
                            medicalBeautyLogicBean.menu2_id="";
                            medicalBeautyLogicBean.item_id="";
                        }else{
                            //执行正文列表刷新
                            String name = String.valueOf(((SyTextView) v).getText());
                            medicalBeautyLogicBean.name =name;
                            medicalBeautyLogicBean.mItemLeftindex=medicalBeautyLogicBean.mTempItemLeftindex;
                            medicalBeautyLogicBean.menu1_id=medicalBeautyLogicBean.mTopItemList.get(medicalBeautyLogicBean.mItemLeftindex).getMenu1_id();
                            medicalBeautyLogicBean.menu2_id="";
                            medicalBeautyLogicBean.item_id=item_id;
                            medicalBeautyLogicBean.hanlerType= MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_TWO;
                            // position comes from the item_positon tag, which is set alongside
                            // item_id, so it parses whenever this branch runs.
                            int newPosition= Integer.parseInt(position);
                            medicalBeautyLogicBean.mTopItemList.get(medicalBeautyLogicBean.mItemLeftindex).getMenu2().get(newPosition).setSelected("1");
                            for(int i=0;i<medicalBeautyLogicBean.mTopItemList.get(medicalBeautyLogicBean.mItemLeftindex).getMenu2().size();i++){
                                if(newPosition==i){
                                    medicalBeautyLogicBean.mTopItemList.get(medicalBeautyLogicBean.mItemLeftindex).getMenu2().get(newPosition).setSelected("1");
                                }else {
                                    medicalBeautyLogicBean.mTopItemList.get(medicalBeautyLogicBean.mItemLeftindex).getMenu2().get(i).setSelected("0");//未点击状态
                                }
                            }
                        }
                        // The bean goes to bean.handler, or to a new main-looper Handler when that
                        // is null. The dismiss comes after the send.
                        Handler mHandler = medicalBeautyLogicBean.handler;
                        if (mHandler == null) {
                            mHandler = new Handler(Looper.getMainLooper());
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.obj = medicalBeautyLogicBean;
                        mHandler.sendMessage(msg);
                        medicalBeautyLogicBean.mTopPop.dismiss();
                    }
                });
                mListView_right.addView(mItemRight);
                medicalBeautyLogicBean.mItemRightView=mListView_right;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
