/*
 * A search screen for picking either a hospital or a doctor, chosen by the "flag" extra: "hos", in
 * any case, means hospitals, and anything else means doctors. Typing, the keyboard search key,
 * pull-to-refresh, reaching the list end and reload all go through getData. getData sends a paged
 * request whose listener either replaces or extends the shared lists, then refreshes the adapter
 * for the current mode. mIndex and has_more carry paging state from one successful response to the
 * next. Tapping a row returns the chosen item to the caller through setResult, or opens its detail
 * page when a "from" extra is present.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.net.CalendarDoctorNewRequest;
import com.selvarix.soyoungapp.net.CalendarHospitalNewRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.RemarkDocAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.RemarkHosAdapter;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 : 选择医生或者医院<br>
 */
@Route(path = "/app/select_hospital_doctor_diary")
public class SelectHospitalDoctorDiary extends BaseActivity {
    private SyTextView cancle;
    private SyEditText search_text;
    private ImageView del;
    private PullToRefreshListView pullListView;
    private LinearLayout llHide;
    private SyTextView tvHide;
    private RemarkDocAdapter docAdapter;
    private RemarkHosAdapter hosAdapter;
    /**
     * Passed only to the doctor request, and stays "" when the intent has no "hosId" extra.
     */
    private String mHosId = "";
    /**
     * id is handed back unchanged when llHide is tapped. A non-empty from switches row taps from
     * returning a result to opening a detail page.
     */
    String flag, id = "", from = "";

    /**
     * Only the list matching flag is ever filled and shown, but both lists are cleared together on
     * each new search.
     */
    private List<RemarkDocModel> mListDoc = new ArrayList<>();
    private List<RemarkHosModel> mListHos = new ArrayList<>();
    private String name = "";
    /**
     * Copied from the last successful response; only the value 1 lets the last-item listener ask
     * for another page.
     */
    private int has_more = 0;
    /**
     * The page index of the last successful response, not of the last request sent, so reload
     * repeats the last page that arrived.
     */
    private int mIndex = 0;

    @Override
    protected int getContentID() {
        return R.id.pull_refresh_list;
    }

    /**
     * Any message shows the keyboard on the search box; the only message is the delayed one sent
     * at the end of initView.
     */
    private Handler inputHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InputUtils.showKeyboard(context, search_text);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_diarymodel_doc_hos);
        // Must run before initView, which reads flag and name to pick the adapter, the hint and
        // the prefilled text.
        getIntentData();
        initView();
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Before any success, mIndex is 0, so reload fetches the first page.
        getData(mIndex);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        name = intent.getStringExtra("name");
        // The literal text "null" is treated like a missing name, so it never shows in the search
        // box.
        if (TextUtils.isEmpty(name) || "null".equals(name)) {
            name = "";
        }
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from");
        }

        if (intent.hasExtra("hosId")) {
            mHosId = intent.getStringExtra("hosId");
        }
        // Read without a hasExtra check, so id can be null and is returned that way.
        id = intent.getStringExtra("id");
    }

    private void initView() {
        cancle = (SyTextView) findViewById(R.id.cancle);
        search_text = (SyEditText) findViewById(R.id.search_text);
        del = (ImageView) findViewById(R.id.del);
        pullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        llHide = (LinearLayout) findViewById(R.id.llHide);
        tvHide = (SyTextView) findViewById(R.id.tvHide);
        // A null or missing flag fails this check, so the screen falls back to doctor mode.
        if ("hos".equalsIgnoreCase(flag)) {// 医院
            search_text.setHint(getResources().getString(R.string.enter_hospital_name));
            hosAdapter = new RemarkHosAdapter(context, mListHos, false);
            pullListView.setAdapter(hosAdapter);
        } else {// 医生
            search_text.setHint(getResources().getString(R.string.enter_doctor_name));
            docAdapter = new RemarkDocAdapter(context, mListDoc, false);
            pullListView.setAdapter(docAdapter);
        }

        // The text watcher is attached only further down, so prefilling the name here does not
        // start a search.
        if (!TextUtils.isEmpty(name)) {
            search_text.setText(name);
            search_text.setSelection(name.length());
        }

        // Returns the incoming id and name with canclick false and finishes without choosing a
        // list row.
        llHide.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("canclick", false);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // 取消按钮
        cancle.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View view) {
                // 关闭输入法键盘
                InputUtils.hideKeyboard(context, search_text);
                finish();
            }
        });

        // 搜索框监听
        search_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit clears both lists and restarts at page 0 with the full
                // current text. Clearing the box only hides the footer and the clear icon, and
                // leaves the shown list in place.
                if (s.length() > 0) {
                    pullListView.setFootHide(false);
                    del.setVisibility(View.VISIBLE);
                    mListDoc.clear();
                    mListHos.clear();
                    name = search_text.getText().toString();
                    onLoading();
                    getData(0);
                } else {
                    pullListView.setFootHide(true);
                    del.setVisibility(View.GONE);
                }
            }
        });

        // 按回车搜索
        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the default editor action handling run after the search
                // starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mListDoc.clear();
                    mListHos.clear();
                    name = search_text.getText().toString();
                    onLoading();
                    getData(0);
                }
                return false;
            }
        });

        // 搜索框清除按钮
        del.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Setting empty text runs the watcher's empty branch, which hides this icon. That
                // branch does not clear the list, so the list for the current mode is cleared here
                // instead.
                search_text.setText("");
                name = "";
                InputUtils.showKeyboard(context, search_text);
                if ("hos".equalsIgnoreCase(flag)) {
                    mListHos.clear();
                    hosAdapter.notifyDataSetChanged();
                } else {
                    mListDoc.clear();
                    docAdapter.notifyDataSetChanged();
                }
            }
        });
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh reloads page 0 with the current name. Old rows stay until the
                // response arrives and clears them.
                getData(0);
            }
        });
        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // For example, after page 0 arrives with has_more 1, this requests page 1. mIndex
                // becomes 1 only if that request succeeds.
                if (has_more == 1) {
                    getData(mIndex + 1);
                }
            }
        });
        pullListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard while the list is dragged. Returning false leaves scrolling
                // and clicks to the list itself.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    InputUtils.hideKeyboard(context, search_text);
                }
                return false;
            }
        });
        pullListView.setOnItemClickListener(new BaseOnItemClickListener() {

            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int ii, long id) {
                if (TextUtils.isEmpty(from)) {
                    Intent i = new Intent();
                    // The list's positions run one ahead of the data, so tapping position 3 reads
                    // item 2. Positions outside the list, such as 0, are ignored.
                    int index = ii - 1;
                    if ("hos".equalsIgnoreCase(flag)) {
                        if ((index) < mListHos.size() && index >= 0) {
                            // In hospital mode only the hospital is returned. The doctor branch
                            // below also returns that doctor's hospital name and id.
                            i.putExtra("hosName", mListHos.get(index).getName_cn());
                            i.putExtra("hosId", mListHos.get(index).getHospital_id());
                        } else {
                            return;
                        }
                    } else {
                        if ((index) < mListDoc.size() && index >= 0) {
                            i.putExtra("docName", mListDoc.get(index).getName_cn());
                            i.putExtra("docId", mListDoc.get(index).getDoctor_id());
                            i.putExtra("hosName", mListDoc.get(index).getHospital_name());
                            i.putExtra("hosId", mListDoc.get(index).getHospital_id());
                        } else {
                            return;
                        }
                    }
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    int index = ii - 1;
                    if ("hos".equalsIgnoreCase(flag)) {
                        if ((index) < mListHos.size() && index >= 0) {
                            // With a from extra, tapping a row opens the detail page and this
                            // screen stays open.
                            startActivity(new Intent(context, HospitalDetailActivity.class).putExtra("hospital_id", mListHos.get(index).getHospital_id()));
                        } else {
                            return;
                        }
                    } else {
                        if ((index) < mListDoc.size() && index >= 0) {
                            startActivity(new Intent(context, DoctorProfileActivity.class).putExtra("doctor_id", mListDoc.get(index).getDoctor_id()));
                        } else {
                            return;
                        }
                    }
                }
            }
        });
        // Shows the keyboard 500 ms after setup, through inputHandler.
        inputHandler.sendEmptyMessageDelayed(1, 500);
    }

    private void getData(int index) {
        // index is a page number. Each request gets its own listener, so the response knows which
        // page it answers.
        sendRequest("hos".equalsIgnoreCase(flag)
                ? new CalendarHospitalNewRequest(index, name, getListener(index))
                : new CalendarDoctorNewRequest(index, mHosId, name, getListener(index)));
    }

    private HttpResponse.Listener<CalendarDocHosModel> getListener(final int tindex) {
        return new HttpResponse.Listener<CalendarDocHosModel>() {
            @Override
            public void onResponse(HttpResponse<CalendarDocHosModel> response) {
                // The footer is shown and the loading state ends before success is checked, so
                // both outcomes start from the same list state.
                pullListView.setFootHide(false);
                onLoadingSucc(pullListView);

                if (response == null || !response.isSuccess()) {
                    // The retry repeats the failed page, tindex, which may be ahead of mIndex.
                    onLoadFail(pullListView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getData(tindex);
                        }
                    });
                } else {
                    // Paging state moves forward only here, on a successful response.
                    mIndex = tindex;
                    CalendarDocHosModel info = response.result;
                    has_more = info.getHas_more();
                    // Marks the list as finished when the server reports has_more 0.
                    pullListView.setNoMore(has_more == 0);
                    // Page 0 replaces the lists, and any later page is appended. Clearing here
                    // rather than at request time keeps the old rows visible until new ones
                    // arrive.
                    if (tindex == 0) {
                        mListDoc.clear();
                        mListHos.clear();
                    }
                    // Only the adapter for the current mode was created in initView, so the branch
                    // must match the same flag test.
                    if (!"hos".equalsIgnoreCase(flag)) {
                        mListDoc.addAll(info.getDocList());
                        docAdapter.notifyDataSetChanged();
                    } else {
                        mListHos.addAll(info.getHosList());
                        hosAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    @Override
    protected void onResume() {

        if ("hos".equalsIgnoreCase(flag)) {
            // The page name reported depends on the mode. It is tracked on every resume, before
            // super.onResume runs.
            statisticBuilder.setPage("hospital_list_search", LoginDataCenterController.getInstance().userKey).setParams(new String[0]);
        } else {
            statisticBuilder.setPage("doctor_list_search", LoginDataCenterController.getInstance().userKey).setParams(new String[0]);
        }
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when it moves to
        // a detail page.
        InputUtils.hideKeyboard(context, search_text);
    }
}
