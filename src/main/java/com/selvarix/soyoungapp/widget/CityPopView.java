/*
 * Two-level city picker: a left list of provinces or groups and a right two-column grid of their
 * child cities, with an optional top strip for the located city and a "最近访问" group built from
 * saved history. Each constructor or refreshData call goes through init, which loads saved
 * history, builds the adapters and wires the click handlers. Every selection reports a statistics
 * event, may save the city to history, and passes an id string such as "parentId,childId" plus a
 * display name to the OnSelectListener. When no located city is known, checkLocationPermission
 * shows a tappable hint that retries location or opens the system settings.
 */
package com.selvarix.soyoungapp.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.fenberex.baidumap.LoacationMannger;
import com.fenberex.baidumap.LocationModel;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.GaodeLoacationMannger;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.StringUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.ProvinceListModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择
 */
public class CityPopView extends LinearLayout implements ViewBaseAction {

    // 自定义监听器, 提供String类型数据
    public interface OnSelectListener {
        /**
         * Receives the chosen ids as "parentId,childId", or the same id twice for a leaf or the
         * located city, together with the text to display.
         */
        public void getValue(String showId, String showValue);
    }

    /**
     * When null, clicks still report statistics and move the highlight, but nothing is saved to
     * history and no value is delivered.
     */
    private OnSelectListener mOnSelectListener;

    private RecyclerView parentListView;
    private RecyclerView.LayoutManager mLayoutManager1;
    private RecyclerView.LayoutManager mLayoutManager2;
    private CityPopViewAdapter parentListViewAdapter;
    private RecyclerView childListView;
    private CityPopViewChildAdapter childListViewAdapter;
    private SyTextView gps_city, lbs_fail;
    /**
     * Up to eight recent picks, newest first, stored as JSON under the "city_history" preference
     * key. The same list object is set as the children of the "最近访问" group.
     */
    private List<ProvinceListModel> historyList = new ArrayList<>();//最近访问过的历史
    /**
     * Holds the very list passed by the caller, so the history group inserted at index 0 is added
     * to the caller's list too.
     */
    private List<ProvinceListModel> provinces = new ArrayList<>();//一级数据
    /**
     * Backing list of the child adapter, cleared and refilled in place whenever another parent is
     * shown, so the adapter keeps the same reference.
     */
    private List<ProvinceListModel> citys = new ArrayList<>();//二级数据
    /**
     * Index of the first parent whose selected flag is "1", or 0 if none has it. It is recomputed
     * on each init.
     */
    private int tParentPosition = 0;
    private int tChildPosition = 0;
    /**
     * Index of the parent whose children are in citys. The child click handler reads it to build
     * the parent half of the id.
     */
    private int parentPostion = 0;
    /**
     * Last chosen display text, returned by getShowText.
     */
    private String showString = "";//包含默认显示的
    /**
     * When true, the location/history strip is shown and picks are saved to history. When false,
     * saveHistory returns at once.
     */
    private boolean showTop = false;//是否选择定位、最近访问

    /**
     * Used for inflation from XML. It does not call init, so the layout stays empty until
     * refreshData is called.
     */
    public CityPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityPopView(Context context, List<ProvinceListModel> plateid0List) {
        this(context, plateid0List, false);
    }


    /**
     * Stores the data and flag, then builds everything through init.
     */
    public CityPopView(Context context, List<ProvinceListModel> plateid0List, boolean isShowTop) {
        super(context);
        this.provinces = plateid0List;
        showTop = isShowTop;
        init(context);
    }

    /**
     * Rebuilds the view with new data. init skips re-inflating and re-adding the grid spacing
     * because children already exist.
     */
    public void refreshData(Context context, List<ProvinceListModel> plateid0List, boolean isShowTop){
        this.provinces = plateid0List;
        showTop = isShowTop;
        init(context);
    }

    /**
     * Any parse error is swallowed, leaving historyList empty after the clear. A missing key can
     * leave it as whatever parseArray returns for that input.
     */
    public void getCityHistory(Context context){
        if(historyList != null) {
            historyList.clear();
        }
        try {
            historyList = JSON.parseArray(SharedPreferenceUtils.getString(context, "city_history"), ProvinceListModel.class);
        }catch (Exception e){

        }
    }

    /**
     * 点击城市，保存最近记录
     * @param context
     * @param cityId
     */
    private void saveHistory(Context context, String cityId, String cityName){
        // Picks equal to the current city are not recorded. Nothing is recorded when the top strip
        // is hidden.
        if(StringUtils.isEqual(cityName, LocationHelper.getInstance().currentCity) || !showTop)
            return;
        ProvinceListModel tarHistory = new ProvinceListModel();
        tarHistory.setId(cityId);
        tarHistory.setName(cityName);
        // Removes an existing entry with the same id, so that re-picking a city moves it to the
        // front instead of duplicating it.
        if(historyList != null && historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if(cityId.equals(historyList.get(i).getId())){
                    historyList.remove(i);
                    break;
                }
            }
        }
        if(historyList == null){
            historyList = new ArrayList<>();
        }
        historyList.add(0, tarHistory);
        // With eight saved entries plus one new pick, the size becomes 9. The first eight are
        // kept, so the oldest entry falls off.
        if(historyList.size() > 8){//只显示8个最近访问作为筛选项
            List<ProvinceListModel> allCityList = new ArrayList<>();
            allCityList.addAll(historyList.subList(0, 8));
            historyList.clear();
            historyList.addAll(allCityList);
        }
        // Persisted right away, so the next init reads the updated order.
        SharedPreferenceUtils.putString(context, "city_history", JSON.toJSONString(historyList));
        //直接修改显示
        if(historyList != null && historyList.size() > 0) {
            boolean isAdd = false;
            ProvinceListModel historyItem = new ProvinceListModel();
            historyItem.setSon(historyList);
            historyItem.setName("最近访问");
            historyItem.setId("");
            for(int i = 0; i < provinces.size(); i++) {
                if ("最近访问".equals(provinces.get(i).getName())) {
                    //替换数据源
                    provinces.get(i).setSon(historyList);
                    isAdd = true;
                    break;
                }
            }
            if(!isAdd)
                provinces.add(0, historyItem);
        }
    }

    /**
     * Shows the located city as a tappable item when one is known and is not "全部城市". Otherwise it
     * shows the failure hint and sets its behaviour through checkLocationPermission.
     */
    private void initLbsTitle(final Context context){
        if(!TextUtils.isEmpty(LocationHelper.getInstance().gpsCity) && !"全部城市".equals(LocationHelper.getInstance().gpsCity)){
            gps_city.setVisibility(VISIBLE);
            lbs_fail.setVisibility(GONE);
            gps_city.setText(LocationHelper.getInstance().gpsCity);
            gps_city.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    StatisticModel statisticSource = FenberexStatisticHelper.createStatisticBuilder()
                            .setType("0")
                            .setEventName("choose_location:location").setParams().build();
                    FenberexStatistic.getInstance().report(statisticSource);
                    String cityType = LocationHelper.getInstance().gpsCity;
                    // "北京市" is shortened to "北京" for display and history. Other names pass through
                    // unchanged.
                    if("北京市".equals(LocationHelper.getInstance().gpsCity)){
                        cityType = "北京";
                    }
                    // The located city has no parent here, so its single id is repeated. For
                    // example, id 131 gives "131,131".
                    String cityId = LocationHelper.getInstance().cityId + "," + LocationHelper.getInstance().cityId;
                    if(mOnSelectListener != null) {
                        saveHistory(context, LocationHelper.getInstance().cityId, cityType);
                        mOnSelectListener.getValue(cityId, cityType);
                    }
                }
            });
        }else{
            gps_city.setVisibility(GONE);
            lbs_fail.setVisibility(VISIBLE);
            checkLocationPermission(context);
        }
    }


    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // True only on the first call. Later refreshData calls reuse the inflated views and the
        // existing item decoration.
        boolean firstInit = getChildCount() == 0;
        if(firstInit)
            inflater.inflate(R.layout.view_city_pop, this, true);
        getCityHistory(context);
        // Runs before the selected-parent scan below, so an inserted history group shifts every
        // other province down by one index.
        if(historyList != null && historyList.size() > 0) {//加入最近访问选项
            boolean isAdd = false;
            ProvinceListModel historyItem = new ProvinceListModel();
            historyItem.setSon(historyList);
            historyItem.setName("最近访问");
            historyItem.setId("");
            for(int i = 0; i < provinces.size(); i++) {
                if ("最近访问".equals(provinces.get(i).getName())) {
                    //替换数据源
                    provinces.get(i).setSon(historyList);
                    isAdd = true;
                    break;
                }
            }
            if(!isAdd)
                provinces.add(0, historyItem);
        }

        LinearLayout listViewLayout = (LinearLayout) findViewById(R.id.listView_layout);
        listViewLayout.setBackgroundResource(R.color.white);
        LinearLayout top_ll = (LinearLayout) findViewById(R.id.top_ll);
        gps_city = (SyTextView) findViewById(R.id.gps_city);
        lbs_fail = (SyTextView) findViewById(R.id.lbs_fail);
        if(showTop){
            top_ll.setVisibility(VISIBLE);
            initLbsTitle(context);
        }else{
            top_ll.setVisibility(GONE);
        }
        //初始化第一级
        tParentPosition = 0;
        // The first province flagged "1" becomes the initial parent. If none is flagged, the first
        // row is used, which is the history group when one was inserted.
        for(int i = 0; i < provinces.size(); i++) {
            if ("1".equals(provinces.get(i).getSelected())) {
                tParentPosition = i;
                break;
            }
        }
        parentListView = (RecyclerView) findViewById(R.id.listView);
        childListView = (RecyclerView) findViewById(R.id.listView2);
        parentListViewAdapter = new CityPopViewAdapter(context, provinces,
                R.drawable.choose_eara_item_selector,
                R.drawable.choose_eara_item_selector, 1);
        parentListViewAdapter.setTextSize(13.0F);
        mLayoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        parentListView.setLayoutManager(mLayoutManager1);
        parentListView.setAdapter(parentListViewAdapter);
        //一级菜单选择
        parentListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StatisticModel statisticSource = FenberexStatisticHelper.createStatisticBuilder()
                        .setType("0")
                        .setEventName("choose_location:levelone")
                        .setParams("serial_num", String.valueOf(position+1),
                                "city1", provinces.get(position).getName())
                        .build();
                FenberexStatistic.getInstance().report(statisticSource);
                // A parent opens its children in the grid only when it has more than one child, or
                // one child whose name does not contain the parent's name. For example, a parent
                // "X" whose only child is "X city" is picked directly as a leaf.
                if(provinces.get(position).getSon() != null && provinces.get(position).getSon().size() > 0 &&
                        !(provinces.get(position).getSon().size() == 1 &&
                                provinces.get(position).getSon().get(0).getName().contains(provinces.get(position).getName()))
                        ){//有子集，并且不只有一项，  只有一项或无子集
                    parentPostion = position;
                    citys.clear();
                    citys.addAll(provinces.get(position).getSon());
                    // Children of the history group are drawn with the plain style instead of the
                    // green one.
                    childListViewAdapter.setIsGreen(!"最近访问".equals(provinces.get(position).getName()));
                    childListViewAdapter.notifyDataSetChanged();
                }else{
                    // Leaf case: any single child is still shown and highlighted, but the
                    // selection is the parent itself.
                    citys.clear();
                    if(provinces.get(position).getSon() != null)
                        citys.addAll(provinces.get(position).getSon());
                    if(citys != null && citys.size() > 0){
                        childListViewAdapter.setIsGreen(!"最近访问".equals(provinces.get(position).getName()));

                        childListViewAdapter.setSelectedPosition(0);
                        childListViewAdapter.notifyDataSetChanged();
                    }
                    String cityName = provinces.get(position).getName();
                    // An empty parent name falls back to a string resource for the display text.
                    showString = TextUtils.isEmpty(cityName) ? context.getString(R.string.remark_filter_2) : cityName;
                    String id = ""+provinces.get(position).getId();
                    // Uses the parent id for both halves. For example, id 7 gives "7,7".
                    String cityId = id+","+id;
                    if(mOnSelectListener != null) {
                        saveHistory(context, id, showString);
                        mOnSelectListener.getValue(cityId, showString);
                    }
                }
            }
        });

        // Created after the parent listener is set. The listener only runs on user clicks, by
        // which time this adapter exists.
        childListViewAdapter = new CityPopViewChildAdapter(context, citys,
                R.drawable.choose_plate_item_selector,
                R.drawable.choose_plate_item_selector, 2);
        childListViewAdapter.setTextSize(13.0F);
        childListViewAdapter.setSelectedPositionNoNotify(tChildPosition);
        // Two columns. The 7dp spacing decoration is added once because decorations accumulate
        // across refreshData calls.
        mLayoutManager2 = new GridLayoutManager(context, 2);
        childListView.setLayoutManager(mLayoutManager2);
        if(firstInit)
            childListView.addItemDecoration(new CitySpaceItemDecoration(SystemUtils.dip2px(context,7.0F)));
        childListView.setAdapter(childListViewAdapter);
        //二级菜单选择
        childListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    StatisticModel statisticSource = FenberexStatisticHelper.createStatisticBuilder()
                            .setType("0")
                            .setEventName("choose_location:leveltwo")
                            .setParams("serial_num", String.valueOf(position+1),
                                    "city1", provinces.get(parentPostion).getName(),
                                    "city2", citys.get(position).getName())
                            .build();
                    FenberexStatistic.getInstance().report(statisticSource);
                    showString = citys.get(position).getName();
                    // Builds "parentId,childId" from parentPostion and the clicked child. Any
                    // exception in the lookup or listener is caught and printed.
                    String parentId = ""+provinces.get(parentPostion).getId();
                    String childId = ""+citys.get(position).getId();
                    String cityId = parentId +","+childId;
                    // An "all" child, with id "0" or named "全部", shows the parent's name, while
                    // the id keeps the child part, for example "12,0".
                    if("0".equals(childId) || "全部".equals(showString))
                        showString = provinces.get(parentPostion).getName();

                    if(mOnSelectListener != null) {
                        saveHistory(context, childId, showString);
                        mOnSelectListener.getValue(cityId, showString);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // This reads citys before setDefaultSelect refills it below, so on a first init with an
        // empty list the text stays empty.
        if(tChildPosition < citys.size()){
            showString = citys.get(tChildPosition).getName();
        }
        // Must run after both adapters exist, because it sets selections on each of them.
        setDefaultSelect();
    }

    /**
     * Restores the highlight from the data flags without notifying the parent adapter. The first
     * child flagged "1" is highlighted. Assumes provinces has an entry at tParentPosition.
     */
    public void setDefaultSelect(){
        parentListViewAdapter.setSelectedPositionNoNotify(tParentPosition);
        parentPostion = tParentPosition;
        citys.clear();
        citys.addAll(provinces.get(tParentPosition).getSon());
        for(int i = 0; i < citys.size(); i++){
            if("1".equals(citys.get(i).getSelected())){
                childListViewAdapter.setSelectedPosition(i);
                break;
            }
        }
    }

    /**
     * Shows the children of the given parent and notifies both adapters. Unlike the no-argument
     * version, the child loop does not break, so the last child flagged "1" wins.
     */
    public void setDefaultSelect(int position){
        final int index = position;
        parentListViewAdapter.setSelectedPosition(index);
        parentPostion = index;
        //初始化第二级
        citys.clear();
        citys.addAll(provinces.get(index).getSon());
        for(int i = 0; i < provinces.get(index).getSon().size(); i++){
            if(provinces.get(index).getSon().get(i).getSelected().equals("1")){
                childListViewAdapter.setSelectedPosition(i);
            }
        }
        childListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /**
     * Returns "" until a selection or init sets a name.
     */
    public String getShowText() {
        return showString;
    }

    // 设置监听器
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * Refreshes the parent list only. The child grid is not notified.
     */
    public void notifyDataChange() {
        parentListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses one of three failure hints in order. With no network, tapping retries location. With
     * location services off, a dialog is shown and tapping opens the location settings. Otherwise
     * app-op checks decide between a retry and the app's permission page.
     */
    public void checkLocationPermission(final Context context) {
        // The context must be an Activity, because the dialogs need one. Any other context throws
        // ClassCastException here.
        Activity mActivity = (Activity) context;
        boolean hasNetWork = SystemUtils.isNetworkAvailable(mActivity);
        if (!hasNetWork) {//网络异常
            lbs_fail.setText("定位失败，请检查网络重试");
            lbs_fail.setTextColor(context.getResources().getColor(R.color.topbar_title));
            lbs_fail.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    lbs_fail.setText("正在定位…");
                    lbs_fail.setTextColor(context.getResources().getColor(R.color.topbar_btn));
                    // The retry starts location with the application context, and the callback
                    // redraws the strip through initLbsTitle. That call can land back in this
                    // method if location still fails.
                    LocationHelper.getInstance().startLocation(Global.getAppContext(),new GaodeLoacationMannger.OnLocationReceivedListener() {
                        @Override
                        public void onLocationReceived(LocationModel location) {
                            //定位更新显示
                            initLbsTitle(context);
                        }
                    });
                }
            });
        } else if (!isLocServiceEnable(context)) { //定位服务关闭
            // Shown at once when this branch is reached. Its confirm button opens the location
            // source settings, and falls back to the general settings screen if no activity
            // handles that action.
            AlertDialogCommonUtil.showTwoButtonDialogTitleText(mActivity, "定位服务已关闭", "请在设置中确保定位服务开启，并且允许新氧APP访问地理位置", "暂不", "去设置", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }, false);

            SpannableString lbsFailText = new SpannableString("定位服务未开启  马上开启");
            // Characters 0 to 7, the message and two spaces, are drawn dark. The rest, the
            // call-to-action, uses the accent colour.
            lbsFailText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            lbsFailText.setSpan(new ForegroundColorSpan(Color.parseColor("#2cc7c5")), 7, lbsFailText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            lbs_fail.setText(lbsFailText);

            //定位开关（定位服务）
            lbs_fail.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Queries two app-op codes with the fine-location permission name as a fallback. A
            // result of -1 from a failed or unsupported lookup is not 1, so it counts as not
            // refused.
            int gpsStatus = checkOp(context, 2, "android:fine_location");
            int mode = checkOp(context, 1, "android:fine_location");
            // Only a result of exactly 1 from either check takes the permission-settings branch.
            // Any other value offers a retry instead.
            if (1 != gpsStatus && 1 != mode) { //定位权限未被拒绝
                lbs_fail.setText("定位失败，请检查网络重试");
                lbs_fail.setTextColor(context.getResources().getColor(R.color.topbar_title));
                lbs_fail.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        lbs_fail.setText("正在定位…");
                        lbs_fail.setTextColor(context.getResources().getColor(R.color.topbar_btn));
                        LocationHelper.getInstance().startLocation(Global.getAppContext(),new GaodeLoacationMannger.OnLocationReceivedListener() {
                            @Override
                            public void onLocationReceived(LocationModel location) {
                                //定位更新显示
                                initLbsTitle(context);
                            }
                        });
                    }
                });
            } else {
                //定位权限已关闭，提示去设置
                AlertDialogCommonUtil.showTwoButtonDialogTitleText(mActivity, "定位权限已关闭", "请在设置中确保定位权限开启，并且允许新氧APP访问地理位置", "暂不", "去设置", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // On every API level from GINGERBREAD up, it opens this app's details page
                        // in system settings. The FROYO branch targets the older settings
                        // component by class name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                        }
                        context.startActivity(intent);
                    }
                }, false);
                SpannableString lbsFailText = new SpannableString("定位权限未开启  马上开启");
                lbsFailText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                lbsFailText.setSpan(new ForegroundColorSpan(Color.parseColor("#2cc7c5")), 7, lbsFailText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                lbs_fail.setText(lbsFailText);

                //定位权限（应用设置）
                lbs_fail.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Opens this app's details page. If that activity is missing, it retries
                        // with the general settings action and clears the package URI, which that
                        // action does not take.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            intent.setAction(Settings.ACTION_SETTINGS).setData(null);
                            try {
                                context.startActivity(intent);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    //定位服务是否开启
    public static boolean isLocServiceEnable(Context context) {

        // Returns true when either the GPS or the network provider is enabled. Assumes the
        // location service is present.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gps || network;
    }


    //定位权限
    public static int checkOp(Context context, int op, String permissionStr) {

        // Below KITKAT it always returns -1. From KITKAT up it calls AppOpsManager's checkOp(int,
        // int, String) through reflection, passing the op code, the caller's uid and this package
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
            Class managerClass = manager.getClass();

            try {
                Class[] parameterTypes = new Class[3];
                parameterTypes[0] = Integer.TYPE;
                parameterTypes[1] = Integer.TYPE;
                parameterTypes[2] = String.class;

                Method checkOpMethod = managerClass.getDeclaredMethod("checkOp", parameterTypes);
                Object locationPermissionInt[] = new Object[3];
                locationPermissionInt[0] = op;
                // Outside an incoming binder call, Binder.getCallingUid returns this process's own
                // uid.
                locationPermissionInt[1] = Binder.getCallingUid();
                locationPermissionInt[2] = context.getPackageName();

                return (Integer) checkOpMethod.invoke(manager, locationPermissionInt);
            } catch (Exception e) {
                e.printStackTrace();

                // If reflection fails on API level M or higher, it falls back to
                // AppOpsManagerCompat.noteOp with the permission string and the app's uid. On
                // lower levels it returns -1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    return AppOpsManagerCompat.noteOp(context, permissionStr,
                            context.getApplicationInfo().uid, context.getPackageName());

                return -1;
            }
        } else {
            return -1;
        }
    }
}
