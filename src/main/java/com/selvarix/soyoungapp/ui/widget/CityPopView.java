/*
 * A two-level city picker. A vertical list of provinces drives a two-column grid of their cities,
 * and choosing an entry reports a comma-joined id pair and a display text to an OnSelectListener.
 * The constructor or updateData calls initViews, which inflates the layout and puts a "最近访问" group
 * built from the cached history at the top. It then finds the province flagged "1", wires both
 * adapters and finally calls restoreSelection to fill cityModels. When the top bar is shown, the
 * located city can be picked directly; if there is none, checkLocationPermission checks the
 * network, the location providers and the app-op modes to choose a hint or a settings dialog.
 * Choices made with the top bar shown and a listener set, other than the default city name, are
 * pushed to the front of the cached history, which is capped at eight entries.
 */
package com.selvarix.soyoungapp.ui.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import com.fenberex.location.LocationClient.LocationCallback;
import com.fenberex.location.LocationResult;
import com.fenberex.common.config.AppConfig;
import com.fenberex.common.utils.AppUtils;
import com.fenberex.common.utils.CacheUtils;
import com.fenberex.common.utils.StringUtils;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.FenberexStatisticHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CityPopView extends LinearLayout implements ExpandableContent {
	private OnSelectListener selectListener;

	private RecyclerView provinceList;
	private RecyclerView cityList;

	private ProvinceAdapter provinceAdapter;
	private CityAdapter cityAdapter;


	/**
	 * Recently chosen cities, newest first, loaded from the "city_history" cache key. It can
	 * become null after loading, so every reader checks for null before use.
	 */
	private List<ProvinceListModel> historyModels=new ArrayList<>();

	/**
	 * Top-level rows. The list passed in is stored by reference, so adding the history group at
	 * index 0 also changes the caller's list.
	 */
	private List<ProvinceListModel> provinceModels = new ArrayList<>();
	/**
	 * Backing list of cityAdapter. It is cleared and refilled in place so the adapter keeps the
	 * same reference.
	 */
	private List<ProvinceListModel> cityModels = new ArrayList<>();
	/**
	 * Index of the first province whose selected flag is "1", or 0 if none is flagged.
	 * selectedCityIndex is never reassigned in this class and stays 0.
	 */
	private int selectedProvinceIndex = 0;
	private int selectedCityIndex = 0;

	/**
	 * The province whose children currently fill cityModels. City clicks read its name and id, so
	 * it must change together with cityModels.
	 */
	private int currentProvinceIndex = 0;


	// 如果点击 查看城市 不选择城市  显示内容

	private String showText = "";
	private SyTextView gpsCityView;
	private SyTextView lbsFailView;
	private RecyclerView.LayoutManager provinceLayoutManager;
	private RecyclerView.LayoutManager cityLayoutManager;

	public CityPopView(Context context, List<ProvinceListModel> list) {
		this(context, list, false);
	}

	/**
	 * When true, the location bar is shown and choices are written to the history.
	 */
	private boolean showTopLayout = false;
	public CityPopView(Context context, List<ProvinceListModel> list, boolean isOpen) {
		super(context);
		this.provinceModels = list;
		this.showTopLayout = isOpen;
		initViews(context);
	}


	/**
	 * Runs initViews again on the new list, which inflates the layout again. The selected province
	 * index keeps its previous value unless the new list flags another province.
	 */
	public void updateData(Context context, List<ProvinceListModel> list, boolean isOpen) {
		this.provinceModels = list;
		this.showTopLayout = isOpen;
		initViews(context);
	}

	/**
	 * Constructor used for layout inflation. It does not call initViews, so the adapters stay null
	 * until updateData runs.
	 */
	public CityPopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The list, if any, is cleared first, so a failed parse leaves it empty (or null). parseArray
	 * can yield null for absent data, which is why callers test for null as well as empty.
	 */
	public void loadHistory(Context context) {
		if(historyModels!=null)historyModels.clear();
		try {
			String history = CacheUtils.getString(context, "city_history");
			historyModels = JSON.parseArray(history, ProvinceListModel.class);
		} catch (Exception e) {
		}
	}

	/**
	 * Moves the chosen entry to the front, trims the list to eight and writes it to the cache. It
	 * then makes sure provinceModels has a "最近访问" group that points at the updated list. Example:
	 * history [A,B,C] and choosing B gives [B,A,C].
	 */
	private void saveHistory(Context context, String id, String name) {
		// Never records the default city name, and records nothing when the top bar is hidden.
		if(StringUtils.isEqual(name, AppConfig.getInstance().defaultCityName)||!showTopLayout){
			return;
		}
		ProvinceListModel model = new ProvinceListModel();
		model.setId(id);
		model.setName(name);

		// Removes any entry with the same id so each city appears only once. The id is
		// dereferenced here, so it must not be null when the history is non-empty.
		if(historyModels!=null&&historyModels.size()>0){
			for(int i = 0; i < historyModels.size(); i++){
				if(id.equals(historyModels.get(i).getId())){
					historyModels.remove(i);
					break;
				}
			}
		}
		if(historyModels==null){
			historyModels=new ArrayList<>();
		}
		historyModels.add(0,model);

		// Keeps the eight newest entries. The copy is made before clear() because subList is a
		// view of the list that is about to be cleared.
		if(historyModels.size()>8){
			List temp=new ArrayList();
			temp.addAll(historyModels.subList(0,8));
			historyModels.clear();
			historyModels.addAll(temp);
		}

		CacheUtils.putString(context, "city_history", JSON.toJSONString(historyModels));

		if(historyModels==null||historyModels.size()<1)return;
		ProvinceListModel history = new ProvinceListModel();
		history.setSon(historyModels);
		history.setName("最近访问");
		history.setId("");
		boolean contain = false;
		// Finds an existing history group by name and reuses it, so repeated choices do not stack
		// duplicate history rows.
		for(int i = 0; i < provinceModels.size(); i++){
			if("最近访问".equals(provinceModels.get(i).getName())){
				contain = true;
				provinceModels.get(i).setSon(historyModels);
				break;
			}
		}
		if(!contain){
			provinceModels.add(0,history);
		}
	}

	/**
	 * If AppConfig has a located city other than "全部城市", shows it as a tappable shortcut.
	 * Otherwise it shows the failure hint and lets checkLocationPermission choose its text and
	 * action. It is also the callback target after a retried location request.
	 */
	private void refreshLocation(Context context) {
		if (!TextUtils.isEmpty(AppConfig.getInstance().locationCity) && !"全部城市".equals(AppConfig.getInstance().locationCity)) {
			gpsCityView.setVisibility(VISIBLE);
			lbsFailView.setVisibility(GONE);
			gpsCityView.setText(AppConfig.getInstance().locationCity);
			gpsCityView.setOnClickListener(new BaseOnClickListener() {
				@Override
				public void onViewClick(View view) {

					StatisticModel statisticModel =
						FenberexStatisticHelper.getStatisticModel().setType("0").setEventName("choose_location:location").setParams().build();
					FenberexStatistic.getInstance().postEvent(statisticModel);

					String city = AppConfig.getInstance().locationCity;
					if ("北京市".equals(AppConfig.getInstance().locationCity)) { // 北京比较特殊
						city = "北京";
					}



					// The located city id fills both halves of the pair, the same shape used for
					// provinces without children. For example, id 12 gives "12,12".
					String cityId = AppConfig.getInstance().locationCityId + "," + AppConfig.getInstance().locationCityId;
					// History is saved only when a listener is set to receive the choice.
					if (selectListener != null) {
						saveHistory(context, AppConfig.getInstance().locationCityId, city);
						selectListener.onSelect(cityId, city);
					}
				}
			});
		} else {
			gpsCityView.setVisibility(GONE);
			lbsFailView.setVisibility(VISIBLE);
			checkLocationPermission(context);
		}
	}

	/**
	 * Builds the whole view from provinceModels. It must run after provinceModels and
	 * showTopLayout are set, because the history group, the top bar and the initial selection all
	 * read them.
	 */
	private void initViews(final Context context) {
		LayoutInflater layoutInflater =
			(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_city_pop, this, true);
		loadHistory(context);
		// Adds the history group at the top with an empty id. Its children are the cached entries,
		// so tapping it shows them in the grid.
		if(historyModels!=null&&historyModels.size()>0){
			ProvinceListModel history = new ProvinceListModel();
			history.setSon(historyModels);
			history.setName("最近访问");
			history.setId("");
			provinceModels.add(0,history);
		}


		LinearLayout topLL = (LinearLayout) findViewById(R.id.top_ll);
		gpsCityView = (SyTextView) findViewById(R.id.gps_city);
		lbsFailView = (SyTextView) findViewById(R.id.lbs_fail);
		if (showTopLayout) {
			topLL.setVisibility(VISIBLE);
			refreshLocation(context);
		} else {
			topLL.setVisibility(GONE);
		}

		// Picks the first province flagged "1". If none is flagged, the earlier index is kept (0
		// on first build).
		for (int i = 0; i < provinceModels.size(); i++) {
			if ("1".equals(provinceModels.get(i).getSelected())) {
				selectedProvinceIndex = i;
				break;
			}
		}

		provinceList = (RecyclerView) findViewById(R.id.listView);
		cityList = (RecyclerView) findViewById(R.id.listView2);

		provinceAdapter =
			new ProvinceAdapter(context, provinceModels, R.drawable.choose_eara_item_selector,
				R.drawable.choose_eara_item_selector, 1);
		provinceAdapter.setTextSize(13.0F);
		provinceLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		provinceList.setLayoutManager(provinceLayoutManager);
		provinceList.setAdapter(provinceAdapter);
		provinceAdapter.setOnItemClickListener(new ItemClickListeners.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {


				StatisticModel statisticModel =
					FenberexStatisticHelper.getStatisticModel().setType("0").setEventName("choose_location:levelone")
						.setParams("serial_num", String.valueOf(position + 1), "city1", provinceModels.get(position)
							.getName()).build();
				FenberexStatistic.getInstance().postEvent(statisticModel);




				// A province counts as a leaf when it has no children, or when its only child's
				// name contains the province name (for example, province "X" whose sole child is
				// "X市"). A leaf is reported directly instead of listing its cities.
				if (null == provinceModels.get(position).getSon()
					|| provinceModels.get(position).getSon().size() <= 0
					|| (provinceModels.get(position).getSon().size() == 1
					&& provinceModels.get(position)
					.getSon()
					.get(0)
					.getName()
					.contains(provinceModels.get(position)
						.getName()))) { // 没有二级数据

					// Empties the grid so no stale cities stay visible after a leaf choice.
					cityModels.clear();
					cityAdapter.notifyDataSetChanged();

					String name = provinceModels.get(position).getName();
					if (TextUtils.isEmpty(name)) { // 没有选择一级城市
						showText = context.getString(R.string.remark_filter_2);
					} else {
						showText = name;
					}
					// A leaf province reports its own id twice; for example, id 5 gives "5,5".
					// Concatenating with "" turns a null id into the text "null".
					String parent_id = "" + provinceModels.get(position).getId();
					String cityId = parent_id + "," + parent_id;
					if (selectListener != null) {
						saveHistory(context, parent_id, showText);
						selectListener.onSelect(cityId, showText);
					}
				} else {
					// This is the only place a province tap moves currentProvinceIndex, so later
					// city clicks resolve against this province.
					currentProvinceIndex = position;
					cityModels.clear();
					cityModels.addAll(provinceModels.get(position).getSon());
					// The grid adapter is set to non-selectable while the history group is open,
					// and selectable for any other province.
					cityAdapter.setSelectable(!"最近访问".equals(provinceModels.get(position).getName()));
					cityAdapter.notifyDataSetChanged();
				}



			}
		});

		cityAdapter =
			new CityAdapter(context, cityModels, R.drawable.choose_plate_item_selector,
				R.drawable.choose_plate_item_selector, 2);
		cityAdapter.setTextSize(13.0F);
		cityAdapter.setSelectedIndex(selectedCityIndex);
		// Lays out the cities two per row with 7dp of spacing between items.
		cityLayoutManager = new GridLayoutManager(context, 2);

		cityList.setLayoutManager(cityLayoutManager);
		cityList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(context, 7.0F)));

		cityList.setAdapter(cityAdapter);
		cityAdapter.setOnItemClickListener(new ItemClickListeners.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

				// Any failure while building the event or the result is printed and swallowed, so
				// a bad index leaves the choice unreported.
				try {
					StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setType("0")
						.setEventName("choose_location:leveltwo")
						.setParams("serial_num", String.valueOf(position + 1), "city1",
							provinceModels.get(currentProvinceIndex).getName(), "city2",
							cityModels.get(position).getName())
						.build();
					FenberexStatistic.getInstance().postEvent(statisticModel);

					showText = cityModels.get(position).getName();
					String parent_id = "" + provinceModels.get(currentProvinceIndex).getId();
					String child_id = "" + cityModels.get(position).getId();
					// The pair is province id then city id, for example "3,301". For history
					// entries the province id is empty, which gives ",301".
					String cityId = parent_id + "," + child_id;

					// A child id of "0" or a name of "全部" stands for the whole province, so the
					// province name is shown instead.
					if ("0".equals(child_id) || "全部".equals(showText)) {
						showText = provinceModels.get(currentProvinceIndex).getName();
					}
					if (selectListener != null) {
						// History stores only the child id, not the pair.
						saveHistory(context, child_id, showText);
						selectListener.onSelect(cityId, showText);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// selectedCityIndex is 0, so this shows the first city only if cityModels already holds
		// entries. On first build cityModels is still empty and showText stays "".
		if (selectedCityIndex < cityModels.size()) {
			showText = cityModels.get(selectedCityIndex).getName();
		}

		// Must run last, after both adapters exist.
		restoreSelection();
	}

	/**
	 * Re-applies the remembered province, refills the grid with its children and highlights the
	 * first child flagged "1". The chosen province's child list must not be null, because addAll
	 * is called on it.
	 */
	public void restoreSelection() {
		provinceAdapter.setSelectedIndex(selectedProvinceIndex);
		currentProvinceIndex = selectedProvinceIndex;
		cityModels.clear();
		cityModels.addAll(provinceModels.get(selectedProvinceIndex).getSon());
		for (int i = 0; i < cityModels.size(); i++) {
			if ("1".equals(cityModels.get(i).getSelected())) {
				cityAdapter.selectItem(i);
				break;
			}
		}

	}

	/**
	 * Selects a province by index and highlights every child flagged "1". Unlike restoreSelection,
	 * it keeps looping after a match and then notifies the grid. Each child's selected value is
	 * dereferenced, so it must not be null.
	 */
	public void setDefaultSelect(int provinceSelectIndex) {
		provinceAdapter.selectItem(provinceSelectIndex);
		currentProvinceIndex = provinceSelectIndex;
		cityModels.clear();
		cityModels.addAll(provinceModels.get(provinceSelectIndex).getSon());
		for (int i = 0; i < provinceModels.get(provinceSelectIndex).getSon().size(); i++) {
			if (provinceModels.get(provinceSelectIndex)
				.getSon()
				.get(i)
				.getSelected()
				.equals("1")) {
				cityAdapter.selectItem(i);
			}
		}
		cityAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the display text of the last choice, or the text set during initViews.
	 */
	public String getShowText() {
		return showText;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.selectListener = listener;
	}

	/**
	 * ids has the form "provinceId,cityId"; content is the text to display.
	 */
	public interface OnSelectListener {

		void onSelect(String ids, String content);
	}

	@Override
	public void onExpand() {

	}

	@Override
	public void onCollapse() {

	}

	/**
	 * 检查定位权限
	 */

	public void checkLocationPermission(final Context context) {
		// Checks in order: no network, location providers off, then app-op modes. Each branch sets
		// lbsFailView's text and click action. The context is cast to Activity, so it must be one.
		if (!DensityUtils.isNetworkConnected((Activity) context)) {
			lbsFailView.setText("定位失败，请检查网络重试");
			lbsFailView.setTextColor(context.getResources().getColor(R.color.topbar_title));
			// Tapping retries the location request. The callback re-enters refreshLocation, which
			// calls this method again if the city is still unknown.
			lbsFailView.setOnClickListener(new BaseOnClickListener() {

				@Override
				public void onViewClick(View view) {
					lbsFailView.setText("正在定位…");
					lbsFailView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
					AppConfig.getInstance()
						.requestLocation(AppUtils.getContext(), new LocationCallback() {

							@Override
							public void onLocationResult(LocationResult result) {
								refreshLocation(context);
							}
						});
				}
			});
		} else if (!isLocationServiceEnabled(context)) {
			// Shows a dialog with a dismiss button and a settings button, and also turns the hint
			// into a link to the same location settings.
			AlertDialogUtils.show2BtnDialog(context, "定位服务已关闭",
				"请在设置中确保定位服务开启，并且允许示例APP访问地理位置", "暂不", "去设置",
				new BaseOnClickListener() {

					@Override
					public void onViewClick(View view) {
						AlertDialogUtils.dissDialog();
					}
				}, new BaseOnClickListener() {

					@Override
					public void onViewClick(View view) {
						Intent i = new Intent();
						i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// If no activity handles the location-settings action, falls back to the
						// general settings screen.
						try {
							context.startActivity(i);
						} catch (ActivityNotFoundException e) {
							i.setAction(Settings.ACTION_SETTINGS);
							try {
								context.startActivity(i);
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
				});
			// Characters 0 to 6 ("定位服务未开启") get the dark colour; from index 7 on, the two spaces
			// and "马上开启" get the accent colour.
			SpannableString spannableString = new SpannableString("定位服务未开启  马上开启");
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(
				new ForegroundColorSpan(Color.parseColor("#2cc7c5")),
				7, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			lbsFailView.setText(spannableString);
			lbsFailView.setOnClickListener(new BaseOnClickListener() {

				@Override
				public void onViewClick(View view) {
					Intent i = new Intent();
					i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						context.startActivity(i);
					} catch (ActivityNotFoundException e) {
						i.setAction(Settings.ACTION_SETTINGS);
						try {
							context.startActivity(i);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				}
			});
		} else {

			// Reads the modes of app-op codes 2 and 1 through checkAppOp. Only MODE_IGNORED counts
			// as denied, so the -1 that checkAppOp returns when it cannot read a mode is treated
			// as allowed.
			int mode =
				checkAppOp(context, 2, "android:fine_location");
			int mode2 =
				checkAppOp(context, 1, "android:fine_location");
			if (AppOpsManagerCompat.MODE_IGNORED != mode
				&& AppOpsManagerCompat.MODE_IGNORED != mode2) {
				lbsFailView.setText("定位失败，请检查网络重试");
				lbsFailView.setTextColor(context.getResources().getColor(R.color.topbar_title));
				lbsFailView.setOnClickListener(new BaseOnClickListener() {

					@Override
					public void onViewClick(View view) {
						lbsFailView.setText("正在定位…");
						lbsFailView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
						AppConfig.getInstance()
							.requestLocation(AppUtils.getContext(), new LocationCallback() {

								@Override
								public void onLocationResult(LocationResult result) {
									refreshLocation(context);
								}
							});
					}
				});
			} else {
				AlertDialogUtils.show2BtnDialog(context, "定位权限已关闭",
					"请在设置中确保定位权限开启，并且允许示例APP访问地理位置", "暂不", "去设置",
					new BaseOnClickListener() {

						@Override
						public void onViewClick(View view) {
							AlertDialogUtils.dissDialog();
						}
					}, new BaseOnClickListener() {

						@Override
						public void onViewClick(View view) {
							Intent i = new Intent();
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// On Gingerbread and later, opens this app's details page in settings.
							// Older devices open the legacy installed-app details screen and pass
							// the package name as an extra.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
								i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								i.setData(Uri.fromParts("package", context.getPackageName(), null));
							} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
								i.setAction(Intent.ACTION_VIEW);
								i.setClassName("com.android.settings",
									"com.android.settings.InstalledAppDetails");
								i.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
							}
							context.startActivity(i);
						}
					});
				SpannableString spannableString = new SpannableString("定位服务未开启  马上开启");
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(
					new ForegroundColorSpan(Color.parseColor("#2cc7c5")),
					7, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				lbsFailView.setText(spannableString);
				lbsFailView.setOnClickListener(new BaseOnClickListener() {

					@Override
					public void onViewClick(View view) {
						Intent i = new Intent();
						i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							context.startActivity(i);
						} catch (ActivityNotFoundException e) {
							i.setAction(Settings.ACTION_SETTINGS);
							try {
								context.startActivity(i);
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
				});
			}
		}
	}

	// 检测设备GPS是否开启
	public static boolean isLocationServiceEnabled(Context context) {
		// Returns true when either the GPS provider or the network provider is enabled.
		LocationManager locationManager =
			(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); // GPS定位
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); // 网络定位
		return gps || network;
	}

	/**
	 * Reads an app-op mode by calling checkOp(int, int, String) on the app-ops service through
	 * reflection. It returns -1 below KitKat, and also when reflection fails before M.
	 */
	public static int checkAppOp(Context context, int op, String opName) {
		int mode = -1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
			Class aClass = systemService.getClass();
			try {
				Method checkOp =
					aClass.getDeclaredMethod("checkOp", int.class, int.class, String.class);
				// Passes Binder.getCallingUid() as the uid; outside a binder call this is the
				// process's own uid.
				mode = (Integer) checkOp.invoke(systemService, op, Binder.getCallingUid(), context.getPackageName());
			} catch (Exception e) {
				e.printStackTrace();
				// On M and later, a reflection failure falls back to AppOpsManagerCompat.noteOp
				// with the op name and the app's own uid.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					mode =
						AppOpsManagerCompat.noteOp(context, opName, context.getApplicationInfo().uid,
							context.getPackageName());
				}

			}
		}
		return mode;
	}

}
