/*
 * Shows and edits a user's record card: a nickname, a gender, up to six photos, two home
 * locations, grids of done and wanted project tags, and two free-text fields. The launch intent's
 * "type" extra picks the starting mode, and onCreate binds the views, reads the intent and sends a
 * CardinfoRequest. Its response shows the empty state, fills the tag grids for a new card, or
 * parses the user, menu1 and card JSON and calls switchType. The mutable field type is shared
 * state: switchType, the top bar buttons and every response handler read and rewrite it, so one
 * screen flips between viewing and editing. Photos go from a bottom popup to the camera or
 * gallery, through onActivityResult and setBg into GenZoomPicTask, and genHandler then uploads the
 * file so mAddPicListener can store the returned URL at slot imgindex.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.fenberex.component_data.common_api.GetCityTask;
import com.fenberex.component_data.entity.CityModel;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.CityUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.beauty.task.GenZoomPicTask;
import com.selvarix.soyoungapp.net.CardinfoRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.net.old.RecordCardRequest;
import com.selvarix.soyoungapp.ui.main.model.RecordCardModel;
import com.selvarix.soyoungapp.userinfo.InfoUtils;
import com.selvarix.soyoungapp.userinfo.bean.Menu1;
import com.selvarix.soyoungapp.userinfo.bean.UserTitle;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.wheel.CityWheelAdapter;
import com.selvarix.soyoungapp.widget.wheel.OnWheelChangedListener;
import com.selvarix.soyoungapp.widget.wheel.WheelView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Registered with ARouter under this path, so other screens open it by route and pass an int extra
 * "type" (one of the mode constants below) and, for another user's card, a string extra
 * "other_uid".
 */
@Route(path = "/app/record_card_edit")
public class RecordCardEditActivity extends BaseActivity {
    /**
     * Buttons of the photo-source popup inflated in initPopup; photo also serves as the anchor
     * view whose window token showPop uses.
     */
    SyButton photo, dcmi, cancle;
    /**
     * Built once in initPopup at the end of onCreate, so it exists before any slot can be tapped
     * and showPop is called.
     */
    PopupWindow pop;
    LayoutInflater inflater;
    /**
     * Set from the intent in OTHER mode, or to the signed-in uid in ADD and ME modes, and passed
     * to every CardinfoRequest as the card owner.
     */
    String other_uid = ""; // 其他人id
    // 他人是否已关注
    boolean _isFollow = false;
    /**
     * cardModel, menu1List and userTitle are replaced on each successful card response; switchType
     * reads cardModel directly, so it must only run after a card has been parsed.
     */
    RecordCardModel cardModel;
    List<Menu1> menu1List;
    UserTitle userTitle;
    /**
     * ll_no_record and ll_normal are switched so that exactly one of them is visible: the empty
     * state or the card form.
     */
    private LinearLayout ll_no_record,ll_normal,ll_imgae2nd;
    /**
     * fix_item holds the done tags, drawn with tag_bg_n, and beauty_item holds the wanted tags,
     * drawn with tag_bg_p; addItemBtn compares its layout argument with these two fields to pick
     * which flag pre-checks a box.
     */
    private FlowLayout fix_item, beauty_item;
    private TopBar topBar;
    /**
     * diary_img1 to diary_img6 are photo slots 0 to 5; only the first three have a tip overlay,
     * which showTip toggles.
     */
    private ImageView diary_img1, diary_img2, diary_img3, diary_img4, diary_img5, diary_img6,
            diary_img1_tip, diary_img2_tip, diary_img3_tip, user_head;
    /**
     * The editable widgets; each has an s_ twin text view that is shown instead in the view modes.
     * nick also serves as the view handed to hideKeyboard.
     */
    private SyEditText nick, describe, ed_say;
    private SyRadioButton radio_man, radio_woman;
    private SyTextView location_first, location_second, s_nick, s_describe, s_location_first, s_location_second, s_ed_say, user_name, focus, tv_info;
    private SyButton bt_create;
    private RelativeLayout rl_title;
    private ScrollView scroll;
    /**
     * Holds -1 until getIntentData reads the intent, and -1 stays when the intent lacks the "type"
     * extra.
     */
    private int type = -1;
    /**
     * Screen modes: ADD creates a card, ME shows the signed-in user's card, EDIT edits an existing
     * card, OTHER shows another user's card. The values are not in workflow order, so compare by
     * name only.
     */
    public final static int ME = 1;
    public final static int OTHER = 3;
    public final static int ADD = 0;
    public final static int EDIT = 2;

    /**
     * Request codes for picking a photo: the tens digit is slot number 1 to 6 and the units digit
     * is 0 for the gallery and 1 for the camera, so DCIM_IMG3 is 30 and CAMER_IMG3 is 31. SHOW_IMG
     * is the code for the image viewer.
     */
    public final static int DCIM_IMG1 = 10;
    public final static int DCIM_IMG2 = 20;
    public final static int DCIM_IMG3 = 30;
    public final static int DCIM_IMG4 = 40;
    public final static int DCIM_IMG5 = 50;
    public final static int DCIM_IMG6 = 60;
    public final static int CAMER_IMG1 = 11;
    public final static int CAMER_IMG2 = 21;
    public final static int CAMER_IMG3 = 31;
    public final static int CAMER_IMG4 = 41;
    public final static int CAMER_IMG5 = 51;
    public final static int CAMER_IMG6 = 61;
    public final static int SHOW_IMG = 90;

    /**
     * The camera writes its full-size picture here, and setBg later rebuilds the same path from
     * this folder plus picName.
     */
    private final static File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM");

    /**
     * Wheel state for the location dialog; citys is reassigned or cleared as the province changes,
     * and the listeners read the field, so they always see the current list.
     */
    CityWheelAdapter cityAdapter;
    CityWheelAdapter provinceAdapter;
    List<CityModel> citys = new ArrayList<CityModel>();
    /**
     * provinceString and cityString follow the wheels as they move, and locationString is the text
     * built when the dialog is confirmed.
     */
    String provinceString, cityString, areaString, locationString;
    WheelView cityView, provinceView;

    /**
     * Runs on the main thread when GetCityTask posts its message. It builds the province list with
     * a placeholder entry of id 0 at index 0, so wheel index i maps to CityUtils.provinces index i
     * - 1; for example, wheel index 3 loads the cities of CityUtils.provinces.get(2).
     */
    Handler provinceHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception while building the wheels is caught and dropped, and the city listener
            // below is still attached afterwards.
            try {
                final List<CityModel> provinces = new ArrayList<CityModel>();
                final CityModel model = new CityModel();
                model.setName(getString(R.string.whatever));
                model.setFullname(getString(R.string.whatever));
                model.setId(0);
                provinces.add(model);
                provinces.addAll(CityUtils.provinces);
                // 省份
                provinceAdapter = new CityWheelAdapter(provinces);
                provinceView.setAdapter(provinceAdapter);
                // Restores the last confirmed selection; provinceIndex and cityIndex change only
                // when the dialog's OK button is pressed.
                provinceView.setCurrentItem(provinceIndex);
                // 市区
                if (provinceIndex == 0) {
                    citys.clear();
                    citys.add(model);
                } else {
                    citys = CityUtils.getChildCities(context,CityUtils.provinces.get(provinceIndex - 1).getId());
                }
                cityAdapter = new CityWheelAdapter(citys);
                cityView.setAdapter(cityAdapter);
                cityView.setCurrentItem(cityIndex);
                // Seeds the strings from the restored selection, so pressing OK without scrolling
                // still yields location text.
                provinceString = provinces.get(provinceIndex).getFullname();
                cityString = citys.get(cityIndex).getFullname();
                // Moving the province wheel writes only the tentative t_ fields, reloads the city
                // list for that province, and resets the city wheel to its first entry, so a city
                // from another province can never stay selected.
                provinceView.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        t_provinceIndex = newValue;
                        provinceString = provinces.get(newValue).getFullname();
                        t_provinceId = provinces.get(newValue).getId();
                        // An id of 0 marks the placeholder entry added at index 0 above.
                        if (t_provinceId == 0) {
                            // 市区
                            citys.clear();
                            citys.add(model);
                        } else {
                            // newValue - 1 skips the placeholder, matching the offset of the
                            // provinces list.
                            citys = CityUtils.getChildCities(context,CityUtils.provinces.get(newValue - 1).getId());
                        }
                        cityAdapter = new CityWheelAdapter(citys);
                        cityView.setAdapter(cityAdapter);
                        cityView.setCurrentItem(0);
                        cityString = citys.get(0).getFullname();
                        t_cityId = citys.get(0).getId();
                        t_cityIndex = 0;
                    }
                });
            } catch (Exception e) {
            }
            // Records the tentative city index, name and id as the city wheel moves; they become
            // real only when the dialog's OK handler runs.
            cityView.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    t_cityIndex = newValue;
                    cityString = citys.get(newValue).getFullname();
                    t_cityId = citys.get(newValue).getId();
                }
            });
        };
    };
    /**
     * provinceId and cityId belong to the first location, and the 2nd pair to the second.
     * provinceIndex and cityIndex are shared by both pickers, and the t_ values stay tentative
     * until a dialog is confirmed.
     */
    int provinceId = 0, cityId = 0, provinceId2nd = 0, cityId2nd = 0, areaId = 0, provinceIndex = 0, cityIndex = 0,
            t_provinceIndex = 0, t_cityIndex = 0;
    int t_provinceId = 0;
    int t_cityId = 0;
    int t_areaId = 567;
    /**
     * Request code chosen by the popup buttons; it keeps its last value if imgindex is outside 0
     * to 5.
     */
    int code = 10;
    /**
     * Slot 0 to 5 of the last tapped photo; mAddPicListener reads it again when an upload returns,
     * so it decides which slot receives the uploaded URL.
     */
    int imgindex = 0;
    /**
     * In ADD and EDIT it holds exactly six entries, with "" for an empty slot, so list index
     * equals slot index. In ME and OTHER it holds only the non-empty URLs, packed from the start.
     * The 6 is only an initial capacity: the list starts empty.
     */
    ArrayList<String> imgUrls = new ArrayList<String>(6);
    /**
     * img1 to img6 are the per-slot URLs sent by verifyData, with "" meaning no photo. picName is
     * the file name shared by doTakePhoto, setBg and genHandler.
     */
    String img1 = "", img2 = "", img3 = "", img4 = "", img5 = "", img6 = "",picName;
    /**
     * Set by showTip to the tipped slot number 1 to 3, and reset to 0 when that slot's image is
     * deleted.
     */
    int num = 0;
    StringBuffer bufferPaths = new StringBuffer();


    /**
     * Builds the click handler for photo slot index. An empty slot opens the source popup, except
     * in ME mode, where nothing happens. A filled slot opens the image viewer with the whole URL
     * list, the start position and the view's screen bounds for the zoom animation, and the result
     * comes back under SHOW_IMG.
     */
    private View.OnClickListener clickImg(final int index) {
        return new BaseOnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onViewClick(View v) {
                InputUtils.hideKeyboard(context, nick);
                imgindex = index;
                // Needs imgUrls to hold at least index + 1 entries: ADD and EDIT fill six
                // placeholders, and the view modes make visible only the slots that have a URL.
                if (TextUtils.isEmpty(imgUrls.get(index))) {
                    if (type == ME) {
                        return;
                    }
                    showPop();
                } else {
                    // Screen coordinates in pixels of the tapped view's top-left corner, passed as
                    // x and y for the viewer's opening animation.
                    int[] beginLoc = new int[2];
                    v.getLocationOnScreen(beginLoc);
                    int beginLeft = beginLoc[0];
                    int beginTop = beginLoc[1];
                    int width = v.getWidth();
                    int height = v.getHeight();
                    Router ru = new Router("/app/image_showe");
                    Postcard postcard = ru.build();
                    // Only EDIT mode adds the "imgshow" type extra; the other extras are the same
                    // in every mode.
                    if (type == EDIT) {
                        postcard.withString("type", "imgshow");
                    }
                    postcard.withInt("index", index)
                            .withBoolean("showSetCover",false)
                            .withString("selectImgUrl", imgUrls.get(index))
                            .withStringArrayList("simple_list", imgUrls)
                            .withInt("x", beginLeft)
                            .withInt("y", beginTop)
                            .withInt("w", width)
                            .withInt("h", height)
                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(
                                    v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                            .navigation((Activity) context,SHOW_IMG);
                }
            }
        };
    }

    /**
     * Returns a listener that turns a checked gender button's text white and gives an unchecked
     * one its gender color: the male color for radio_man and the female color for the other
     * button.
     */
    private CompoundButton.OnCheckedChangeListener getRadioButtonCheck() {
        InputUtils.hideKeyboard(context, nick);
        if (type == ME) {
            return null;
        }
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (isChecked) {
                    buttonView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    if (buttonView == radio_man) {
                        buttonView.setTextColor(getResources().getColor(R.color.record_card_male));
                    } else {
                        buttonView.setTextColor(getResources().getColor(R.color.record_card_female));
                    }
                }
            }
        };
    }

    /**
     * Makes the click handler for one of the two location fields. It starts GetCityTask, inflates
     * a fresh wheel layout and stores its two wheels in provinceView and cityView before the
     * task's message arrives, since provinceHandler fills those fields. Each tap creates new
     * wheels, so listeners never pile up on old views.
     */
    private View.OnClickListener getLocationClick(final SyTextView locationFrom) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                InputUtils.hideKeyboard(context, nick);
                new GetCityTask(context,provinceHandler).execute(new String[]{"all"});
                final LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.city_view, null);
                provinceView = (WheelView) layout.findViewById(R.id.province);
                cityView = (WheelView) layout.findViewById(R.id.city);
                // Only the OK button has a listener; cancelling leaves every committed id and
                // index as it was.
                AlertDialogCommonUtil.showCustomViewDialogRes(RecordCardEditActivity.this, layout, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds "province-city-area", "province-city", or the province alone when
                        // the city string is empty.
                        if (!TextUtils.isEmpty(areaString)) {
                            locationString = provinceString + "-" + cityString + "-" + areaString;
                        } else if (TextUtils.isEmpty(cityString)) {
                            locationString = provinceString;
                        } else {
                            locationString = provinceString + "-" + cityString;
                        }
                        locationFrom.setText(locationString);

                        // The identity check on the field that opened the dialog decides whether
                        // the first or the second location pair receives the tentative ids.
                        if(locationFrom == location_first){
                            provinceId = t_provinceId;
                            cityId = t_cityId;
                        }else if(locationFrom == location_second){
                            provinceId2nd = t_provinceId;
                            cityId2nd = t_cityId;
                        }
                        areaId = t_areaId;
                        // The shared indices mean that reopening either picker starts from the
                        // last confirmed selection of whichever one was used last.
                        provinceIndex = t_provinceIndex;
                        cityIndex = t_cityIndex;
                    }
                }, true);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_card_edit_layout);
        initView();
        getIntentData();
        getData();
        initPopup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts a page-view statistic on each resume, keyed by this activity's simple class name
        // and the current user key.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageExtras(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    /**
     * Sends the card request for the current mode. ADD resets the six empty slots and uses the
     * constructor that takes an extra "1" argument; ME and OTHER use the two-uid form. EDIT and -1
     * create no request object here.
     */
    private void getData() {
        CardinfoRequest request = null;
        if (type == ADD) {
            // Clearing first keeps the list at exactly six entries when toCreate calls getData
            // again.
            imgUrls.clear();
            for (int i = 0; i < 6; i++) {
                imgUrls.add(i, "");
            }
            request = new CardinfoRequest(
                    UserDataSource.getInstance().getUid(), "1", other_uid,
                    mResponseListener);
        } else if (type == ME || type == OTHER) {
            request = new CardinfoRequest(UserDataSource.getInstance().getUid(),
                    other_uid, mResponseListener);
        }
        sendRequest(request);
    }

    /**
     * Handles the card response using the mode current when the response arrives. In ADD only the
     * tag catalogue is read; in ME and OTHER the error code decides between the empty state,
     * ignoring the response, or parsing the card and rendering it through switchType.
     */
    private HttpResponse.Listener<String> mResponseListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            if (response == null || !response.isSuccess()) {
                return;
            }
            String result = response.result;
            if (result != null) {
                if (type == ADD) {
                    // The keys are read at the top level of result here, whereas the reload inside
                    // commitData reads them under a "responseData" object.
                    List<Menu1> menu1s = JSON.parseArray(JSON.parseObject(result).getString("menu1"), Menu1.class);
                    if (menu1s != null) {
                        addItemBtn(menu1s, fix_item, R.drawable.tag_bg_n);
                        addItemBtn(menu1s, beauty_item, R.drawable.tag_bg_p);
                    }
                } else if (type == ME || type == OTHER) {
                    int errorCode = JSON.parseObject(result).getIntValue("errorCode");
                    // Error 102 is handled as "no card yet": the mode becomes ADD and the empty
                    // state appears, from which toCreate can start a new card.
                    if (errorCode == 102) {
                        type = ADD;
                        setNoRecordLayout();
                    } else if (errorCode == 101) {
                        return;
                    } else {
                        userTitle = JSON.parseObject(JSON.parseObject(result).getString("user"), UserTitle.class);
                        menu1List = JSON.parseArray( JSON.parseObject(result).getString("menu1"), Menu1.class);
                        cardModel = JSON.parseObject(JSON.parseObject(result).getString("card"), RecordCardModel.class);

                        ll_no_record.setVisibility(View.GONE);
                        ll_normal.setVisibility(View.VISIBLE);
                        switchType();
                    }
                }
            }
        }
    };

    /**
     * Writes "Province - City", or the province alone when the city name is empty, into both the
     * read-only and the editable views, so that switching to EDIT shows the same text.
     */
    private void setLocationName(RecordCardModel model){
        //第一常住地
        if (!TextUtils.isEmpty(model.getCity_name_1())) {
            s_location_first.setText(model.getProvince_name_1() + " - " + model.getCity_name_1());
            location_first.setText(model.getProvince_name_1() + " - " + model.getCity_name_1());
        } else {
            s_location_first.setText(model.getProvince_name_1());
            location_first.setText(model.getProvince_name_1());
        }

        //第二常住地
        if (!TextUtils.isEmpty(model.getCity_name_2())) {
            s_location_second.setText(model.getProvince_name_2() + " - " + model.getCity_name_2());
            location_second.setText(model.getProvince_name_2() + " - " + model.getCity_name_2());
        } else {
            s_location_second.setText(model.getProvince_name_2());
            location_second.setText(model.getProvince_name_2());
        }
    }

    /**
     * Clickable form, used for the editable tag grids.
     */
    protected void addItemBtn(List<Menu1> items, FlowLayout flowLayout, int drawableId) {
        addItemBtn(items, flowLayout, drawableId, true);
    }

    /**
     * Rebuilds a tag grid with one check box per item: the box id is the list position and the tag
     * is the menu1 id that getSelItemId collects. With canClick false the boxes are drawn already
     * highlighted and their listener exits early, which gives the read-only look of the view
     * modes.
     */
    protected void addItemBtn(List<Menu1> items, final FlowLayout flowLayout, final int drawableId, final boolean canClick) {
        // Clearing first stops tags from doubling when switchType redraws the grids on each mode
        // change.
        flowLayout.removeAllViews();
        for (int sub = 0, size = items.size(); sub < size; sub++) {
            final Menu1 subItem = items.get(sub);
            final SyCheckBox cBox = new SyCheckBox(context);
            cBox.setId(sub);
            cBox.setBackgroundResource(R.drawable.tag_bg_grey);
            // An empty drawable removes the check mark, so the background alone shows the state.
            cBox.setButtonDrawable(new BitmapDrawable());
            cBox.setText(subItem.getName());
            cBox.setTextSize(16);
            cBox.setGravity(Gravity.CENTER);
            cBox.setTextColor(context.getResources().getColor(R.color.white));
            // The weight of 1 shares spare row width among the
            // tags. The margins are in pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            lp.setMargins(10, 10, 10, 10);
            cBox.setLayoutParams(lp);
            cBox.setTag(subItem.getMenu1_id());
            // The listener is attached before the setChecked calls below, so boxes that are
            // pre-checked get their highlight through it.
            cBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                   InputUtils.hideKeyboard(context, nick);
                    if (!canClick) {
                        return;
                    }
                    if (isChecked) {
                        buttonView.setTextColor(Color.WHITE);
                        buttonView.setBackgroundResource(drawableId);
                    } else {
                        buttonView.setBackgroundResource(R.drawable.tag_bg_grey);
                    }
                }
            });

            if (!canClick) {
                cBox.setTextColor(Color.WHITE);
                cBox.setBackgroundResource(drawableId);
            }

            // The done flag pre-checks boxes only in fix_item and the wanted flag only in
            // beauty_item; for example, an item with finish 1 and want 0 starts checked in the
            // first grid and unchecked in the second.
            if (1 == subItem.getFinish() && flowLayout == fix_item) {
                cBox.setChecked(true);
            }
            if (1 == subItem.getWant() && flowLayout == beauty_item) {
                cBox.setChecked(true);
            }

            flowLayout.addView(cBox);
        }
    }

    /**
     * Binds every view and wires the handlers that do not depend on the mode. The title and the
     * save action set here are defaults that switchType and setNoRecordLayout overwrite later.
     */
    private void initView() {
        scroll = (ScrollView) findViewById(R.id.scroll);
        ll_no_record = (LinearLayout) findViewById(R.id.ll_no_record);
        ll_normal = (LinearLayout) findViewById(R.id.ll_normal);
        bt_create = (SyButton) findViewById(R.id.bt_create);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.record_card_title_edit);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightText(R.string.save_userinfo);
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                commitData();
            }
        });

        ll_imgae2nd = (LinearLayout) findViewById(R.id.ll_imgae2nd);
        nick = (SyEditText) findViewById(R.id.nick);
        describe = (SyEditText) findViewById(R.id.describe);
        ed_say = (SyEditText) findViewById(R.id.ed_say);
        radio_woman = (SyRadioButton) findViewById(R.id.radio_woman);
        radio_man = (SyRadioButton) findViewById(R.id.radio_man);
        diary_img1 = (ImageView) findViewById(R.id.diary_img1);
        diary_img2 = (ImageView) findViewById(R.id.diary_img2);
        diary_img3 = (ImageView) findViewById(R.id.diary_img3);
        diary_img4 = (ImageView) findViewById(R.id.diary_img4);
        diary_img5 = (ImageView) findViewById(R.id.diary_img5);
        diary_img6 = (ImageView) findViewById(R.id.diary_img6);
        diary_img1_tip = (ImageView) findViewById(R.id.diary_img1_tip);
        diary_img2_tip = (ImageView) findViewById(R.id.diary_img2_tip);
        diary_img3_tip = (ImageView) findViewById(R.id.diary_img3_tip);
        fix_item = (FlowLayout) findViewById(R.id.fix_item);
        beauty_item = (FlowLayout) findViewById(R.id.beauty_item);
        location_first = (SyTextView) findViewById(R.id.location_first);
        location_second = (SyTextView) findViewById(R.id.location_second);
        s_nick = (SyTextView) findViewById(R.id.s_nick);
        s_describe = (SyTextView) findViewById(R.id.s_describe);
        s_location_first = (SyTextView) findViewById(R.id.s_location_first);
        s_location_second = (SyTextView) findViewById(R.id.s_location_second);
        s_ed_say = (SyTextView) findViewById(R.id.s_ed_say);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        user_head = (ImageView) findViewById(R.id.user_head);
        user_name = (SyTextView) findViewById(R.id.user_name);
        focus = (SyTextView) findViewById(R.id.focus);
        user_name = (SyTextView) findViewById(R.id.user_name);
        tv_info = (SyTextView) findViewById(R.id.tv_info);


        // Each button gets its own listener from a separate call.
        radio_woman.setOnCheckedChangeListener(getRadioButtonCheck());
        radio_man.setOnCheckedChangeListener(getRadioButtonCheck());
        diary_img1.setOnClickListener(clickImg(0));
        diary_img2.setOnClickListener(clickImg(1));
        diary_img3.setOnClickListener(clickImg(2));
        diary_img4.setOnClickListener(clickImg(3));
        diary_img5.setOnClickListener(clickImg(4));
        diary_img6.setOnClickListener(clickImg(5));
        location_first.setOnClickListener(getLocationClick(location_first));
        location_second.setOnClickListener(getLocationClick(location_second));

        // Stops the outer ScrollView from stealing the gesture so a multi-line field can scroll
        // its own text; returning false still lets the field handle the touch itself.
        describe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                scroll.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        ed_say.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                scroll.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // A tap on the form background dismisses the keyboard.
        ll_normal.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                InputUtils.hideKeyboard(context, nick);
            }
        });

    }

    /**
     * Shows the empty state, and both the create button and the top-right action lead to toCreate.
     */
    private void setNoRecordLayout() {
        topBar.setCenterTitle(R.string.record_card_title);
        ll_no_record.setVisibility(View.VISIBLE);
        ll_normal.setVisibility(View.GONE);
        topBar.setRightText(R.string.record_card_top_create);
        bt_create.setOnClickListener(toCreate());
        topBar.setRightClick(toCreate());
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    /**
     * Switches to ADD mode, requests the tag catalogue through getData and reveals the empty form
     * at once; the tag grids fill in when the response arrives.
     */
    private View.OnClickListener toCreate() {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                type = ADD;
                getData();
                setAddLayout();
            }

        };
    }

    /**
     * In the new-card form the back button returns to the empty state instead of closing the
     * screen.
     */
    private void setAddLayout() {
        ll_no_record.setVisibility(View.GONE);
        ll_normal.setVisibility(View.VISIBLE);
        topBar.setCenterTitle(R.string.record_card_title_edit);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                setNoRecordLayout();
            }
        });
        topBar.setRightText(R.string.save_userinfo);
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                commitData();
            }
        });

    }

    @Override
    protected int getContentID() {
        return R.id.scroll;
    }

    /**
     * Reads the mode from the intent. An OTHER request whose uid equals the signed-in uid becomes
     * ME, so the owner never sees their own card as a stranger would. ADD shows the empty state
     * first, and both ADD and ME use the signed-in uid as the owner.
     */
    private void getIntentData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
            if (type == OTHER) {
                other_uid = intent.getStringExtra("other_uid");
                // equals is called on the signed-in uid, so a null other_uid simply compares
                // unequal.
                if (UserDataSource.getInstance().getUid().equals(other_uid)) {
                    type = ME;
                }
            } else if (type == ADD || type == ME) {
                if (type == ADD) {
                    setNoRecordLayout();
                }
                other_uid = UserDataSource.getInstance().getUid();
            }
        }
    }

    /**
     * Redraws the form for the current mode. ME and OTHER show the s_ text views, the packed photo
     * list and the card's own tags as read-only. EDIT shows the editable widgets, all six slots
     * with placeholders, and the full tag catalogue with the card's flags pre-checked. Every photo
     * view is hidden first so that no slot from an earlier mode stays visible.
     */
    private void switchType() {
        ImageView[] imgViews = {diary_img1,diary_img2,diary_img3,diary_img4,diary_img5,diary_img6};
        for (ImageView imgView:imgViews) {
            imgView.setVisibility(View.GONE);
        }
        if (type == ME || type == OTHER) {
            s_nick.setVisibility(View.VISIBLE);
            s_describe.setVisibility(View.VISIBLE);
            s_location_first.setVisibility(View.VISIBLE);
            s_location_second.setVisibility(View.VISIBLE);
            s_ed_say.setVisibility(View.VISIBLE);
            nick.setVisibility(View.GONE);
            describe.setVisibility(View.GONE);
            location_first.setVisibility(View.GONE);
            location_second.setVisibility(View.GONE);
            ed_say.setVisibility(View.GONE);

            s_nick.setText(cardModel.getName());
            nick.setText(cardModel.getName());
            // Sex "1" keeps only the male button visible and checked; any other value shows only
            // the female button.
            if ("1".equals(cardModel.getSex())) {
                radio_woman.setVisibility(View.GONE);
                radio_man.setChecked(true);
            } else {
                radio_man.setVisibility(View.GONE);
                radio_woman.setChecked(true);
            }
            // Packs the non-empty URLs: for a card with only img1 and img4 set, the list becomes
            // [u1, u4], shown in diary_img1 and diary_img2, with the rest left hidden.
            imgUrls.clear();
            if (cardModel.getImg1() != null && !TextUtils.isEmpty(cardModel.getImg1().getU()) ) {
                imgUrls.add(cardModel.getImg1().getU());
            }
            if (cardModel.getImg2() != null && !TextUtils.isEmpty(cardModel.getImg2().getU())) {
                imgUrls.add(cardModel.getImg2().getU());
            }
            if (cardModel.getImg3() != null && !TextUtils.isEmpty(cardModel.getImg3().getU())) {
                imgUrls.add(cardModel.getImg3().getU());
            }
            if (cardModel.getImg4() != null && !TextUtils.isEmpty(cardModel.getImg4().getU())) {
                imgUrls.add(cardModel.getImg4().getU());
            }
            if (cardModel.getImg5() != null && !TextUtils.isEmpty(cardModel.getImg5().getU())) {
                imgUrls.add(cardModel.getImg5().getU());
            }
            if (cardModel.getImg6() != null && !TextUtils.isEmpty(cardModel.getImg6().getU())) {
                imgUrls.add(cardModel.getImg6().getU());
            }

            // Three photos or fewer fit in the first row, so the second row is hidden.
            if(imgUrls.size()<=3){
                ll_imgae2nd.setVisibility(View.GONE);
            }
            for (int i = 0; i < imgUrls.size(); i++) {
                Tools.displayImage(context, imgUrls.get(i), imgViews[i]);
                imgViews[i].setVisibility(View.VISIBLE);
            }

            s_describe.setText(cardModel.getContent());
            describe.setText(cardModel.getContent());
            s_ed_say.setText(cardModel.getTo_doctor());
            ed_say.setText(cardModel.getTo_doctor());
            setLocationName(cardModel);

            // The view modes draw only the card's own done and wanted lists, as non-clickable
            // tags, or clear a grid when its list is null or empty.
            if (cardModel.getFinish_menu1() != null && cardModel.getFinish_menu1().size()>0) {
                addItemBtn(cardModel.getFinish_menu1(), fix_item,
                        R.drawable.tag_bg_n, false);
            }else{
                fix_item.removeAllViews();
            }

            if (cardModel.getWant_menu1() != null && cardModel.getWant_menu1().size()>0) {
                addItemBtn(cardModel.getWant_menu1(), beauty_item,
                        R.drawable.tag_bg_p, false);
            }else{
                beauty_item.removeAllViews();
            }

            // Parses the stored location ids back into the committed fields, so a later EDIT save
            // resends them unless the user picks new ones; a value that is not a number leaves the
            // field as it was.
            if(!TextUtils.isEmpty(cardModel.getProvince_id_1())){
                try {
                    provinceId = Integer.parseInt(cardModel.getProvince_id_1());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(cardModel.getProvince_id_2())){
                try {
                    provinceId2nd = Integer.parseInt(cardModel.getProvince_id_2());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(cardModel.getCity_id_1())){
                try {
                    cityId = Integer.parseInt(cardModel.getCity_id_1());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(cardModel.getCity_id_2())){
                try {
                    cityId2nd = Integer.parseInt(cardModel.getCity_id_2());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // The right action enters EDIT; in OTHER mode showTitleLayout then removes it again.
            topBar.setCenterTitle(R.string.my_record_card);
            topBar.setRightText(R.string.edit_txt);
            topBar.setRightClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    type = EDIT;
                    switchType();
                }
            });
            topBar.setLeftClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    finish();
                }
            });

            // Only another user's card gets the header with avatar, profile line and follow
            // button.
            if (type == OTHER) {
                showTitleLayout();
            }
        }else if (type == EDIT) {
            // The slot URLs are cleared and refilled from the card below, so verifyData sees
            // exactly the card's current images.
            img1 = "";
            img2 = "";
            img3 = "";
            img4 = "";
            img5 = "";
            img6 = "";
            s_nick.setVisibility(View.GONE);
            s_describe.setVisibility(View.GONE);
            s_location_first.setVisibility(View.GONE);
            s_location_second.setVisibility(View.GONE);
            s_ed_say.setVisibility(View.GONE);
            nick.setVisibility(View.VISIBLE);
            describe.setVisibility(View.VISIBLE);
            location_first.setVisibility(View.VISIBLE);
            location_second.setVisibility(View.VISIBLE);
            ed_say.setVisibility(View.VISIBLE);
            ll_imgae2nd.setVisibility(View.VISIBLE);
            radio_man.setVisibility(View.VISIBLE);
            radio_woman.setVisibility(View.VISIBLE);
            // The first three slots get their own placeholders and slots 4 to 6 share a generic
            // one.
            diary_img1.setImageResource(R.drawable.dariy_front);
            diary_img2.setImageResource(R.drawable.dariy_45);
            diary_img3.setImageResource(R.drawable.dariy_ce);

            for (ImageView imgView:imgViews) {
                imgView.setVisibility(View.VISIBLE);
            }
            for (int i = 3; i < 6; i++) {
                imgViews[i].setImageResource(R.drawable.diary_img);
            }

            // Rebuilds the six-entry list with "" for each empty slot, so list index equals slot
            // index, as clickImg, onActivityResult and mAddPicListener expect.
            imgUrls.clear();
            for (int i = 0; i < 6; i++) {
                imgUrls.add("");
            }

            if(cardModel.getImg1()!=null && !TextUtils.isEmpty(cardModel.getImg1().getU())){
                Tools.displayImage(context, cardModel.getImg1().getU(), diary_img1);
                imgUrls.set(0,cardModel.getImg1().getU());
                img1 = cardModel.getImg1().getU();
            }
            if(cardModel.getImg2()!=null && !TextUtils.isEmpty(cardModel.getImg2().getU())){
                Tools.displayImage(context, cardModel.getImg2().getU(), diary_img2);
                imgUrls.set(1,cardModel.getImg2().getU());
                img2 = cardModel.getImg2().getU();
            }
            if(cardModel.getImg3()!=null && !TextUtils.isEmpty(cardModel.getImg3().getU())){
                Tools.displayImage(context, cardModel.getImg3().getU(), diary_img3);
                imgUrls.set(2,cardModel.getImg3().getU());
                img3 = cardModel.getImg3().getU();
            }
            if(cardModel.getImg4()!=null && !TextUtils.isEmpty(cardModel.getImg4().getU())){
                Tools.displayImage(context, cardModel.getImg4().getU(), diary_img4);
                imgUrls.set(3,cardModel.getImg4().getU());
                img4 = cardModel.getImg4().getU();
            }
            if(cardModel.getImg5()!=null && !TextUtils.isEmpty(cardModel.getImg5().getU())){
                Tools.displayImage(context, cardModel.getImg5().getU(), diary_img5);
                imgUrls.set(4,cardModel.getImg5().getU());
                img5 = cardModel.getImg5().getU();
            }
            if(cardModel.getImg6()!=null && !TextUtils.isEmpty(cardModel.getImg6().getU())){
                Tools.displayImage(context, cardModel.getImg6().getU(), diary_img6);
                imgUrls.set(5,cardModel.getImg6().getU());
                img6 = cardModel.getImg6().getU();
            }

            // Uses the full catalogue, whose finish and want flags pre-check the boxes in the
            // matching grid.
            if (menu1List != null && menu1List.size() > 0) {
                addItemBtn(menu1List, fix_item, R.drawable.tag_bg_n);
            }
            if (menu1List != null && menu1List.size() > 0) {
                addItemBtn(menu1List, beauty_item, R.drawable.tag_bg_p);
            }

            topBar.setCenterTitle(R.string.record_card_title_edit);
            topBar.setRightText(R.string.topbar_save_next);
            topBar.setRightClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    commitData();
                }
            });
            // Going back to ME redraws every field from cardModel, so unsaved edits are dropped
            // from the widgets.
            topBar.setLeftClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    type = ME;
                    switchType();
                }
            });
        }
    }

    /**
     * Turns the top bar into another user's profile header. The follow button is hidden when the
     * card's uid is the signed-in user's; otherwise its label and _isFollow come from the follow
     * flag, where 1 means following.
     */
    private void showTitleLayout() {
        topBar.setRightText("");
        topBar.setRightClick(null);
        topBar.setCenterTitle(R.string.record_card_title1);
        rl_title.setVisibility(View.VISIBLE);

        // Requires userTitle and its avatar to be set, which the card response in OTHER mode
        // supplies.
        Tools.displayImageHead(context,userTitle.getAvatar().getU(),user_head);

        user_name.setText(userTitle.getUser_name());
        String info = InfoUtils.getSexText(userTitle.getGender() + "") + " " + InfoUtils.getAgeRange(userTitle.getAge() + "")
                + " " + userTitle.getProvince_name() + " " + userTitle.getCity_name();
        tv_info.setText(info);
        if (UserDataSource.getInstance().getUid().equals(userTitle.getUid())) {
            focus.setVisibility(View.GONE);
        } else if (1 == userTitle.getFollow()) {
            focus.setText(R.string.focus_ok_txt);
        } else {
            focus.setText(R.string.focus_txt);
        }
        _isFollow = userTitle.getFollow() == 1;
        focus.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Sends "2" while following and "1" otherwise; focusListener flips the label once
                // the server confirms.
                String updateFollow = _isFollow ? "2" : "1";
                AddFollowUtils.followByType(context, updateFollow,userTitle.getUid(),0,true,focusListener,null);
            }
        });

    }

    /**
     * On a successful call, a result of "0" toggles _isFollow and the button label; any other
     * result shows a failure toast.
     */
    private HttpResponse.Listener<String> focusListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            if (!response.isSuccess()) {
                return;
            }
            if (response != null) {
                String result = response.result;
                if ("0".equals(result)) {
                    if (_isFollow) {
                        focus.setText(R.string.focus_txt);
                        _isFollow = false;
                    } else {
                        focus.setText(R.string.focus_ok_txt);
                        _isFollow = true;
                    }
                } else {
                    ToastUtils.showShortToast(context, R.string.control_fail);
                }
            }
        }
    };

    /**
     * Builds the photo-source popup once. Both buttons turn the tapped slot imgindex into a
     * request code; for example, imgindex 2 gives CAMER_IMG3 = 31 for the camera and DCIM_IMG3 =
     * 30 for the gallery. Each button then dismisses the popup.
     */
    public void initPopup() {
        inflater = LayoutInflater.from(context);
        View parent = inflater.inflate(R.layout.diarymodel_popup, null);
        photo = (SyButton) parent.findViewById(R.id.photo);
        photo.setText(R.string.photo);
        dcmi = (SyButton) parent.findViewById(R.id.dcmi);
        cancle = (SyButton) parent.findViewById(R.id.cancle);
        photo.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                switch (imgindex) {
                    case 0:
                        code = CAMER_IMG1;
                        break;
                    case 1:
                        code = CAMER_IMG2;
                        break;
                    case 2:
                        code = CAMER_IMG3;
                        break;
                    case 3:
                        code = CAMER_IMG4;
                        break;
                    case 4:
                        code = CAMER_IMG5;
                        break;
                    case 5:
                        code = CAMER_IMG6;
                        break;
                }
                doTakePhoto(code); // 用户点击了从照相机获取
                pop.dismiss();
            }
        });
        dcmi.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                switch (imgindex) {
                    case 0:
                        code = DCIM_IMG1;
                        break;
                    case 1:
                        code = DCIM_IMG2;
                        break;
                    case 2:
                        code = DCIM_IMG3;
                        break;
                    case 3:
                        code = DCIM_IMG4;
                        break;
                    case 4:
                        code = DCIM_IMG5;
                        break;
                    case 5:
                        code = DCIM_IMG6;
                        break;
                }
                go_dcmi(code);
                pop.dismiss();
            }
        });
        cancle.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                pop.dismiss();
            }
        });
        // The background drawable is
        // what lets an outside touch dismiss the popup on older platform versions.
        pop = new PopupWindow(parent, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 获得焦点
        pop.setFocusable(true);
        // Together with the background drawable set below, this lets a touch outside the popup
        // close it.
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体显示时的动画
        pop.setAnimationStyle(R.style.popupAnimation);
    }

    /**
     * Shows the popup full width at the bottom of the window; photo only supplies the window
     * token.
     */
    public void showPop() {
        pop.showAtLocation(photo, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Gallery and camera results go to setBg with their request code, which starts the resize and
     * upload chain. SHOW_IMG carries the viewer's action: "del" removes an image and redraws all
     * six slots, and anything else moves the tip mark to the returned URL.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != RESULT_OK)// result is not correct
            return;
        // This local code hides the field of the same name, so the field keeps the value chosen by
        // the popup.
        int code = 0;
        switch (requestCode) {
            case DCIM_IMG1:
                code = DCIM_IMG1;
                setBg(0, data, code);
                break;
            case CAMER_IMG1:
                code = CAMER_IMG1;
                setBg(0, data, code);
                break;
            case DCIM_IMG2:
                code = DCIM_IMG2;
                setBg(1, data, code);
                break;
            case CAMER_IMG2:
                code = CAMER_IMG6;
                setBg(1, data, code);
                break;
            case DCIM_IMG3:
                code = DCIM_IMG3;
                setBg(1, data, code);
                break;
            case CAMER_IMG3:
                code = CAMER_IMG3;
                setBg(2, data, code);
                break;
            case DCIM_IMG4:
                code = DCIM_IMG4;
                setBg(1, data, code);
                break;
            case CAMER_IMG4:
                code = CAMER_IMG4;
                setBg(2, data, code);
                break;

            case DCIM_IMG5:
                code = DCIM_IMG5;
                setBg(1, data, code);
                break;
            case CAMER_IMG5:
                code = CAMER_IMG5;
                setBg(2, data, code);
                break;

            case DCIM_IMG6:
                code = DCIM_IMG6;
                setBg(1, data, code);
                break;
            case CAMER_IMG6:
                code = CAMER_IMG6;
                setBg(2, data, code);
                break;
            case SHOW_IMG:
                // Reads the action and the URL that the viewer put into its result extras.
                String doType = data.getExtras().getString("doType");
                final String url = data.getExtras().getString("url");
                // Every entry that matches the returned URL, ignoring case, is blanked, so
                // duplicate URLs are all removed.
                if ("del".equalsIgnoreCase( doType)) {
                    for (int i = 0; i < imgUrls.size(); i++) {
                        if (imgUrls.get(i).equalsIgnoreCase( url)) {
                            imgUrls.set(i,"");
                        }
                    }
                    // Redraws every slot from imgUrls: a filled slot shows its image and resyncs
                    // imgN, and an empty slot gets its placeholder, an empty imgN and, for slots 1
                    // to 3, a hidden tip.
                    for(int i = 0;i<imgUrls.size();i++){
                        if(!TextUtils.isEmpty(imgUrls.get(i))){
                            if(i == 0){
                                Tools.displayImage(context, imgUrls.get(i), diary_img1);
                                img1 = imgUrls.get(i);
                            }else if(i == 1){
                                Tools.displayImage(context, imgUrls.get(i), diary_img2);
                                img2 = imgUrls.get(i);
                            }else if(i == 2){
                                Tools.displayImage(context, imgUrls.get(i), diary_img3);
                                img3 = imgUrls.get(i);
                            }else if(i == 3){
                                Tools.displayImage(context, imgUrls.get(i), diary_img4);
                                img4 = imgUrls.get(i);
                            }else if(i == 4){
                                Tools.displayImage(context, imgUrls.get(i), diary_img5);
                                img5 = imgUrls.get(i);
                            }else if(i == 5){
                                Tools.displayImage(context, imgUrls.get(i), diary_img6);
                                img6 = imgUrls.get(i);
                            }
                        }else{
                            // num holds the tipped slot number, so the mark is cleared only when
                            // that slot is emptied; for example, num 2 with index 1 emptied resets
                            // num to 0.
                            if(num == i + 1){
                                num = 0;
                            }
                            if(i == 0){
                                diary_img1.setImageResource(R.drawable.dariy_front);
                                img1 = imgUrls.get(i);
                                diary_img1_tip.setVisibility(View.GONE);
                            }else if(i == 1){
                                diary_img2.setImageResource(R.drawable.dariy_45);
                                img2 = imgUrls.get(i);
                                diary_img2_tip.setVisibility(View.GONE);
                            }else if(i == 2){
                                diary_img3.setImageResource(R.drawable.dariy_ce);
                                img3 = imgUrls.get(i);
                                diary_img3_tip.setVisibility(View.GONE);
                            }else if(i == 3){
                                diary_img4.setImageResource(R.drawable.diary_img);
                                img4 = imgUrls.get(i);
                            }else if(i == 4){
                                diary_img5.setImageResource(R.drawable.diary_img);
                                img5 = imgUrls.get(i);
                            }else if(i == 5){
                                diary_img6.setImageResource(R.drawable.diary_img);
                                img6 = imgUrls.get(i);
                            }
                        }
                    }
                }else{
                    // Finds the returned URL in the list and moves the tip mark to its slot
                    // through showTip.
                    for (int i = 0; i < imgUrls.size(); i++) {
                        if (url.equalsIgnoreCase(imgUrls.get(i))) {
                            showTip(i);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Only slots 0 to 2 have tips: it stores the slot number plus one in num and shows exactly one
     * of the three tip views. Indices 3 to 5 change nothing.
     */
    private void showTip(int num){
        switch (num){
            case 0:
                this.num = 1;
                diary_img1_tip.setVisibility(View.VISIBLE);
                diary_img2_tip.setVisibility(View.GONE);
                diary_img3_tip.setVisibility(View.GONE);
                break;
            case 1:
                this.num = 2;
                diary_img1_tip.setVisibility(View.GONE);
                diary_img2_tip.setVisibility(View.VISIBLE);
                diary_img3_tip.setVisibility(View.GONE);
                break;
            case 2:
                this.num = 3;
                diary_img1_tip.setVisibility(View.GONE);
                diary_img2_tip.setVisibility(View.GONE);
                diary_img3_tip.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Joins the tags of the checked boxes with commas and drops the last comma; with boxes tagged
     * 5 and 9 checked the result is "5,9", and with none checked it is "". Every child must be a
     * SyCheckBox, which addItemBtn guarantees.
     */
    private String getSelItemId(FlowLayout mtView) {
        StringBuilder idBuilder = new StringBuilder();
        for (int i = 0, count = mtView.getChildCount(); i < count; i++) {
            SyCheckBox cBox = (SyCheckBox) mtView.getChildAt(i);
            if (cBox.isChecked()) {
                idBuilder.append(cBox.getTag().toString()).append(",");
            }
        }
        if (idBuilder.length() > 0) {
            idBuilder.deleteCharAt(idBuilder.length() - 1);
        }
        return idBuilder.toString();
    }

    /**
     * Validates the form, sends "edit" in EDIT mode and "add" in every other mode, and shows a
     * loading overlay. On error code "0" it shows a success toast and, for ADD or EDIT, reloads
     * the card and switches to ME; otherwise it shows the server's error message.
     */
    private void commitData() {
        HashMap<String, String> verifyMap = verifyData();
        if (verifyMap == null) {
            return;
        }
        String editType = "add";
        if (type == ADD) {
            editType = "add";
        } else if (type == EDIT) {
            editType = "edit";
        }

        onLoading(R.color.transparent);
        sendRequest(new RecordCardRequest(editType, verifyMap, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                // The overlay is closed first so it ends even when the response is null or failed.
                onLoadingSucc();
                if (response == null || !response.isSuccess()) {
                    return;
                }
                // The error code and message come from the request object attached to the
                // response, not from the response body.
                RecordCardRequest request = (RecordCardRequest) response.sender;
                if ("0".equals(request.errorCode)) {
                    ToastUtils.showShortToast(context, R.string.save_success);
                    if(type == EDIT ||type == ADD){
                        CardinfoRequest request_info = new CardinfoRequest(UserDataSource.getInstance().getUid(), other_uid, new HttpResponse.Listener<String>() {
                            @Override
                            public void onResponse(HttpResponse<String> response) {
                                if (response != null && response.isSuccess()) {
                                    String result = response.result;
                                    if (!TextUtils.isEmpty(result)) {
                                        // The reload response nests user, menu1 and card under
                                        // "responseData", unlike the top-level keys read in
                                        // mResponseListener.
                                        String responseData=  JSON.parseObject(result).getString("responseData");
                                        userTitle = JSON.parseObject(JSON.parseObject(responseData).getString("user"), UserTitle.class);
                                        menu1List = JSON.parseArray( JSON.parseObject(responseData).getString("menu1"), Menu1.class);
                                        cardModel = JSON.parseObject(JSON.parseObject(responseData).getString("card"), RecordCardModel.class);
                                        type = ME;
                                        switchType();
                                    }
                                }
                            }
                        });
                        sendRequest(request_info);
                    }
                } else {
                    ToastUtils.showToast(context, request.errorMsg);
                }

            }
        }));
    }

    /**
     * Checks in order: nickname, at least one photo URL, at least one wanted tag, first location
     * text and the doctor text; each failure shows its own toast and returns null. A provinceId of
     * 0 only warns. On success the map holds the form values, with the three free-text fields
     * URL-encoded.
     */
    private HashMap<String, String> verifyData() {
        HashMap<String, String> dataMap = new HashMap<>();
        if (TextUtils.isEmpty(nick.getText().toString())) {
            ToastUtils.showShortToast(context, R.string.name_error_empty);
            return null;
        } else if (TextUtils.isEmpty(img1) && TextUtils.isEmpty(img2) && TextUtils.isEmpty(img3) && TextUtils.isEmpty(img4) && TextUtils.isEmpty(img5) && TextUtils.isEmpty(img6)) {
            ToastUtils.showShortToast(context, R.string.new_have_one_img);
            return null;
        } else if (TextUtils.isEmpty(getSelItemId(beauty_item))) {
            ToastUtils.showShortToast(context, R.string.beauty_intro_null);
            return null;
        }else if(TextUtils.isEmpty(location_first.getText().toString())){
            ToastUtils.showShortToast(context, R.string.record_card_no_location);
            return null;
        } else {
            // 仅提示，不阻止提交
            if (provinceId == 0) {
                ToastUtils.showShortToast(context, R.string.record_card_no_location_all);
            }
            if (TextUtils.isEmpty(ed_say.getText().toString())) {
                ToastUtils.showShortToast(context, R.string.record_card_no_say);
                return null;
            }
            try {
                // UTF-8 is a charset every Java platform must support, so this catch is never
                // reached in practice.
                dataMap.put("name", URLEncoder.encode(nick.getText().toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            dataMap.put("uid", UserDataSource.getInstance().getUid());
            // Gender is "1" when the male button is checked and "2" otherwise, including when
            // neither is checked.
            dataMap.put("gender", radio_man.isChecked() ? "1" : "2");
            dataMap.put("img1", img1);
            dataMap.put("img2", img2);
            dataMap.put("img3", img3);
            dataMap.put("img4", img4);
            dataMap.put("img5", img5);
            dataMap.put("img6", img6);

            dataMap.put("finish_menu1_ids", getSelItemId(fix_item));
            dataMap.put("want_menu1_ids", getSelItemId(beauty_item));

            // Ids go out as decimal strings, with 0 for a location that was never chosen.
            dataMap.put("province_id_1", provinceId + "");
            dataMap.put("city_id_1", cityId + "");
            dataMap.put("province_id_2", provinceId2nd + "");
            dataMap.put("city_id_2", cityId2nd + "");
            try {
                dataMap.put("content", URLEncoder.encode(describe.getText().toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                dataMap.put("to_doctor", URLEncoder.encode(ed_say.getText().toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return dataMap;
        }
    }

    /**
     * A fully successful response uses every result; otherwise only the parts with status 200 are
     * kept, and none at all means nothing changes. Each body's "url" is written to the slot named
     * by imgindex, so with several results the last one wins.
     */
    private HttpResponse.Listener<List<PostResult>> mAddPicListener = new HttpResponse.Listener<List<PostResult>> () {

        @Override
        public void onResponse(HttpResponse<List<PostResult>> response) {
            if (response.result == null) {
                return;
            }

            boolean succ = false;
            List<PostResult> postSuccs = null;
            if (response.isSuccess()) {
                postSuccs = response.result;
                succ = true;
            } else {
                postSuccs = new ArrayList<PostResult>();
                for (PostResult aResult : response.result) {

                    if (aResult.statusCode == 200) {
                        postSuccs.add(aResult);
                        succ = true;
                    }
                }
            }
            if (!succ) {
                return;
            }
            for (PostResult result : postSuccs) {
                try {
                    // optString returns "" when "url" is missing, which leaves that slot empty.
                    JSONObject resultObj = new JSONObject(result.body);
                    if(imgindex == 0){
                        img1 = resultObj.optString("url");
                        imgUrls.set(0, img1);
                        Tools.displayImage(context, img1, diary_img1);
                    }else if(imgindex == 1){
                        img2 = resultObj.optString("url");
                        imgUrls.set(1, img2);
                        Tools.displayImage(context, img2, diary_img2);
                    }else if(imgindex == 2){
                        img3 = resultObj.optString("url");
                        imgUrls.set(2, img3);
                        Tools.displayImage(context, img3, diary_img3);
                    }else if(imgindex == 3){
                        img4 = resultObj.optString("url");
                        imgUrls.set(3, img4);
                        Tools.displayImage(context, img4, diary_img4);
                    }else if(imgindex == 4){
                        img5 = resultObj.optString("url");
                        imgUrls.set(4, img5);
                        Tools.displayImage(context, img5, diary_img5);
                    }else if(imgindex == 5){
                        img6 = resultObj.optString("url");
                        imgUrls.set(5, img6);
                        Tools.displayImage(context, img6, diary_img6);
                    }
                } catch (Exception e) {
                    continue;
                }
            }

        }

    };

    /*
     * 从相册获取
     */
    private void go_dcmi(int code) {
        // 获取照片的隐式intent
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Lets any app that returns images answer; the pick comes back to onActivityResult under
        // the slot's DCIM code.
        intent.setType("image/*");
        startActivityForResult(intent, code);

    }

    /**
     * Resolves a file path for the picked or captured photo and starts GenZoomPicTask on it, which
     * later signals genHandler. A gallery URI is looked up in MediaStore's DATA column and sets
     * picName; a camera result rebuilds its path from PHOTO_DIR and the picName set by
     * doTakePhoto.
     */
    public void setBg(int type, Intent data, int code) {
        final List<String> pathList = new ArrayList<String>();
        String imagePath = "";
        if (code == DCIM_IMG1 || code == DCIM_IMG2 || code == DCIM_IMG3 || code == DCIM_IMG4 || code == DCIM_IMG5 || code == DCIM_IMG6) {
            // A gallery result without data or without a URI stops here, and nothing is uploaded.
            if (data == null)
                return;
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    Cursor cursor = this.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null,
                            null, null);
                    try {
                        cursor.moveToFirst();
                        imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        // Keeps the leading slash: for a path ending in "/Camera/a.jpg", picName
                        // becomes "/a.jpg".
                        picName = imagePath.substring(imagePath.lastIndexOf("/"),imagePath.length());
                    } finally {
                        // The cursor is closed even when the lookup throws; any exception ends the
                        // method before an upload starts.
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                return;
            }
        } else if (code == CAMER_IMG1 || code == CAMER_IMG2 || code == CAMER_IMG3 || code == CAMER_IMG4 || code == CAMER_IMG5|| code == CAMER_IMG6) { // 拍照-----既要生成图片也要显示出来
            // Relies on doTakePhoto having set picName for this capture, since the camera's result
            // intent is not read here.
            imagePath = PHOTO_DIR.getAbsolutePath() + "/" + picName;
        }
        pathList.add(imagePath);
        new GenZoomPicTask(context, genHandler, pathList).execute();
    }

    /******************** 拍照相关功能 *************************/
    // 拍照
    protected void doTakePhoto(int CAMER_IMG) {
        // Creates the photo folder if needed, names the file after the current time and asks the
        // camera to write the full image to that file through EXTRA_OUTPUT, with the slot's
        // request code.
        try {
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动相机
            picName = getPhotoFileName();
            // Stripping "-" and ":" leaves only the digits of the timestamp: the pattern yields 14
            // digits followed by ".jpg".
            picName = picName.replace("-","");
            picName = picName.replace(":","");
            File out = new File(PHOTO_DIR, picName);
            Uri uri = Uri.fromFile(out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("orientation", 0);
            startActivityForResult(intent, CAMER_IMG);

        } catch (ActivityNotFoundException e) {
            // With no camera app installed, the exception text is shown as a toast and no request
            // is sent.
            ToastUtils.showToast(context, "doTakePhoto：e=" + e);
        }
    }

    /**
     * The name has one-second resolution, so two captures within the same second get the same file
     * name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-ddHH:mm:ss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Called when GenZoomPicTask finishes; the message content is not read. It uploads the file
     * named picName under "sytmp" in external storage, so a gallery name such as "/a.jpg" gives a
     * path ending in "sytmp//a.jpg". Any exception while sending is caught and logged.
     */
    public Handler genHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                String add_image_path = Environment.getExternalStorageDirectory() + "/sytmp/" + picName;
                AddPicRequest request = new AddPicRequest(add_image_path,mAddPicListener);
                HttpManager.send(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    };

}
