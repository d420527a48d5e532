/*
 * Builds a two-pane city picker: a vertical list of first-level entries beside a two-column grid
 * of the clicked entry's children, with an optional header that shows the located city or a hint
 * explaining why location failed. Clicks go through addHistory, which keeps up to eight recent
 * picks in shared preferences and as a "最近访问" (recently visited) group at the top of provinceList,
 * and then to OnSelectListener.getValue as an "id,id" string plus a display name. provinceList,
 * childList and the index fields are shared by the click listeners, syncSelection, selectProvince
 * and setDefaultSelect. initViews must run, through the list constructors or setProvinceData,
 * before any method that touches the adapters.
 */
package com.fenberex.component_data.widget;

import android.app.Activity;
import android.app.AppOpsManager;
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.fenberex.baidumap.LocationModel;
import com.fenberex.common.divider.CitySpaceItemDecoration;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.GaodeLoacationMannger;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.StringUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.adapter.CityPopViewAdapter;
import com.fenberex.component_data.adapter.CityPopViewChildAdapter;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.listener.TextAdapter;
import com.fenberex.component_data.listener.ViewBaseAction;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 二级筛选
 */

public class CityPopView extends LinearLayout implements ViewBaseAction {

    private List<ProvinceListModel> historyList = new ArrayList();// 历史记录列表
    private List<ProvinceListModel> provinceList = new ArrayList();// 一级列表
    private List<ProvinceListModel> childList = new ArrayList();//二级列表
    private int selectedProvinceIndex = 0; // 一级菜单选中位置缓存
    private int selectedChildIndex = 0;    // 二级菜单选中位置缓存
    /**
     * Unlike selectedProvinceIndex, which is taken once from the data, this follows the
     * first-level entry whose children the grid shows; child clicks read it to build the first
     * half of the reported "provinceId,childId" value.
     */
    private int clickedProvinceIndex = 0;  // 当前点击的一级菜单位置
    private String showText = "";          // 当前显示的城市名称
    private boolean showLocation = false;  // 是否显示定位数据

    private OnSelectListener selectListener;

    private CityPopViewAdapter adapter;
    private RecyclerView listView;
    private RecyclerView.LayoutManager listLayoutManager;
    private CityPopViewChildAdapter childAdapter;
    private RecyclerView childListView;
    private RecyclerView.LayoutManager childLayoutManager;

    // 定位标识
    private SyTextView gpsCityView;
    private SyTextView lbsFailView;

    /**
     * Every call site passes the comma-joined id pair as showContent and the display name as
     * showValue, for example getValue("P,C", "name").
     */
    public interface OnSelectListener {
        public void getValue(String showContent, String showValue);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public CityPopView(Context context, List<ProvinceListModel> provinceList) {
        this(context, provinceList, false);
    }

    /**
     * The caller's list is stored, not copied, and initViews may insert the recent-visit group
     * into it at index 0, so the caller sees that change.
     */
    public CityPopView(Context context, List<ProvinceListModel> provinceList, boolean showLocation) {
        super(context);
        this.provinceList = provinceList;
        this.showLocation = showLocation;
        initViews(context);
    }

    /**
     * Does not inflate anything or create the adapters; setProvinceData must be called before
     * syncSelection, selectProvince or setDefaultSelect.
     */
    public CityPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 判断定位权限
     */
    public static int checkAppOp(Context context, int appOpCode, String permissionOp) {
        // Returns an AppOpsManager mode. Below KITKAT the result is always -1. On KITKAT and later
        // it first calls the hidden checkOp(int, int, String) through reflection with the calling
        // uid. If that throws, it falls back on M and later to AppOpsManagerCompat.noteOp with the
        // permission op string and the app's uid; otherwise it returns -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Object appOps = context.getSystemService("appops");
            Class appOpsClass = appOps.getClass();
            try {
                Method checkOpMethod = appOpsClass.getDeclaredMethod("checkOp", new Class[]{int.class, int.class, String.class});
                // The reflected method returns a boxed Integer, which is unboxed here as the mode.
                return (Integer) checkOpMethod.invoke(appOps, appOpCode, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return -1;
        }
        // Reached only when the reflective call failed on KITKAT or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return AppOpsManagerCompat.noteOp(context, permissionOp, context.getApplicationInfo().uid, context.getPackageName());
        }
        return -1;
    }

    private void addHistory(Context context, String id, String ids) {
        // Skips everything when the picked name equals the helper's current cityName, or when the
        // location header is off. In either case nothing is persisted and provinceList is left
        // unchanged.
        if (!StringUtils.isEqual(ids, LocationHelper.getInstance().cityName) && showLocation) {
            ProvinceListModel provinceModel = new ProvinceListModel();
            provinceModel.setId(id);
            provinceModel.setName(ids);
            // Duplicates are matched by id, not by name. Only the first match is removed, so
            // picking an id that is already in the list moves it to the front instead of listing
            // it twice.
            if (historyList != null && historyList.size() > 0) {
                for (int i = 0; i < historyList.size(); i++) {
                    if (id.equals(historyList.get(i).getId())) {
                        historyList.remove(i);
                        break;
                    }
                }
            }
            if (historyList == null) {
                historyList = new ArrayList<>();
            }
            historyList.add(0, provinceModel);

            // With eight stored entries and a new id, the list grows to nine. The newest eight
            // (indices 0 to 7) are kept and the oldest is dropped. The sublist is copied out first
            // because it is a view backed by historyList, and clearing the backing list would
            // break the view.
            if (historyList.size() > 8) {
                List<ProvinceListModel> list = new ArrayList<>();
                list.addAll(historyList.subList(0, 8));
                historyList.clear();
                historyList.addAll(list);
            }
            // Persisted as a fastjson array under "city_history", the same key loadHistory reads
            // back.
            SharedPreferenceUtils.putString(context, "city_history", JSON.toJSONString(historyList));
            if (historyList != null && historyList.size() > 0) {
                ProvinceListModel model = new ProvinceListModel();
                model.setSon(historyList);
                model.setName("最近访问");
                model.setId("");
                boolean isHaveHistory = false;
                // Reuses an existing recent-visit group by name if there is one, so repeated picks
                // update its children instead of adding a second group.
                for (int i = 0; i < provinceList.size(); i++) {

                    if ("最近访问".equals(provinceList.get(i).getName())) {
                        isHaveHistory = true;
                        provinceList.get(i).setSon(historyList);
                        break;
                    }
                }
                if (!isHaveHistory) {
                    provinceList.add(0, model);

                }
            }
        }
    }

    /**
     * True if either the GPS or the network provider is enabled. Only the system-wide switch is
     * checked here; per-app permission is checked separately through checkAppOp.
     */
    public static boolean isLocationEnabled(Context mContext) {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * 更新定位城市信息
     * @param context 主机
     */
    private void updateLocationView(Context context) {
        // A blank name or "全部城市" (all cities) counts as no located city. In that case the failure
        // hint is shown and refreshLocationState decides its text and click action.
        if (!TextUtils.isEmpty(LocationHelper.getInstance().locationCityName) && !"全部城市".equals(LocationHelper.getInstance().locationCityName)) {
            gpsCityView.setVisibility(View.VISIBLE);
            lbsFailView.setVisibility(View.GONE);
            gpsCityView.setText(LocationHelper.getInstance().locationCityName);
            gpsCityView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    StatisticModel model = FenberexStatisticHelper.getInstance().setFlag("0")
                            .setFromAction("choose_location:location")
                            .setParams(new String[0])
                            .build();
                    FenberexStatistic.getInstance().track(model);

                    String city_name = LocationHelper.getInstance().locationCityName;
                    // Maps "北京市" to "北京" so that the reported name matches the shorter form. The
                    // id pair still uses the location city id for both halves.
                    if ("北京市".equals(LocationHelper.getInstance().locationCityName)) {
                        city_name = "北京";
                    }
                    String str = LocationHelper.getInstance().locationCityId + "," + LocationHelper.getInstance().locationCityId;
                    // History is written only when a listener is set, so a tap with no listener
                    // does nothing beyond the tracking call.
                    if (selectListener != null) {
                        addHistory(context, LocationHelper.getInstance().locationCityId, city_name);
                        selectListener.getValue(str, city_name);
                    }
                }
            });
        } else {
            gpsCityView.setVisibility(View.GONE);
            lbsFailView.setVisibility(View.VISIBLE);
            refreshLocationState(context);
        }
    }

    /**
     * Runs every setup step in order: load history, put the recent-visit group at the front, show
     * or hide the location header, choose the default first-level index, wire both lists, then
     * sync the selection. The history group is inserted before the default index is chosen, so
     * that index already counts the group.
     */
    private void initViews(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.view_city_pop, this,
                true);
        // 取历史记录
        loadHistory(context);
        // historyList may be null after loadHistory when nothing is stored, hence the null check
        // before building the group.
        if (historyList != null && historyList.size() > 0) {
            ProvinceListModel model = new ProvinceListModel();
            model.setSon(historyList);
            model.setName("最近访问");
            model.setId("");
            boolean isHaveHistory = false;
            for (int i = 0; i < provinceList.size(); i++) {

                if ("最近访问".equals(provinceList.get(i).getName())) {
                    isHaveHistory = true;
                    provinceList.get(i).setSon(historyList);
                    break;
                }
            }
            if (!isHaveHistory) {
                provinceList.add(0, model);
            }
        }


        LinearLayout listView1 = (LinearLayout) findViewById(R.id.listView_layout);
        listView1.setBackgroundResource(R.color.white);

        LinearLayout topLl = (LinearLayout) findViewById(R.id.top_ll);
        gpsCityView = (SyTextView) findViewById(R.id.gps_city);
        lbsFailView = (SyTextView) findViewById(R.id.lbs_fail);

        // updateLocationView needs gpsCityView and lbsFailView, so it runs only after they are
        // looked up above.
        if (showLocation) {
            topLl.setVisibility(View.VISIBLE);
            updateLocationView(context);
        } else {
            topLl.setVisibility(View.GONE);
        }

        // The first entry flagged "1" becomes the default. With no flagged entry the index stays
        // at 0, which may be the recent-visit group.
        for (int i = 0; i < provinceList.size(); i++) {
            if ("1".equals(provinceList.get(i).getSelected())) {
                selectedProvinceIndex = i;
                break;
            }
        }

        this.listView = (RecyclerView) findViewById(R.id.listView);
        this.childListView = (RecyclerView) findViewById(R.id.listView2);
        adapter = new CityPopViewAdapter(context, provinceList, R.drawable.choose_eara_item_selector, R.drawable.choose_eara_item_selector, 1);
        adapter.setTextSize(13);
        listLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(listLayoutManager);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // serial_num is one-based, so the first row reports "1".
                StatisticModel statisticModel = FenberexStatisticHelper.getInstance()
                        .setFlag("0")
                        .setFromAction("choose_location:levelone")
                        .setParams("serial_num", String.valueOf(position + 1), "city1", provinceList.get(position).getName())
                        .build();

                FenberexStatistic.getInstance().track(statisticModel);

                // Three cases. When the entry has a single child whose name contains the entry's
                // own name, the entry is picked directly. When it has several children, only the
                // grid is filled. When it has no children, the entry itself is picked.
                if (provinceList.get(position).getSon() != null && provinceList.get(position).getSon().size() > 0) {
                    clickedProvinceIndex = position;
                    // Example: an entry named "北京" whose only child is "北京市" counts as a direct
                    // pick. The grid shows that child as selected and the listener gets "P,P",
                    // where P is the entry's own id.
                    if (provinceList.get(position).getSon().size() == 1 && provinceList.get(position).getSon().get(0).getName().contains(provinceList.get(position).getName())) {
                        childList.clear();
                        childList.addAll(provinceList.get(position).getSon());
                        //最近访问不能点同级
                        childAdapter.setSelectable(!"最近访问".equals(provinceList.get(position).getName()));
                        childAdapter.selectPosition(0);
                        childAdapter.notifyDataSetChanged();
                        String show = provinceList.get(position).getName();
                        if (TextUtils.isEmpty(show)) {
                            // An empty name falls back to the string resource remark_filter_2 for
                            // the displayed text.
                            showText = context.getString(R.string.remark_filter_2);
                        } else {
                            showText = show;
                        }
                        // The id is concatenated with an empty string, so a null id becomes the
                        // text "null" instead of throwing.
                        String provinceId = provinceList.get(position).getId() + "";
                        String ids = provinceId + "," + provinceId;
                        if (selectListener != null) {
                            addHistory(context, provinceId, showText);
                            selectListener.getValue(ids, showText);
                        }
                    } else {
                        // This branch does not notify the listener; the choice is completed by a
                        // tap in the child grid.
                        childList.clear();
                        childList.addAll(provinceList.get(position).getSon());
                        childAdapter.setSelectable(!"最近访问".equals(provinceList.get(position).getName()));
                        childAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The grid is cleared, but childAdapter is not notified on this path.
                    childList.clear();
                    String show = provinceList.get(position).getName();
                    if (TextUtils.isEmpty(show)) {
                        showText = context.getString(R.string.remark_filter_2);
                    } else {
                        showText = show;
                    }
                    String provinceId = provinceList.get(position).getId() + "";
                    String ids = provinceId + "," + provinceId;
                    if (selectListener != null) {
                        addHistory(context, provinceId, showText);
                        selectListener.getValue(ids, showText);
                    }
                }
            }
        });
        // Created after the first-level click listener is registered. That listener uses
        // childAdapter only when a click arrives, by which time this field is set.
        childAdapter = new CityPopViewChildAdapter(context, childList, R.drawable.choose_plate_item_selector, R.drawable.choose_plate_item_selector, 2);
        childAdapter.setTextSize(13);
        childAdapter.setSelectedPosition(selectedChildIndex);
        // Two columns, with a spacing of 7dp converted to pixels for the current screen density.
        childLayoutManager = new GridLayoutManager(context, 2);
        childListView.setLayoutManager(childLayoutManager);
        // 计算item间的间距
        int space = SystemUtils.dip2px(context, 7f);
        childListView.addItemDecoration(new CitySpaceItemDecoration(space));
        childListView.setAdapter(childAdapter);

        childAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    StatisticModel statisticModel = FenberexStatisticHelper.getInstance()
                            .setFlag("0")
                            .setFromAction("choose_location:leveltwo")
                            .setParams("serial_num", String.valueOf(position + 1),
                                    "city1", provinceList.get(clickedProvinceIndex).getName(),
                                    "city2", childList.get(position).getName())
                            .build();

                    FenberexStatistic.getInstance().track(statisticModel);

                    showText = childList.get(position).getName();
                    // The reported value is "provinceId,childId". The province comes from
                    // clickedProvinceIndex, the province whose children the grid shows. The
                    // try block turns any index or null failure into a logged stack trace instead
                    // of a crash.
                    String provinceId = provinceList.get(clickedProvinceIndex).getId() + "";
                    String childId = childList.get(position).getId() + "";
                    String ids = provinceId + "," + childId;
                    if (selectListener != null) {
                        // History records the child's id and name, not the first-level entry's, so
                        // the recent-visit group lists the child.
                        addHistory(context, childId, showText);
                        selectListener.getValue(ids, showText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Reads childList as it stands before syncSelection refills it. On a first build the list
        // is empty, so showText keeps its current value.
        if (selectedChildIndex < childList.size()) {
            showText = childList.get(selectedChildIndex).getName();
        }
        syncSelection();
    }

    /**
     * 同步选中状态
     */
    public void syncSelection() {
        adapter.setSelectedPosition(selectedProvinceIndex);
        clickedProvinceIndex = selectedProvinceIndex;
        childList.clear();
        // A null child list leaves the grid empty instead of failing.
        if (provinceList.get(selectedProvinceIndex).getSon() != null)
            childList.addAll(provinceList.get(selectedProvinceIndex).getSon());
        for (int i = 0; i < childList.size(); i++) {
            if ("1".equals(childList.get(i).getSelected())) {
                childAdapter.selectPosition(i);
                break;
            } else {
                continue;
            }
        }
    }

    /**
     * 选中province
     *
     * @param location
     * @param isGps
     */
    public void selectProvince(int location, String isGps) {
        adapter.selectItem(location);
        clickedProvinceIndex = location;
        childList.clear();
        childList.addAll(provinceList.get(location).getSon());
        for (int i = 0; i < provinceList.get(location).getSon().size(); i++) {
            if (!TextUtils.isEmpty(isGps) && "0".equals(isGps)) {
                if ("全部城市".equals(provinceList.get(location).getSon().get(i).getName())) {
                    childAdapter.selectPosition(i);
                }
            } else {
                if ("1".equals(provinceList.get(location).getSon().get(i).getSelected())) {
                    childAdapter.selectPosition(i);
                }
            }
        }
        childAdapter.notifyDataSetChanged();
    }

    /**
     * 设置省份列表
     */
    public void setProvinceData(Context context, List<ProvinceListModel> provinceList, boolean showLocation) {
        this.provinceList = provinceList;
        this.showLocation = showLocation;
        initViews(context);
    }

    /**
     * Reads the JSON array stored by addHistory. Callers must handle a null historyList
     * afterwards.
     */
    public void loadHistory(Context context) {
        if (historyList != null) {
            historyList.clear();
        }
        try {
            // historyList is replaced by the parsed list, which may be null when nothing is
            // stored. A parse error leaves the cleared list (or null) in place. initViews and
            // addHistory both check for null before using it.
            List<ProvinceListModel> list = JSON.parseArray(SharedPreferenceUtils.getString(context, "city_history"), ProvinceListModel.class);
            this.historyList = list;
        } catch (Exception e) {

        }
    }

    /**
     * 刷新定位权限状态
     */
    public void refreshLocationState(Context context) {
        // The context must be an Activity, because the cast fails otherwise. The checks run in a
        // fixed order (network, system location switch, per-app operation mode), and the first
        // failing check sets the hint and returns.
        final Activity mactivity = (Activity) context;
        if (!SystemUtils.isNetworkAvailable(mactivity)) {
            lbsFailView.setText("定位失败，请检查网络重试");
            lbsFailView.setTextColor(context.getResources().getColor(R.color.topbar_title));
            lbsFailView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    lbsFailView.setText("正在定位…");
                    lbsFailView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
                    // A retry starts location with the application context. When a result arrives,
                    // updateLocationView runs again, which either shows the city or comes back
                    // here.
                    LocationHelper.getInstance().startLocation(Global.getAppContext(), new GaodeLoacationMannger.OnLocationReceivedListener() {
                        @Override
                        public void onLocationReceived(LocationModel event) {
                            updateLocationView(context);
                        }
                    });
                }
            });
            return;
        }

        //判断有没有全局的定位权限
        if (!isLocationEnabled(context)) {
            // The "暂不" button gets no listener and only closes the dialog. "去设置" opens the
            // location source settings.
            AlertDialogCommonUtil.showTwoButtonDialogTitleText(mactivity,
                    "定位服务已关闭", "请在设置中确保定位服务开启，并且允许示例APP访问地理位置", "暂不", "去设置", null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Some devices have no location settings screen; the general settings
                            // screen is tried next, and a second failure is only logged.
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                intent.setAction(Settings.ACTION_SETTINGS);
                                try {
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, false);
            // "定位服务未开启" is seven characters, so span 0–7 colours it and span 7 to 13 colours the
            // two spaces and "马上开启" in the second colour.
            SpannableString ss = new SpannableString("定位服务未开启" + "  马上开启");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,
                    7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2cc7c5")),
                    7, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            lbsFailView.setText(ss);
            lbsFailView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return;
        }

        //有定位权限，判断本app是否开启定位权限（op 2 与 op 1）
        int gps_mode = checkAppOp(context, 2, "android:fine_location");
        int gps_mode1 = checkAppOp(context, 1, "android:fine_location");
        if (AppOpsManager.MODE_IGNORED == gps_mode || AppOpsManager.MODE_IGNORED == gps_mode1) {
            AlertDialogCommonUtil.showTwoButtonDialogTitleText(mactivity,
                    "定位权限已关闭", "请在设置中确保定位权限开启，并且允许示例APP访问地理位置", "暂不", "去设置", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // On GINGERBREAD and later this opens the app's own details page,
                            // addressed by a package URI. The FROYO branch names the settings
                            // component explicitly and passes the package as an extra.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                            }
                            context.startActivity(intent);
                        }
                    }, false);
            SpannableString ss = new SpannableString("定位权限未开启" + "  马上开启");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,
                    7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2cc7c5")),
                    7, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            lbsFailView.setText(ss);
            lbsFailView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // The general settings screen takes no package URI, so the data is cleared
                        // before the second attempt.
                        intent.setAction(Settings.ACTION_SETTINGS).setData(null);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return;
        } else {
            // Location is enabled and not denied, so the failure is reported as a network or retry
            // problem, with the same retry click as the no-network case.
            lbsFailView.setText("定位失败，请检查网络重试");
            lbsFailView.setTextColor(context.getResources().getColor(R.color.topbar_title));
            lbsFailView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    lbsFailView.setText("正在定位…");
                    lbsFailView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
                    LocationHelper.getInstance().startLocation(Global.getAppContext(), new GaodeLoacationMannger.OnLocationReceivedListener() {

                        @Override
                        public void onLocationReceived(LocationModel event) {
                            updateLocationView(context);
                        }
                    });
                }
            });
            return;
        }
    }

    /**
     * Returns the name of the last picked item, or the initial name taken from the data during
     * setup.
     */
    public String getShowText() {
        return showText;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /**
     * 设置默认选中
     *
     * @param position
     */
    public void setDefaultSelect(int position) {
        adapter.selectItem(position);
        clickedProvinceIndex = position;
        childList.clear();
        childList.addAll(provinceList.get(position).getSon());
        for (int i = 0; i < provinceList.get(position).getSon().size(); i++) {
            if ("1".equals(provinceList.get(position).getSon().get(i).getSelected())) {
                childAdapter.selectPosition(i);
            }
        }

        childAdapter.notifyDataSetChanged();
    }
}
