/*
 * Lets the user confirm a calendar entry for an order by picking one project item from a two-level
 * category list and a date no later than today, then submitting both. On open it reads the order
 * id, binds the views, and fires two requests in parallel: one for the project list and one for
 * the order's confirm data. Both responses are handled together once both have arrived. The left
 * list picks a category, and the right side shows that category's items as check boxes. Checking a
 * box moves the item into a one-slot tag area, which commitData reads back when the top bar's
 * right button is pressed.
 */
package com.selvarix.soyoungapp.ui.main.calendar.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.rxhelper.MySubscriber;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.CalendarUtil;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.utils.APPCache;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.CalendarConfireEvent;
import com.selvarix.soyoungapp.menuui.project.adapter.ProjectLeftAdapter;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectItem;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectItemsModel;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectListModel;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectMenu2;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.project.ItemnewlistRequest;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarConfirmEntity;
import com.selvarix.soyoungapp.ui.main.calendar.req.AddUserExperItemRequest;
import com.selvarix.soyoungapp.ui.main.calendar.req.CalendarConfirmRequest;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The route path must stay equal to the one toActivity builds, or navigation from the static
 * helpers will not reach this screen.
 */
@Route(path = "/app/calendar_create_comfire")
public class CalendarCreateComfireActivity extends BaseActivity {
    /**
     * The top bar is wired in initView: its left button closes the screen and its right button
     * submits through commitData.
     */
    private TopBar topBar;
    private FlowLayout items;
    private LinearLayout ll_hos;
    private LinearLayout ll_doc;
    private SyTextView right_text_hos;
    private SyTextView right_text_doc;
    private SyEditText host_name;
    private SyEditText doc_name;
    /**
     * Holds the chosen item tags. It always has at least one child, either the "-1" placeholder or
     * one chosen tag, and addNewTag and getItemIds read child 0 without a null check.
     */
    LinearLayout add_tags_layout;
    /**
     * Right-hand container that genItemRight clears and refills with one inflated group per
     * second-level menu of the selected category.
     */
    LinearLayout items_layout;
    /**
     * Left category list, backed by ProjectLeftAdapter over the list field.
     */
    ListView listView;
    /***
     * 重选状态
     */
    private boolean isReEdit;

    private SyTextView edit_date;  //选择日期
    /**
     * Created lazily on the first date tap and reused afterwards, so later openings show the
     * picker's last value.
     */
    DatePickerDialog dp;
    /**
     * Set by the dialog's negative button so the next onDateSet call leaves the date unchanged.
     * onDateSet always clears it again.
     */
    boolean dateSetCancel = false;
    /**
     * Stored 1-based for display. DatePicker months are 0-based, so the dialog is built with
     * month_txt - 1.
     */
    private int month_txt;     //当前的月
    private int day_txt;    //当前的日
    private int year_txt;   //当前的年
    private SyTextView date_month;
    private SyTextView date_day;
    private SyTextView week;
    private LinearLayout selected_title_layout;
    private FlowLayout selected_item_layout;
    /**
     * Starts as today from Tools.getToday() and is replaced by saveCompletedDate. commitData
     * parses it with the pattern yyyy-MM-dd and sends it as a timestamp.
     */
    private String select_date;    //被选中时间
    ProjectLeftAdapter adapter;
    /**
     * Category models from the project-list response. The isChecked flag on each entry drives the
     * highlighted row in the left list.
     */
    List<ProjectItemsModel> list = new ArrayList<>();
    private String week_txt;
    /**
     * A single listener instance, shared by the dialog constructor and the positive button, which
     * calls it by hand.
     */
    DateSetListener _datePickerDialogCallback = new DateSetListener();

    /**
     * 日历确认的model
     */
    private CalendarConfirmEntity calendarConfirmEntity;

    /**
     * Filled by getItemIds from the tag area. commitData requires at least one entry and submits
     * only the first.
     */
    private ArrayList<ItemMenu> itemsList = new ArrayList<>();
    /**
     * Compared with each category's m_id in genItemsLeft to choose the initially selected row.
     * With the default "0", the first row is used unless a category id equals "0". commitData
     * overwrites it with the submitted item id.
     */
    private String item_id = "0";
    /**
     * Required extra. Without it, getIntentData shows a toast and finishes the screen.
     */
    private String order_id;



    /**
     * Opens the screen in normal mode, meaning isReEdit is false.
     */
    public static void toActivity(Context context, String order_id) {
        toActivity(context, order_id, false);
    }
    /**
     * Passes order_id and isReEdit as router extras under the same keys that getIntentData reads
     * back.
     */
    public static void  toActivity(Context context, String order_id, boolean isReEdit) {
        new Router("/app/calendar_create_comfire").build().withString("order_id", order_id).withBoolean("isReEdit",isReEdit).navigation(context);
    }


    /**
     * Reads the extras of the current intent. It is called again from onNewIntent after setIntent,
     * so it sees the new extras.
     */
    public void getIntentData() {
        order_id = getIntent().getStringExtra("order_id");
        isReEdit = getIntent().getBooleanExtra("isReEdit", false);
        if (TextUtils.isEmpty(order_id)) {
            ToastUtils.showShortToast(context, "缺少参数");
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the extras must be read before getData, because the confirm request sends
        // order_id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_create_layout);
        getIntentData();
        initView();
        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before getIntentData, or getIntent would still return the old intent
        // and its old order id.
        setIntent(intent);
        getIntentData();

        // The views are rebound, the date display is reset to today, and both requests are sent
        // again for the new order.
        initView();
        getData();
    }

    private void initView() {
        add_tags_layout = (LinearLayout) findViewById(R.id.add_tags_layout);
        items_layout = (LinearLayout) findViewById(R.id.items_layout);
        listView = (ListView) findViewById(R.id.left_item_list);
        // Adds the "-1" placeholder tag, so the tag area is not empty before any item is chosen.
        genAddedTags();

        date_month = (SyTextView) findViewById(R.id.date_month);
        date_day = (SyTextView) findViewById(R.id.date_day);
        week = (SyTextView) findViewById(R.id.week);
        selected_title_layout = (LinearLayout) findViewById(R.id.selected_title_layout);
        //医院模块
        ll_hos = (LinearLayout) findViewById(R.id.ll_hos);
        host_name = (SyEditText) findViewById(R.id.host_name);
        right_text_hos = (SyTextView) findViewById(R.id.right_text_hos);

        //医生模块
        ll_doc = (LinearLayout) findViewById(R.id.ll_doc);
        doc_name = (SyEditText) findViewById(R.id.doc_name);
        right_text_doc = (SyTextView) findViewById(R.id.right_text_doc);

        items = (FlowLayout) findViewById(R.id.items);
        edit_date = (SyTextView) findViewById(R.id.edit_date);

        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setRightText(R.string.button_ok);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Submits the chosen item and date. The call returns without sending anything
                // until the confirm data has arrived.
                commitData();
            }
        });
        topBar.setCenterTitle(R.string.calendar_comfire);


        // Today is the default, so the submission works even if the user never opens the date
        // picker.
        select_date = Tools.getToday();            //当前日期
        // CalendarUtil.getMonth() is 0-based here as well, hence the + 1, the same as in month_txt
        // below.
        date_month.setText((CalendarUtil.getMonth() + 1) + "");
        date_day.setText(CalendarUtil.getDayOfMonth() + "");
        week.setText(CalendarUtil.getWeekText(this));

        month_txt = CalendarUtil.getMonth() + 1;
        day_txt = CalendarUtil.getDayOfMonth();
        year_txt = CalendarUtil.getYear();

        edit_date.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog opens on year_txt, month_txt and day_txt only the first time. After
                // that the existing dialog is shown again.
                createDatePickerDialog();
            }
        });
    }

    /**
     * Builds the placeholder shown while no item is chosen. Its tag "-1" is the marker that
     * addNewTag and getItemIds look for in child 0.
     */
    private void genAddedTags() {
        SyTextView tag = new SyTextView(context);
        tag.setText(R.string.select_one_item);
        tag.setGravity(Gravity.CENTER);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tag.setTextColor(getResources().getColor(R.color.normal_color));
        tag.setClickable(true);
        tag.setPadding(SystemUtils.dpToPx(context, 10.0F), 0, SystemUtils.dpToPx(context, 10.0F), 0);
        tag.setHeight(SystemUtils.dpToPx(context, 25.0F));

        // 占位标签，未选择项目时显示
        tag.setTag("-1");
        add_tags_layout.addView(tag);
    }

    private void getData() {
        // The loading state is cleared inside the zip function once both responses are in.
        onLoading();

        // Wraps the project-list request in a Flowable. The listener pushes the response through
        // the emitter, and onNext runs on the main thread because of observeOn.
        Flowable<HttpResponse<ProjectListModel>> flowable = Flowable.create(new FlowableOnSubscribe<HttpResponse<ProjectListModel>>() {
            @Override
            public void subscribe(final FlowableEmitter<HttpResponse<ProjectListModel>> subscriber) throws Exception {
                HashMap<String, String> param = new HashMap<>();
                // Sent as calendar=1 with the project-list request.
                param.put("calendar", "1");
                ItemnewlistRequest knowledgeItemsRequest = new ItemnewlistRequest("", param, new HttpResponse.Listener<ProjectListModel>() {
                    @Override
                    public void onResponse(HttpResponse<ProjectListModel> response) {
                        subscriber.onNext(response);
                    }
                });
                sendRequest(knowledgeItemsRequest);
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // Wraps the order's confirm-data request the same way. Both Flowables are subscribed by
        // zip below, so the two requests run at the same time.
        Flowable<HttpResponse<CalendarConfirmEntity>> flowable1 = Flowable.create(new FlowableOnSubscribe<HttpResponse<CalendarConfirmEntity>>() {
            @Override
            public void subscribe(final FlowableEmitter<HttpResponse<CalendarConfirmEntity>> subscriber) throws Exception {
                CalendarConfirmRequest request = new CalendarConfirmRequest(order_id, new HttpResponse.Listener<CalendarConfirmEntity>() {
                    @Override
                    public void onResponse(HttpResponse<CalendarConfirmEntity> response) {
                        subscriber.onNext(response);
                    }
                });

                sendRequest(request);
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());


        // zip pairs the first emission of each Flowable, so the function runs only after both
        // requests have answered. A false return is dropped by the filter below.
        Flowable.zip(flowable, flowable1, new BiFunction<HttpResponse<ProjectListModel>, HttpResponse<CalendarConfirmEntity>, Boolean>() {
            @Override
            public Boolean apply(HttpResponse<ProjectListModel> response, HttpResponse<CalendarConfirmEntity> response2) throws Exception {
                onLoadingSucc();
                if (!response.isSuccess() || response == null) {
                    onLoadFailWhitToast(response);
                    return false;
                }

                ProjectListModel projectListModel = response.data;

                // The left and right lists are built before the confirm data is checked, so they
                // appear even when that data carries a non-zero errorCode.
                genItemsLeft(projectListModel);

                if (response2.isSuccess()) {

                    calendarConfirmEntity = response2.data;

                    // Code "0", or "-10001" in re-edit mode, keeps the screen open. If use_date is
                    // present, it is taken as seconds and turned into milliseconds to preset the
                    // date, so 60 becomes 60000. A parse failure is printed, and the date stays at
                    // today.
                    if ("0".equals(calendarConfirmEntity.errorCode) || (isReEdit && "-10001".equals(calendarConfirmEntity.errorCode))) {
                        if (calendarConfirmEntity != null && !TextUtils.isEmpty(calendarConfirmEntity.use_date)) {
                            try {
                                Calendar c = CalendarUtil.toCalendar(Integer.parseInt(calendarConfirmEntity.use_date) * 1000L);
                                saveCompletedDate(c);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else if ("-10001".equals(calendarConfirmEntity.errorCode)) {
                        CalendarNursingDetailActivity.toCalendarPostNursingActivity(context, order_id);
                        finish();
                    } else if (!"-10002".equals(calendarConfirmEntity.errorCode)) {
                        ToastUtils.showShortToast(context, calendarConfirmEntity.errorMsg);
                    }

                } else {
                    onLoadFailWhitToast(response2);
                    return false;
                }
                return true;
            }
        }).filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean aBoolean) throws Exception {
                return aBoolean;
            }
        }).subscribe(new MySubscriber());

    }


    /**
     * Builds the left category list. Row 0 is checked by default, and a row whose m_id equals
     * item_id is also checked and scrolled to. Clicking a row clears every flag, checks that row
     * and rebuilds the right side for it.
     */
    private void genItemsLeft(ProjectListModel projectListModel) {
        list = projectListModel.getItem();
        if (list != null && list.size() > 0) {
            list.get(0).setIsChecked(true);
        }
        adapter = new ProjectLeftAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                for (ProjectItemsModel model : list) {
                    model.setIsChecked(false);
                }
                list.get(position).setIsChecked(true);
                adapter.notifyDataSetChanged();
                genItemRight(projectListModel, position);
            }
        });

        int currentSelIndex = 0;
        for (int j = 0; j < list.size(); j++) {
            if (item_id.equalsIgnoreCase(list.get(j).getM_id())) {
                list.get(j).setIsChecked(true);
                listView.setSelection(j);
                currentSelIndex = j;
            }
        }
        adapter.notifyDataSetChanged();
        // Shows the items of the last row whose m_id matched item_id, or of row 0 if none matched.
        genItemRight(projectListModel, currentSelIndex);
    }

    /**
     * Rebuilds the right side for one category. Each second-level menu becomes an inflated group
     * with a title and a flow layout of item check boxes. Each box's tag holds its item id, and
     * checking or unchecking it adds or removes the matching chosen tag. Any exception, such as an
     * out-of-range index, is printed and leaves the side partly built.
     */
    private void genItemRight(ProjectListModel projectListModel, int currentSelIndex) {
        try {
            items_layout.removeAllViews();
            List<ProjectMenu2> list_second = projectListModel.getItem().get(currentSelIndex).getMenu2();

            for (int j = 0; j < list_second.size(); j++) {
                View content = LayoutInflater.from(context).inflate(R.layout.layout_project_detail_item, null);
                // This local flow layout belongs to the inflated group and hides the field of the
                // same name. The field is reached through CalendarCreateComfireActivity.this
                // below.
                FlowLayout items_layout = (FlowLayout) content.findViewById(R.id.items_layout);
                List<ProjectItem> list_items = list_second.get(j).getItem();

                for (int k = 0; k < list_items.size(); k++) {
                    final SyCheckBox checkBox = new SyCheckBox(context);
                    // An empty BitmapDrawable hides the check mark, so each box looks like a tag
                    // whose checked state shows only through its background and text color lists.
                    checkBox.setButtonDrawable(new BitmapDrawable());
                    checkBox.setText(list_items.get(k).getName());
                    checkBox.setGravity(Gravity.CENTER);
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    ColorStateList mColorStateList = getResources().getColorStateList(R.color.custom_project_tag_color);
                    checkBox.setTextColor(mColorStateList);
                    checkBox.setBackgroundResource(R.drawable.custom_project_tag_bg);
                    checkBox.setClickable(true);
                    checkBox.setPadding(SystemUtils.dpToPx(context, 10.0F), 0, SystemUtils.dpToPx(context, 10.0F), 0);
                    checkBox.setHeight(SystemUtils.dpToPx(context, 25.0F));

                    checkBox.setTag(list_items.get(k).getItem_id());
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                addNewTag(buttonView.getText().toString(), buttonView.getTag().toString(), buttonView);
                            } else {
                                delNewTag(buttonView.getTag().toString());
                            }
                        }
                    });

                    items_layout.addView(checkBox);
                }

                SyTextView tagTypeName = (SyTextView) content.findViewById(R.id.text);
                tagTypeName.setText(list_second.get(j).getName());
                CalendarCreateComfireActivity.this.items_layout.addView(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves a checked item into the tag area. The placeholder is removed first, so the area is
     * empty when nothing else is chosen. If any tag is still present, the limit of one is reached:
     * the new box is unchecked and a toast is shown.
     */
    private void addNewTag(String content, String id, CompoundButton buttonView) {

        if("-1".equalsIgnoreCase(add_tags_layout.getChildAt(0).getTag().toString())){
            add_tags_layout.removeAllViews();
        }
        if (add_tags_layout.getChildCount() >= 1) {//判断是否已达上限
            resetTag(id);
            // Unchecking fires the box's own listener, which calls delNewTag with this id. No tag
            // carries that id, so the existing choice stays.
            buttonView.setChecked(false);
            ToastUtils.showShortToast(context, R.string.max_one_item);
            return;
        }

        for (int i = 0; i < add_tags_layout.getChildCount(); i++)//是否是已经存在
            if (add_tags_layout.getChildAt(i).getTag().toString().equalsIgnoreCase(id)) {
                ToastUtils.showShortToast(context, R.string.same_tag_add);
                buttonView.setChecked(false);
                resetTag(id);
                return;
            }
        View item = LayoutInflater.from(context).inflate(R.layout.search_tag_del_item_layout_750, null);
        final SyTextView text = (SyTextView) item.findViewById(R.id.text);
        // Tapping the chosen tag removes it and unchecks its source box. That uncheck calls
        // delNewTag again, which then finds only the placeholder and changes nothing.
        text.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                delNewTag(v.getTag().toString());
                buttonView.setChecked(false);
            }
        });


        // Both the row and its text carry the item id. getItemIds reads the id from the row and
        // the name from its R.id.text child.
        item.setTag(id);
        text.setTag(id);
        text.setText(content);
        add_tags_layout.addView(item);
    }

    private void resetTag(String id) {
    }


    /**
     * Removes the first tag whose id matches. If the area becomes empty, the placeholder is put
     * back, which keeps child 0 present for addNewTag and getItemIds.
     */
    private void delNewTag(String id) {
        for (int i = 0; i < add_tags_layout.getChildCount(); i++) {
            if (add_tags_layout.getChildAt(i).getTag().toString().equalsIgnoreCase(id)) {
                add_tags_layout.removeView(add_tags_layout.getChildAt(i));
                break;
            }
        }
        if (add_tags_layout.getChildCount() == 0)
            genAddedTags();
        resetTag(id);
    }

    /**
     * Copies the chosen tags into itemsList as id and name pairs. It returns without touching the
     * list while child 0 is the placeholder.
     */
    private void getItemIds() {
        if("-1".equalsIgnoreCase(add_tags_layout.getChildAt(0).getTag().toString())){
            return;
        }

        itemsList.clear();
        for (int i = 0; i < add_tags_layout.getChildCount(); i++) {
            ItemMenu itemMenu = new ItemMenu();
            itemMenu.setItem_id(add_tags_layout.getChildAt(i).getTag().toString());
            itemMenu.setName(((SyTextView) add_tags_layout.getChildAt(i).findViewById(R.id.text)).getText().toString());
            itemsList.add(itemMenu);
        }
    }


    /**
     * Applies a picked date unless the negative button has just set dateSetCancel. The month from
     * the picker is 0-based: picking March gives month 2, which is shown as 3.
     */
    private class DateSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
            if (!dateSetCancel) {
                date_month.setText((month + 1) + "");
                date_day.setText(dayOfMonth + "");
                Calendar c = Calendar.getInstance();
                c.set(year, month, dayOfMonth);
                saveCompletedDate(c);
            }
            // Cleared on every call, so one cancel suppresses only one update.
            dateSetCancel = false;
        }

    }


    private void createDatePickerDialog() {
        if (dp == null) {
            // AlertDialog.THEME_HOLO_LIGHT selects the dialog theme. The month is converted back
            // to the 0-based form that DatePickerDialog expects.
            dp = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, _datePickerDialogCallback, year_txt, month_txt - 1, day_txt);
            dp.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.queren), new DialogInterface.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onClick(DialogInterface dialog, int which) {
                    dateSetCancel = false;
                    DatePicker datePicker = dp.getDatePicker();
                    // The positive button feeds the picker's current year, month and day to the
                    // shared listener by hand.
                    _datePickerDialogCallback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
            });
            dp.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancle), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dateSetCancel = true;
                }
            });
            // With back-press and outside touches disabled, the dialog can only be closed through
            // its two buttons.
            dp.setCancelable(false);
            dp.setCanceledOnTouchOutside(false);
        }

        dp.show();
    }

    /**
     * 更新日期的显示
     */
    private void saveCompletedDate(Calendar c) {
        // Updates the displayed month, day and weekday from the Calendar and stores the date
        // string in select_date. year_txt is not updated here.
        month_txt = c.get(Calendar.MONTH) + 1;
        day_txt = c.get(Calendar.DATE);
        date_month.setText(month_txt + "");
        date_day.setText(day_txt + "");
        week.setText(CalendarUtil.getWeekText(context, c));
        select_date = TimeFormatUtils.formatDate(c);
    }

    private void commitData() {
        // pid comes from the confirm data, so nothing is sent until it has arrived.
        if (calendarConfirmEntity == null) {
            return;
        }
        // The cache is cleared before the item is checked, so it is emptied even when the method
        // returns at the next check.
        APPCache.getInstance(context).clear();
        getItemIds();
        if (itemsList.size() <= 0) {
            ToastUtils.showShortToast(context, R.string.select_one_item);
            return;
        }

        // The selected date is parsed as local midnight and compared with now. Today therefore
        // passes, while tomorrow is after now and is rejected with a toast.
        Date curDate = new Date();//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date selDate = new Date();
        try {
            selDate = formatter.parse(select_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (selDate.after(curDate)) {
            ToastUtils.showShortToast(context, R.string.after_today);
            return;
        }
        // Only the first collected item is sent. The tag limit keeps this list at one entry.
        item_id = itemsList.get(0).getItem_id();
        String selDateStamp = String.valueOf(TimeFormatUtils.toTimestamp(select_date));
        // The request carries the confirm data's pid, the order id, the item id and the date as a
        // timestamp string. addUserExperItemListner handles the reply.
        HttpManager.send(new AddUserExperItemRequest(calendarConfirmEntity.pid, order_id, item_id, selDateStamp, addUserExperItemListner));
    }


    /**
     * Handles the submission reply. A missing errorCode or errorMsg key triggers a JSONException
     * and leaves errorMsg null. A failed response shows a toast and keeps the screen open.
     */
    private HttpResponse.Listener<JSONObject> addUserExperItemListner = new HttpResponse.Listener<JSONObject>() {
        @Override
        public void onResponse(HttpResponse<JSONObject> response) {
            onLoadingSucc();

            JSONObject jsonObject = response.data;
            String errorCode = null;
            String errorMsg = null;
            try {
                errorCode = jsonObject.getString("errorCode");
                errorMsg = jsonObject.getString("errorMsg");
            } catch (JSONException e) {
                errorMsg = null;
            }

            if (!response.isSuccess()) {
                ToastUtils.showShortToast(context, errorMsg);
                return;
            } else {
                // For a successful response, "-10001" opens the nursing detail screen, and "0"
                // opens it and posts a CalendarConfireEvent on the default EventBus. Any other
                // code shows errorMsg, and the screen then finishes in every one of these cases.
                if ("-10001".equals(errorCode)) {
                    CalendarNursingDetailActivity.toCalendarPostNursingActivity(context, order_id);
                } else if ("0".equals(errorCode)) {
                    CalendarNursingDetailActivity.toCalendarPostNursingActivity(context, order_id);
                    EventBus.getDefault().post(new CalendarConfireEvent());
                } else {
                    ToastUtils.showShortToast(context, errorMsg);
                }
            }
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Records an "information_confirm" statistics event with the current user key each time
        // the screen resumes.
        statisticBuilder.setEvent("information_confirm", LoginDataCenterController.getInstance().userKey).setExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
