/*
 * Shows one destination on an AMap map, marks it with a round cover-image marker and plans a
 * driving route to it from the device's current position, with shortcuts that hand the address to
 * two external map apps. The destination comes from launch extras or from query parameters of a
 * view URI. Given coordinates are parsed directly; otherwise the address is geocoded
 * asynchronously. Once the marker exists, setupInfoWindow labels it and calls showRoute, and the
 * first usable location fix also calls showRoute. calculateRoute waits until both endPoint and
 * startPoint are set, so whichever arrives second starts the single route search. Location
 * permission is checked on every resume, and when permission or the location service is missing,
 * the prompt layout steers the user to settings.
 */
package amap;

import amap.overlay.DrivingRouteOverlay;
import amap.overlay.WalkRouteOverlay;
import amap.util.AMapUtil;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.AppOpsManagerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenberex.common.AppManager;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.AppIsInstallUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

import java.lang.reflect.Method;

/**
 * Registered under a router path, so it can be opened by path as well as through launch. It acts
 * as its own map, route-search, geocode and location listener, registered in bindMapListeners,
 * initViews, resolveEndpoint and enableMyLocation.
 */
@Route(path = "/app/walk_route")
public class WalkRouteActivity extends BaseActivity implements AMap.OnMapClickListener, AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener, AMap.OnMapLoadedListener,
        AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Fetched once from mapView in initViews; all markers, overlays, camera moves and map
     * listeners go through it.
     */
    private AMap aMap;
    private MapView mapView;
    private Context appContext;
    private RouteSearch routeSearch;
    /**
     * Current device position. It stays null until the first fix with a nonzero latitude reaches
     * onMyLocationChange, and while it is null calculateRoute does nothing beyond moving the
     * camera.
     */
    private LatLonPoint startPoint = null;
    /**
     * Destination, set from parsed coordinates in resolveEndpoint or from the first geocode match.
     * It stays null if parsing fails or geocoding finds nothing, and then no marker or route
     * appears.
     */
    private LatLonPoint endPoint = null;
    private WalkRouteResult walkRouteResult;
    private DriveRouteResult driveRouteResult;
    private RxPermissions permissions;
    /**
     * Codes compared against the mode argument of calculateRoute; showRoute passes driveMode.
     */
    private final int walkMode = 3;
    private final int driveMode = 2;
    private ProgressDialog progDialog = null;
    private WalkRouteOverlay walkRouteOverlay;
    /**
     * Starts true and is cleared when a search is issued. Nothing sets it back, so calculateRoute
     * sends at most one route query per activity, even though showRoute is reached from both the
     * marker path and the location path.
     */
    private boolean routePending = true;
    /**
     * Filled by readIntentExtras. getStringExtra and getQueryParameter return null for absent
     * keys, which is why lat and lng are tested with TextUtils.isEmpty, covering both null and
     * empty.
     */
    private String hospitalAddress = "", hospitalName = "", coverUrl = "", latText = "", lngText = "";
    private MyLocationStyle myLocationStyle;
    private UiSettings uiSettings;
    private GeocodeSearch geocodeSearch;
    private TopBar topBar;
    private ImageView lbsIcon, zoomInButton, zoomOutButton;
    private LinearLayout noLbsPermissionLayout;
    private SyTextView lbsTitleText, lbsSubtextText;
    /**
     * Only read from plain launch extras; on the view-URI path they keep 0 and null.
     */
    private int type;
    private String id;
    /**
     * Recreated on each showNavigationPopup call; the cancel button dismisses the instance most
     * recently shown.
     */
    private SupportPopupWindow navigationPopup;

    /**
     * Opens the route map for the given place.
     *
     * @param context     Activity context
     * @param hosAddress  Hospital address
     * @param name        Hospital name
     * @param hosImageUrl Hospital image URL
     * @param xAxis       Latitude
     * @param yAxis       Longitude
     * @param type        Type
     * @param id          Id
     */
    public static void launch(Context context, String hosAddress, String name, String hosImageUrl, String xAxis, String yAxis,
                              int type, String id) {
        // Extra keys must match those read in the non-view branch of readIntentExtras.
        Intent mapIntent = new Intent(context, WalkRouteActivity.class);
        mapIntent.putExtra("address", hosAddress);
        mapIntent.putExtra("name", name);
        mapIntent.putExtra("cover", hosImageUrl);
        // xAxis is stored as latitude and yAxis as longitude; resolveEndpoint passes them to
        // LatLonPoint in that order.
        mapIntent.putExtra("lat", xAxis);
        mapIntent.putExtra("lng", yAxis);
        mapIntent.putExtra("type", type);
        mapIntent.putExtra("id", id);
        context.startActivity(mapIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_activity);
        appContext = getApplicationContext();
        mapView = findViewById(R.id.route_map);
        // The MapView gets onCreate with the saved state before initViews calls getMap on it.
        mapView.onCreate(savedInstanceState);
        // Extras are read before initViews because the top bar title is set from hospitalName.
        readIntentExtras();
        initViews();
        // Must exist before onResume calls requestLocationPermission.
        permissions = new RxPermissions(this);
        // Runs after initViews because both the marker path and the geocode path use aMap.
        resolveEndpoint();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            // A direct ACTION_VIEW intent, or one forwarded with from_action_view, takes its
            // values from the query string of original_uri; type and id are not read on that path.
            boolean isViewAction = Intent.ACTION_VIEW.equals(getIntent().getAction());
            boolean fromViewAction = getIntent().getBooleanExtra("from_action_view", false);
            if (isViewAction || fromViewAction) {
                Uri uri = Uri.parse(getIntent().getStringExtra("original_uri"));
                if (uri != null) {
                    hospitalAddress = uri.getQueryParameter("hospital_address");
                    hospitalName = uri.getQueryParameter("hospital_name");
                    coverUrl = uri.getQueryParameter("imageUrl");
                    latText = uri.getQueryParameter("lat");
                    lngText = uri.getQueryParameter("lng");
                }
            }else{
                hospitalAddress = getIntent().getStringExtra("address");
                hospitalName = getIntent().getStringExtra("name");
                coverUrl = getIntent().getStringExtra("cover");
                latText = getIntent().getStringExtra("lat");
                lngText = getIntent().getStringExtra("lng");
                type = getIntent().getIntExtra("type", 0);
                id = getIntent().getStringExtra("id");
            }
        }
    }

    /**
     * Called from onResume, so coming back from settings with the permission granted hides the
     * prompt and enables the location layer without another tap.
     */
    private void requestLocationPermission() {
        if (permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            noLbsPermissionLayout.setVisibility(View.GONE);
            enableMyLocation();
        } else {
            noLbsPermissionLayout.setVisibility(View.VISIBLE);
            // This click action can later be replaced by updateLocationPrompt when the location
            // layer reports no usable fix.
            noLbsPermissionLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // RxPermissions shows the system request and emits true when the permission is
                    // granted.
                    permissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(b -> {
                        handlePermissionResult(b);
                    });
                }

                private void handlePermissionResult(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        enableMyLocation();
                    } else {
                        // On denial, both dialog buttons end in exitApp; the second button opens
                        // the app settings first.
                        AlertDialogCommonUtil.showTwoButtonDialog(WalkRouteActivity.this, R.string.help_text,
                                com.fenberex.common.R.string.splash_permission_multi_hint,
                                R.string.exit, R.string.seetings,
                                (dialog, which) -> {
                                    AppManager.getInstance();
                                    AppManager.exitApp(WalkRouteActivity.this);
                                }, (dialog, which) -> {
                                    AlertDialogUtil.openAppSettings(WalkRouteActivity.this);
                                    AppManager.getInstance();
                                    AppManager.exitApp(WalkRouteActivity.this);
                                }, false);
                    }
                }
            });
        }
    }

    private void resolveEndpoint() {
        try {
            // Coordinates take precedence over the address. Example: lat " 39.9 " and lng "116.4"
            // are trimmed and parsed into a point, and the marker is placed at once without any
            // geocode request.
            if (!TextUtils.isEmpty(latText) && !TextUtils.isEmpty(lngText)) {
                endPoint = new LatLonPoint(Double.valueOf(latText.trim()), Double.valueOf(lngText.trim()));
                showEndpointMarker();
            } else {
                // Without both coordinates, the address is geocoded. The result arrives in
                // onGeocodeSearched, which sets endPoint and places the marker; the second
                // GeocodeQuery argument is the city to search in.
                geocodeSearch = new GeocodeSearch(this);
                geocodeSearch.setOnGeocodeSearchListener(this);
                GeocodeQuery query = new GeocodeQuery(hospitalAddress, "010");
                geocodeSearch.getFromLocationNameAsyn(query);
            }
        } catch (Exception e) {
            // A non-numeric value such as "abc" makes Double.valueOf throw NumberFormatException.
            // It is only logged, so endPoint stays null and neither marker nor route appears.
            LogUtils.e("经纬度传值有问题！！");
        }
    }

    /**
     * Enables the map's my-location layer with a custom icon and a half-transparent accuracy
     * circle, polling every 1000 ms. Each update reaches onMyLocationChange, which is what
     * supplies startPoint.
     */
    private void enableMyLocation() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(1000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon));
        myLocationStyle.strokeColor(context.getResources().getColor(com.fenberex.common.R.color.color_73dacf_half));
        myLocationStyle.radiusFillColor(context.getResources().getColor(com.fenberex.common.R.color.color_73dacf_half));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(this);
    }

    private void initViews() {
        // getMap is only called while aMap is still null.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The info window adapter and info window click listener bound here are replaced later by
        // setupInfoWindow.
        bindMapListeners();
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        topBar = findViewById(com.fenberex.module_task.R.id.topBar);
        lbsIcon = findViewById(R.id.lbs_icon);
        zoomInButton = findViewById(R.id.zoom_in);
        zoomOutButton = findViewById(R.id.zoom_out);
        noLbsPermissionLayout = findViewById(R.id.no_lbs_permission);
        uiSettings = aMap.getUiSettings();
        // Compass, rotation gestures and the built-in zoom controls are off; the custom buttons
        // below step the zoom one level per tap, without animation.
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        lbsTitleText = findViewById(R.id.lbs_title);
        lbsSubtextText = findViewById(R.id.lbs_subtext);
        topBar.setCenterTitle(hospitalName);
        topBar.setLeftImg(getResources().getDrawable(com.fenberex.common.R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightImg(getResources().getDrawable(R.drawable.top_more_b));
        zoomInButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                aMap.moveCamera(CameraUpdateFactory.zoomIn());
            }
        });
        zoomOutButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                aMap.moveCamera(CameraUpdateFactory.zoomOut());
            }
        });
        lbsIcon.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Re-centres on the latest device position at zoom 13, the same level used for the
                // destination; before the first fix the tap does nothing.
                if (startPoint != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(startPoint), 13));
                }
            }
        });
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                showNavigationPopup();
            }
        });
    }

    private void showNavigationPopup() {
        // The chooser appears when at least one of the two map apps, checked by package name, is
        // installed. Each row is visible only when its app is installed; with neither installed, a
        // toast is shown instead.
        if (AppIsInstallUtils.isAppInstalled(context, "com.baidu.BaiduMap") || AppIsInstallUtils.isAppInstalled(context, "com.autonavi.minimap")) {
            View view = getLayoutInflater().inflate(R.layout.map_guide_pop, null, false);
            navigationPopup = new SupportPopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            navigationPopup.setAnimationStyle(com.fenberex.common.R.style.PopupWindowAnimation);
            // A background drawable is set so that, together with setOutsideTouchable below,
            // touches outside the popup can dismiss it.
            navigationPopup.setBackgroundDrawable(new BitmapDrawable());
            SyTextView gaodeMap = view.findViewById(R.id.gaode_map);
            SyTextView gaodeMapLine = view.findViewById(R.id.gaode_map_line);
            SyTextView baiduMap = view.findViewById(R.id.baidu_map);
            SyTextView baiduMapLine = view.findViewById(R.id.baidu_map_line);
            SyTextView cancelView = view.findViewById(R.id.cancel);
            if (AppIsInstallUtils.isAppInstalled(context, "com.baidu.BaiduMap")) {
                baiduMap.setVisibility(View.VISIBLE);
                baiduMapLine.setVisibility(View.VISIBLE);
            } else {
                baiduMap.setVisibility(View.GONE);
                baiduMapLine.setVisibility(View.GONE);
            }
            baiduMap.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (AppIsInstallUtils.isAppInstalled(context, "com.baidu.BaiduMap")) {
                        // Remembers this row's choice as 1; the info window click reads map_select
                        // to skip the chooser when both apps are installed.
                        SharedPreferenceUtils.putInt(context, "map_select", 1);
                        Intent intent = new Intent();
                        // The address is URI-encoded so spaces and non-ASCII characters survive as
                        // a query parameter.
                        intent.setData(Uri.parse("baidumap://map/geocoder?src=openApiDemo&address=" + Uri.encode(hospitalAddress)));
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(context, "你未安装百度地图...");
                    }
                }
            });
            if (AppIsInstallUtils.isAppInstalled(context, "com.autonavi.minimap")) {
                gaodeMap.setVisibility(View.VISIBLE);
                gaodeMapLine.setVisibility(View.VISIBLE);
            } else {
                gaodeMap.setVisibility(View.GONE);
                gaodeMapLine.setVisibility(View.GONE);
            }
            gaodeMap.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (AppIsInstallUtils.isAppInstalled(context, "com.autonavi.minimap")) {
                        // Stores 2, the other value the info window click recognises.
                        SharedPreferenceUtils.putInt(context, "map_select", 2);
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("androidamap://poi?sourceApplication=softname&keywords=" + Uri.encode(hospitalAddress)));
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(context, "你未安装高德地图...");
                    }
                }
            });
            cancelView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    navigationPopup.dismiss();
                }
            });
            navigationPopup.setOutsideTouchable(true);
            navigationPopup.setFocusable(true);
            navigationPopup.setTouchable(true);
            // Drops down full width directly below the top bar.
            navigationPopup.showAsDropDown(topBar, 0, 0);
        } else {
            ToastUtils.showShortToast(context, "你未安装任何地图软件...");
        }
    }

    /**
     * Paired with unbindMapListeners, which onDestroy calls.
     */
    private void bindMapListeners() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapLoadedListener(this);
    }

    private void unbindMapListeners() {
        aMap.setOnMapClickListener(null);
        aMap.setOnMarkerClickListener(null);
        aMap.setOnInfoWindowClickListener(null);
        aMap.setInfoWindowAdapter(null);
        aMap.setOnMapLoadedListener(null);
    }

    /**
     * One dialog is reused for the whole activity; hideProgress dismisses it when a route result
     * arrives or the activity is destroyed.
     */
    private void showProgress() {
        if (progDialog == null){
            progDialog = new ProgressDialog(this);
        }
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    private void hideProgress() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * Kept as fields so the Glide callbacks can fill the view and turn it into an icon after
     * showEndpointMarker has returned.
     */
    View endpointView;
    ImageView hospitalImage;
    Marker endpointMarker;

    /**
     * Called once endPoint is known. The marker is only added from the Glide callbacks, so it
     * appears after the cover has either loaded or failed.
     */
    private void showEndpointMarker() {
        endpointView = LayoutInflater.from(appContext).inflate(R.layout.amap_endpoint_layout, null);
        hospitalImage = endpointView.findViewById(R.id.hos_pic);
        // Load the cover round, then place it as the end point marker
        GlideApp.with(context)
                .load(coverUrl)
                .priority(Priority.HIGH)
                .centerCrop()
                .placeholder(R.drawable.my_user_noral_bg)
                .transform(new CircleCrop())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure, the view is used as it was inflated, without the cover
                        // image.
                        endpointMarker = aMap.addMarker(new MarkerOptions()
                                .position(AMapUtil.convertToLatLng(endPoint))
                                .icon(BitmapDescriptorFactory.fromView(endpointView)));
                        setupInfoWindow();
                        // Returning false lets Glide continue its normal failure handling for the
                        // preload target.
                        return false;
                    }

                    // This runs only when the cover loads. If the load fails, onLoadFailed places
                    // the marker without the cover instead.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The drawable must be set before fromView, which renders the view into a
                        // bitmap at that moment; changes to the view afterwards would not show on
                        // the marker.
                        hospitalImage.setImageDrawable(resource);
                        endpointMarker = aMap.addMarker(new MarkerOptions()
                                .position(AMapUtil.convertToLatLng(endPoint))
                                .icon(BitmapDescriptorFactory.fromView(endpointView)));
                        setupInfoWindow();
                        return false;
                    }
                }).preload();
    }

    /**
     * Inflated on the first getInfoWindow call and reused after that, so the name and address
     * shown are the values at that first call.
     */
    View infoWindowView = null;
    SyTextView infoNameText, infoAddressText;

    /**
     * Replaces the adapter and info window listener that bindMapListeners installed with ones that
     * show the name and address and open an external map. It relies on endpointMarker already
     * being assigned.
     */
    private void setupInfoWindow() {
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                if (infoWindowView == null) {
                    infoWindowView = LayoutInflater.from(context).inflate(R.layout.custom_info_window, null);
                    infoNameText = infoWindowView.findViewById(com.fenberex.common.R.id.name);
                    infoAddressText = infoWindowView.findViewById(com.fenberex.common.R.id.address);
                    infoNameText.setText(hospitalName);
                    infoAddressText.setText(hospitalAddress);
                }
                return infoWindowView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Not used while getInfoWindow above returns a complete view.
                return null;
            }
        });
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Tracks the tap before any app is opened.
                statisticBuilder.setAction("map_location:guidance")
                        .setActionParams(new String[0])
                        .setExtraFlag("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                // With only one app installed, that app opens directly. With both installed,
                // map_select chooses: 1 or 2 picks an app, and any other value, such as the
                // default 0, shows the chooser. Example: a user who earlier picked the second row
                // in the chooser has 2 stored and goes straight to that app.
                if (AppIsInstallUtils.isAppInstalled(context, "com.baidu.BaiduMap") ||
                        AppIsInstallUtils.isAppInstalled(context, "com.autonavi.minimap")) {
                    if (AppIsInstallUtils.isAppInstalled(context, "com.baidu.BaiduMap") &&
                            !AppIsInstallUtils.isAppInstalled(context, "com.autonavi.minimap")) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("baidumap://map/geocoder?src=openApiDemo&address=" + Uri.encode(hospitalAddress)));
                        startActivity(intent);
                    } else if (!AppIsInstallUtils.isAppInstalled(context, "com.baidu.BaiduMap") &&
                            AppIsInstallUtils.isAppInstalled(context, "com.autonavi.minimap")) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("androidamap://poi?sourceApplication=softname&keywords=" + Uri.encode(hospitalAddress)));
                        startActivity(intent);
                    } else {
                        if (SharedPreferenceUtils.getInt2(context, "map_select",
                                0) == 1) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("baidumap://map/geocoder?src=openApiDemo&address=" + Uri.encode(hospitalAddress)));
                            startActivity(intent);
                        } else if (SharedPreferenceUtils.getInt2(context, "map_select",
                                0) == 2) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("androidamap://poi?sourceApplication=softname&keywords=" + Uri.encode(hospitalAddress)));
                            startActivity(intent);
                        } else {
                            showNavigationPopup();
                        }
                    }
                } else {
                    ToastUtils.showShortToast(context, "你未安装百度地图和高德地图...");
                }
            }
        });
        // endpointMarker is assigned just before this call in onResourceReady or onLoadFailed. The
        // info window must be shown before showRoute so the destination is labelled while the
        // route search runs.
        endpointMarker.showInfoWindow();
        showRoute();
    }

    /**
     * Set once a driving route is drawn; after that, showRoute returns without touching the camera
     * or the search.
     */
    private boolean routeDrawn = false;

    /**
     * Displays route
     */
    public void showRoute() {
        if (routeDrawn) return;
        // The second argument is passed unchanged to DriveRouteQuery as its mode.
        calculateRoute(driveMode, 0);
        mapView.setVisibility(View.VISIBLE);
    }

    /**
     * Displays driving route results
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The progress dialog from calculateRoute is dismissed before the result is checked,
        // whatever the outcome.
        hideProgress();
        // clear removes everything added to the map, including the endpoint marker, before the
        // route overlay is drawn.
        aMap.clear();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    // Only the first returned path is drawn.
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            appContext, aMap, drivePath, coverUrl,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisible(false);
                    drivingRouteOverlay.setColorfulLine(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // The camera ends centred on the destination at zoom 13 rather than fitted to
                    // the whole route.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(endPoint), 13));
                    routeDrawn = true;
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.showShortToast(appContext, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtils.showShortToast(appContext, "对不起，没有搜索到相关数据！");
            }
        } else {
            // Any code other than 1000 is shown as a bare number in a toast.
            ToastUtils.showShortToast(getApplicationContext(), errorCode + "");
        }
    }

    /**
     * Walking route planning result
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        hideProgress();
        aMap.clear();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    walkRouteResult = result;
                    final WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    // Any earlier walking overlay is removed before the field is replaced.
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }
                    walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    walkRouteOverlay.addToMap();
                    // Unlike the driving result, the camera here is fitted to the span of the
                    // route.
                    walkRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.showShortToast(appContext, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtils.showShortToast(appContext, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtils.showShortToast(getApplicationContext(), errorCode + "");
        }
    }

    /**
     * Route planning query
     *
     * @param mode driving or walking
     * @param type route search type
     */
    public void calculateRoute(int mode, int type) {
        // With no destination there is nothing to show, so the camera does not move either.
        if (endPoint == null) {
            return;
        }
        // The camera centres on the destination even when the search cannot start yet, so the
        // first call from the marker path shows the destination while the device position is still
        // unknown.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(endPoint), 13));
        if (startPoint == null) {
            return;
        }
        // Only the first call that has both points gets past this check.
        if (!routePending) {
            return;
        }
        routePending = false;
        showProgress();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        if (mode == walkMode) {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            routeSearch.calculateWalkRouteAsyn(query);
        } else if (mode == driveMode) {
            // No waypoints, avoid areas or avoid road are given; type is passed as the drive mode.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, type, null,
                    null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    /**
     * In effect only until setupInfoWindow installs its own adapter; returning null from both
     * methods leaves the map's default window.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map apply its default marker click handling.
        return false;
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int errorCode) {
        // Only the first match is used. With a null result or an empty list nothing happens, and
        // errorCode is not checked.
        if (result != null && result.getGeocodeAddressList() != null && !result.getGeocodeAddressList().isEmpty()) {
            GeocodeAddress address = result.getGeocodeAddressList().get(0);
            endPoint = address.getLatLonPoint();
            showEndpointMarker();
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        // A latitude of exactly 0.0 counts as no fix. Later fixes only refresh startPoint, which
        // the location button re-centres on; the route is not searched again.
        if (startPoint != null) {
            if (location != null && 0.0 != location.getLatitude()) {
                startPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            } else {
                return;
            }
        } else {
            // First usable fix: hide the prompt and try the route, which starts if endPoint is
            // already known.
            if (location != null && 0.0 != location.getLatitude()) {
                startPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                noLbsPermissionLayout.setVisibility(View.GONE);
                showRoute();
            } else {
                // With no first fix, the prompt stays visible and updateLocationPrompt chooses
                // what a tap on it does.
                noLbsPermissionLayout.setVisibility(View.VISIBLE);
                updateLocationPrompt();
            }
        }
    }

    /**
     * True when either the GPS provider or the network provider is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }

    /**
     * This returns the app-op mode for op and this package, read through reflection on
     * AppOpsManager.checkOp. If reflection fails on M or later, it falls back to noteOp with the
     * op name in permissionOp. Below KitKat, or when both calls fail, it returns -1.
     */
    public static int checkAppOp(Context context, final int op, final String permissionOp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Object aom = context.getSystemService(Context.APP_OPS_SERVICE);
            final Class<?> appOpsClass = aom.getClass();
            try {
                // checkOp is looked up by its int, int, String signature and called with the
                // calling uid and this package.
                final Method checkOpMethod = appOpsClass.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                return (int) checkOpMethod.invoke(aom, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // noteOp is given the op name from permissionOp and the app's own uid.
                    return AppOpsManagerCompat.noteOp(context, permissionOp, context.getApplicationInfo().uid, context.getPackageName());
                }
            }
        }
        return -1;
    }

    /**
     * Sets the prompt's click action. With location services off, it opens the location source
     * settings; otherwise, if either app-op check returns 1, it opens the app details screen; in
     * any other case it shows the exit-or-settings dialog.
     */
    public void updateLocationPrompt() {
        if (!isLocationEnabled(this)) {
            noLbsPermissionLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    //GPS setup
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // Fall back to the general settings when the location settings screen is missing
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Both ops share one op name for the noteOp fallback. A -1 result, returned below
            // KitKat or after both calls fail, falls through to the dialog branch.
            int gpsMode = checkAppOp(this, 2, "android:fine_location");
            int fineLocationMode = checkAppOp(this, 1, "android:fine_location");
            if (1 == gpsMode || 1 == fineLocationMode) {
                noLbsPermissionLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From Gingerbread on, the details screen for this package is opened.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        context.startActivity(intent);
                    }
                });
            } else {
                noLbsPermissionLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        AlertDialogCommonUtil.showTwoButtonDialog(WalkRouteActivity.this, R.string.help_text,
                                com.fenberex.common.R.string.splash_permission_multi_hint,
                                R.string.exit, R.string.seetings,
                                (dialog, which) -> {
                                    AppManager.getInstance();
                                    AppManager.exitApp(WalkRouteActivity.this);
                                }, (dialog, which) -> {
                                    AlertDialogUtil.openAppSettings(WalkRouteActivity.this);
                                    AppManager.getInstance();
                                    AppManager.exitApp(WalkRouteActivity.this);
                                }, false);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        // Page tracking and the permission check both run on every resume, including the first one
        // after onCreate.
        super.onResume();
        statisticBuilder.setPage("map_location",
                LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        // MapView needs each lifecycle call forwarded from the activity.
        mapView.onResume();
        // Runs after mapView.onResume so the location layer is enabled on a resumed map.
        requestLocationPermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are cleared before the map view is destroyed, so later map, route, geocode or
        // location callbacks no longer reach this activity.
        unbindMapListeners();
        aMap.setOnMyLocationChangeListener(null);
        routeSearch.setRouteSearchListener(null);
        if (geocodeSearch != null) {
            geocodeSearch.setOnGeocodeSearchListener(null);
        }
        // Dismisses a dialog that is still open because a search was pending.
        hideProgress();
        mapView.onDestroy();
    }
}
