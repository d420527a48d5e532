/*
 * Shows and edits the recovery record for one diary date: rated items, choice items and symptom
 * tags. onCreate reads str_date, group_id, calendar_id and flag from the intent, builds the top
 * bar, and getData requests the saved record. requestListener then fills jilu with record rows and
 * flowLayout with symptom check boxes. The user's choices collect in recordMap and in the checked
 * boxes' tags, and the Done button posts them. On success the server's calendar_id and the
 * record_3 value go back to the caller through setResult. A non-null flag makes the screen
 * read-only: no Done button, disabled tags, and no rating or choice listeners.
 */
package com.selvarix.soyoungapp.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.AddrecoverrecordRequest;
import com.selvarix.soyoungapp.net.ShowrecoverrecordRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.calendar.IRating;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarRecordData;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarSymptoms;
import com.selvarix.soyoungapp.ui.main.model.calendar.RecordData;
import com.selvarix.soyoungapp.utils.NoticeRecordLayout;

import java.util.HashMap;
import java.util.List;

/**
 * Registered with ARouter under this path, so the screen can be opened by path string as well as
 * by class.
 */
@Route(path = "/app/new_write_diary_calendar_record")
public class NewWriteDiaryCalendarRecordActivity extends BaseActivity {


    LinearLayout jilu;
    TopBar topBar;
    FlowLayout flowLayout;

    String str_date;
    String group_id;
    /**
     * Any non-null value makes the screen view-only.
     */
    String flag = null;
    String pubDay = "";
    /**
     * Starts as the intent's value and is replaced by the server's id after a save.
     */
    String calendar_id = "";

    /**
     * Handles the save. On success it returns recordMap's record_3 value as "stars" together with
     * the new calendar_id, then finishes. On failure it only clears the loading state, so the
     * screen stays open.
     */
    HttpResponse.Listener<PublishDiaryResultModel> addrecoverRequestListener = new HttpResponse.Listener<PublishDiaryResultModel>() {
        @Override
        public void onResponse(HttpResponse<PublishDiaryResultModel> response) {
            onLoadingSucc();
            if (response != null && response.isSuccess()) {
                PublishDiaryResultModel dataModel = response.result;
                calendar_id = dataModel.getCalendar_id();
                String stars = recordMap.get("record_3");
                Intent it = new Intent();
                it.putExtra("stars", stars);
                it.putExtra("calendar_id", calendar_id);
                setResult(Activity.RESULT_OK, it);
                finish();
            }
        }
    };

    /**
     * Parameter-to-value pairs sent on save. They are seeded from the loaded record and
     * overwritten by the rating and choice callbacks.
     */
    private HashMap<String, String> recordMap = new HashMap<String, String>();
    /**
     * Keeps the values as loaded; the callbacks never change it.
     */
    private HashMap<String, String> recordSourceMap = new HashMap<String, String>();
    /**
     * Becomes true after a successful load and is reset by getData.
     */
    boolean loadDone = false;

    CalendarRecordData model;

    HttpResponse.Listener<CalendarRecordData> requestListener = new HttpResponse.Listener<CalendarRecordData>() {

        @Override
        public void onResponse(HttpResponse<CalendarRecordData> response) {
            onLoadingSucc();
            if (response != null && response.isSuccess()) {
                model = response.result;
                // An exception while building views is caught and ignored, so loadDone still
                // becomes true and whatever was built stays on screen.
                try {
                    genRecordContent(model);
                    genZhengZhuang(model);
                } catch (Exception e) {
                }
                loadDone = true;
            } else {
                onLoadFail();
            }

        }
    };

    /**
     * Adds one check box per symptom. Each box's id is its index and its tag is the symptom_id
     * that getZhengZhuangIds reads back. If the symptom list is null, flowLayout's visibility is
     * left as it was.
     */
    private void genZhengZhuang(CalendarRecordData data) {
        final List<CalendarSymptoms> list_symptoms = data.getList_symptoms();
        if (list_symptoms != null) {
            if (list_symptoms.size() > 0) {
                flowLayout.setVisibility(View.VISIBLE);
            } else {
                flowLayout.setVisibility(View.GONE);
            }
            for (int i = 0; i < list_symptoms.size(); i++) {
                final CalendarSymptoms bean = list_symptoms.get(i);
                SyCheckBox item = new SyCheckBox(context);
                item.setId(i);
                item.setBackgroundResource(R.drawable.tag_bg_normal);
                item.setButtonDrawable(new BitmapDrawable());
                item.setTextSize(12);
                item.setTextColor(context.getResources().getColorStateList(
                        R.color.tag_check_color_new));
                item.setTag(bean.getSymptom_id());
                item.setGravity(Gravity.CENTER);
                item.setPadding(
                        SystemUtils.dp2px(context, 15),
                        SystemUtils.dp2px(context, 5),
                        SystemUtils.dp2px(context, 15),
                        SystemUtils.dp2px(context, 5));
                item.setText(list_symptoms.get(i).getSymptom_name());
                // The listener is attached before the initial setChecked below, so preselected
                // tags also get the checked background and keep choose_yn at 1.
                item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        int resid;
                        if (isChecked) {
                            bean.setChoose_yn(1);
                            resid = R.drawable.tag_bg_check_new;
                        } else {
                            bean.setChoose_yn(0);
                            resid = R.drawable.tag_bg_normal;
                        }
                        buttonView.setBackgroundResource(resid);
                    }
                });
                if (bean.getChoose_yn() == 1) {
                    item.setChecked(true);
                }
                // In read-only mode the box is disabled, but the checked state from the server
                // still shows.
                if (flag != null) {
                    item.setEnabled(false);
                }
                flowLayout.addView(item);
            }
        }
    }

    private void getIntentData() {
        str_date = getIntent().getStringExtra("str_date");
        group_id = getIntent().getStringExtra("group_id");
        calendar_id = getIntent().getStringExtra("calendar_id");
        flag = getIntent().getStringExtra("flag");
    }

    /**
     * Joins the tags of checked boxes with commas in child order. Example: checked tags 5 and 9
     * give "5,9"; with none checked the result is "". Every child is cast to SyCheckBox.
     */
    private String getZhengZhuangIds() {
        int count = flowLayout.getChildCount();
        String ids = "";
        for (int i = 0; i < count; i++) {
            SyCheckBox item = (SyCheckBox) flowLayout.getChildAt(i);
            if (item.isChecked()) {
                ids += (ids.length() > 0 ? "," : "") + item.getTag().toString();
            }
        }
        return ids;
    }

    private void initView() {
        topBar = findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setTopBarBg(context.getResources().getColor(R.color.white));
        topBar.setCenterTitleColor(context.getResources().getColor(
                R.color.topbar_title));
        topBar.setCenterTitle(R.string.symptom_text);
        topBar.setRightText(R.string.button_done);
        topBar.setRightTextColor(context.getResources().getColor(
                R.color.topbar_btn));
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                sendRecordData();
            }
        });
        // flag comes from getIntentData, which onCreate calls before initView so this check sees
        // it.
        if (flag != null) {
            topBar.getRightBtn().setVisibility(View.GONE);
        }
        jilu = findViewById(R.id.jilu);
        flowLayout = findViewById(R.id.item_layout);
    }

    /**
     * Sends every entry in recordMap, including types 1 and 2 that have no view, plus the joined
     * symptom ids.
     */
    private void sendRecordData() {
        onLoading(R.color.transparent);
        sendRequest(new AddrecoverrecordRequest(group_id, str_date,
                recordMap, getZhengZhuangIds(), addrecoverRequestListener));
    }

    private void setRecordMapData(String key, String value) {
        recordMap.put(key, value);
    }

    /**
     * 记录主要内容
     */
    public void genRecordContent(CalendarRecordData data) {
        // Clears jilu and recordMap, then stores each record's parameter and value in both maps
        // before branching on the type. Types 1 and 2 get no view, type 3 gets a star row, type 4
        // gets a choice row, and any other type only gets map entries. Example: records of types
        // 1, 3 and 4 add two rows, yet the type 1 value is still sent on save.
        if (data == null) {
            return;
        }
        List<RecordData> list = data.getList();
        jilu.removeAllViews();
        recordMap.clear();
        if (list != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    final RecordData bean = list.get(i);
                    boolean showLine = false;
                    // Only the last record gets showLine true, even when it is type 1 or 2 and
                    // draws nothing.
                    if (i == list.size() - 1) {
                        showLine = true;
                    } else {
                        showLine = false;
                    }
                    String recordType = bean.getRecord_type();
                    recordSourceMap.put(bean.getParameter(), bean.getRecord_value() + "");
                    recordMap.put(bean.getParameter(), bean.getRecord_value() + "");
                    if ("1".equals(recordType) || "2".equals(recordType)) {
                        continue;
                    } else if ("3".equals(recordType)) {//星星
                        recordSourceMap
                                .put(bean.getParameter(), bean.getRecord_value() + "");
                        recordMap.put(bean.getParameter(), bean.getRecord_value() + "");
                        // Stores the chosen number as a string under this record's parameter, so a
                        // save sends the latest rating; read-only mode passes null instead.
                        IRating rateListener = new IRating() {
                            @Override
                            public void setNum(int num) {
                                setRecordMapData(bean.getParameter(), num + "");
                            }
                        };
                        if (flag != null) {
                            rateListener = null;
                        }
                        jilu.addView(NoticeRecordLayout.getStarLayout(
                                context, bean, showLine, rateListener));
                    } else if ("4".equals(recordType)) {//选择形状
                        recordSourceMap
                                .put(bean.getParameter(), bean.getRecord_value() + "");
                        recordMap.put(bean.getParameter(), bean.getRecord_value() + "");
                        // Stores the chosen position under this record's parameter; read-only mode
                        // passes null instead.
                        NoticeRecordLayout.IChoose chooseListener = new NoticeRecordLayout.IChoose() {
                            @Override
                            public void setChoose(int position) {
                                setRecordMapData(bean.getParameter(), position + "");
                            }
                        };
                        if (flag != null) {
                            chooseListener = null;
                        }
                        jilu.addView(NoticeRecordLayout.getShaperLayout(
                                context, bean, showLine, chooseListener));
                    }
                }
            }
        }
    }

    @Override
    protected int getContentID() {
        return R.id.content_layout;
    }

    public void getData(String date, String askId) {
        onLoading();

        // Reset before the request, so it reads false until a load succeeds.
        loadDone = false;

        // TextUtils.isEmpty covers both null and "", so both ids reach the request as non-null
        // strings.
        askId = TextUtils.isEmpty(askId) ? "" : askId;

        date = TextUtils.isEmpty(date) ? "" : date;

        // calendar_id goes in unchanged from the intent, unlike the two values normalized above.
        sendRequest(new ShowrecoverrecordRequest(askId, date, calendar_id, requestListener));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_diary_jilu_zhengzhuang_layout);
        getIntentData();
        initView();
        getData(str_date, group_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onReloadClick() {
        // Reload repeats the first request with the intent's date and group id.
        getData(str_date, group_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
