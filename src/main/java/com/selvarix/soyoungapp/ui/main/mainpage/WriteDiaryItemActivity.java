/*
 * Loads one day's recovery record for a group from the server, shows it as editable rating and
 * choice rows plus symptom check boxes, and posts the edited values back. onCreate reads the
 * intent extras, finds the views and then calls getData. The response listener stores the model
 * and calls genRecordContent and genZhengZhuang. Those seed recordMap with each record's current
 * value and add one check box per symptom. User input then updates recordMap and each symptom's
 * choose flag. Tapping ok sends recordMap together with the comma-joined ids of the checked
 * symptoms, and closes the screen only when the server's error field is "0".
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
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

@Route(path = "/app/write_diary_item")
public class WriteDiaryItemActivity extends BaseActivity {


    /**
     * Container for the rating and choice rows; genRecordContent empties it before adding rows, so
     * a reload replaces the rows rather than appending to them.
     */
    LinearLayout jilu;
    /**
     * Every child must be a SyCheckBox added by genZhengZhuang, because getZhengZhuangIds casts
     * each child without checking its type.
     */
    FlowLayout flowLayout;
    CalendarRecordData model;
    ImageView ok;
    /**
     * These four fields come straight from intent extras and may be null; getData's empty-to-""
     * normalisation only changes its own parameters, so sendRecordData sends the fields exactly as
     * read.
     */
    String group_id;
    String item;
    String item_id;
    String day;

    /**
     * Maps each record's parameter to its value as a string; the whole map is sent on save, so it
     * must hold every parameter and not only the edited ones.
     */
    private HashMap<String, String> recordMap = new HashMap();
    private HashMap<String, String> recordSourceMap = new HashMap();

    /**
     * Adds one check box per symptom: its id is the list index and its tag is the symptom id that
     * getZhengZhuangIds later joins. The symptom list must be non-null, and flowLayout is not
     * cleared first, so each call appends boxes.
     */
    private void genZhengZhuang(final CalendarRecordData model) {
        List<CalendarSymptoms> list_symptoms = model.getList_symptoms();
        for (int i = 0; i < list_symptoms.size(); i++) {
            final CalendarSymptoms bean = list_symptoms.get(i);
            final SyCheckBox cb = new SyCheckBox(context);
            cb.setId(i);
            cb.setBackgroundResource(R.drawable.notice_tag_un);
            // An empty BitmapDrawable removes the default check mark, so the background drawable
            // alone shows whether a box is selected.
            cb.setButtonDrawable(new BitmapDrawable());
            cb.setTextSize(16);
            cb.setTag(bean.getSymptom_id());
            cb.setGravity(Gravity.CENTER);
            cb.setTextColor(getResources().getColor(R.color.white));
            cb.setText(list_symptoms.get(i).getSymptom_name());


            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        cb.setTextColor(Color.WHITE);
                        bean.setChoose_yn(1);// 1 check 0 uncheck
                        cb.setBackgroundResource(R.drawable.notice_tag);
                    } else {
                        bean.setChoose_yn(0);// 1 check 0 uncheck
                        cb.setBackgroundResource(R.drawable.notice_tag_un);
                    }
                }
            });

            // The listener is attached before this call, so pre-selecting a box also runs it and
            // applies the selected background and the choose flag.
            if (bean.getChoose_yn() == 1) {
                cb.setChecked(true);
            }
            flowLayout.addView(cb);

        }
    }


    private void getIntentData() {
        group_id = getIntent().getStringExtra("group_id");
        item = getIntent().getStringExtra("item");
        item_id = getIntent().getStringExtra("item_id");
        day = getIntent().getStringExtra("day");
    }

    /**
     * Joins the tags of the checked boxes in child order. For example, with tags 5, 8 and 12 and
     * the first and third checked, it returns "5,12". With nothing checked it returns "".
     */
    private String getZhengZhuangIds() {
        int count = flowLayout.getChildCount();
        String text = "";
        for (int i = 0; i < count; i++) {
            SyCheckBox sycb = (SyCheckBox) flowLayout.getChildAt(i);
            if (!sycb.isChecked()) {
                continue;
            }
            if (text.isEmpty()) {
                text += sycb.getTag().toString();

            } else {
                text += "," + sycb.getTag().toString();
            }

        }
        return text;
    }

    private void initView() {
        jilu = (LinearLayout) findViewById(R.id.jilu);
        flowLayout = (FlowLayout) findViewById(R.id.item_layout);
        ok = (ImageView) findViewById(R.id.ok);
        ok.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View paramView) {
                sendRecordData();
            }
        });
    }

    /**
     * Shows a transparent loading overlay and sends the save request. Any exception thrown while
     * building or sending it is printed and not rethrown.
     */
    private void sendRecordData() {
        try {
            onLoading(R.color.transparent);
            sendRequest(new AddrecoverrecordRequest(group_id, day, recordMap,
                    getZhengZhuangIds(), new HttpResponse.Listener<PublishDiaryResultModel>() {
                @Override
                public void onResponse(HttpResponse<PublishDiaryResultModel> response) {

                    onLoadingSucc();
                    // The overlay is dismissed before this check, so a failed or null response
                    // just leaves the screen open with no message.
                    if (response == null || !response.isSuccess()) {
                        return;
                    }

                    PublishDiaryResultModel mode = response.result;
                    // An error code of "0" means the save succeeded and the screen closes; any
                    // other code shows the server's error_msg.
                    if ("0".equals(mode.getError())) {

                        finish();
                    } else {
                        ToastUtils.showShortToast(context, mode.getError_msg());
                    }


                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the value only when it differs from the stored one; for example, with "3" stored a
     * rating of 3 leaves the map unchanged. The value must be non-null because equals is called on
     * it.
     */
    private void setRecordMapData(String key, String value) {
        if (!value.equals(recordMap.get(key))) {
            recordMap.put(key, value);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the one after a successful save, plays this slide-out-to-bottom
        // exit animation.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    /**
     * Does nothing for a null model. Otherwise it rebuilds jilu, adding a star row for type "3"
     * and a choice row for type "4". Records of any other type still get their values into the
     * maps but get no row.
     */
    public void genRecordContent(CalendarRecordData model) {
        if (model == null) {
            return;
        }
        List<RecordData> list = model.getList();
        jilu.removeAllViews();
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                final RecordData record = list.get(i);

                // Marks the final record, so with four records only i == 3 passes true to the row
                // builder.
                boolean isLast = i == list.size() - 1 ? true : false;
                // 3: star rating, 4: choice layout
                String recordType = record.getRecord_type();

                recordSourceMap.put(record.getParameter(), record.getRecord_value() + "");
                // Seeding the map with the current value means parameters the user never touches
                // are still sent unchanged.
                recordMap.put(record.getParameter(), record.getRecord_value() + "");

                if ("3".equals(recordType)) {
                    recordSourceMap.put(record.getParameter(), record.getRecord_value() + "");
                    recordMap.put(record.getParameter(), record.getRecord_value() + "");
                    jilu.addView(NoticeRecordLayout.getStarLayout(context, record, isLast, new IRating() {
                        @Override
                        public void setNum(int i) {
                            // Star taps flow back into recordMap through setRecordMapData, keyed
                            // by this record's parameter.
                            setRecordMapData(record.getParameter(), i + "");
                        }
                    }));
                } else if ("4".equals(recordType)) {
                    recordSourceMap.put(record.getParameter(), record.getRecord_value() + "");
                    recordMap.put(record.getParameter(), record.getRecord_value() + "");
                    jilu.addView(NoticeRecordLayout.getShaperLayout(context, record, isLast, new NoticeRecordLayout.IChoose() {
                        @Override
                        public void setChoose(int i) {
                            // Choice taps update recordMap the same way as star taps.
                            setRecordMapData(record.getParameter(), i + "");
                        }
                    }));
                }
            }
        }
    }

    public void getData(String day, String group_id, boolean b) {
        onLoading();
        // Null or empty ids are sent as "" so the request never receives null.
        if (TextUtils.isEmpty(group_id)) {
            group_id = "";
        }
        if (TextUtils.isEmpty(day)) {
            day = "";
        }

        sendRequest(new ShowrecoverrecordRequest(group_id, day,
                "", new HttpResponse.Listener<CalendarRecordData>() {
            @Override
            public void onResponse(HttpResponse<CalendarRecordData> response) {

                onLoadingSucc();
                if (response == null || !response.isSuccess()) {
                    return;
                }
                // The model is kept in a field and both builders run only after a successful
                // response, so the views stay empty until data arrives.
                model = response.result;
                genRecordContent(model);
                genZhengZhuang(model);
            }
        }));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.writediary_item);
        // Extras must be read before getData uses day and group_id, and initView must run first
        // because the response fills jilu and flowLayout.
        getIntentData();
        initView();
        getData(day, group_id, false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, keyed by the class's simple name and the current
        // user key.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
