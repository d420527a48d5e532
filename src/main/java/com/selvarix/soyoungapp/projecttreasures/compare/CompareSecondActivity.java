/*
 * Shows the comparison table for the ids picked on the first screen: a header row of product names
 * over one row per compared field, in a list that scrolls both ways. onCreate reads ids, id, type
 * and title from extras, builds the views, splits ids into idsList and calls getData. On success
 * the result is cached in bean, and genData rebuilds everything from it: initContent turns it into
 * CompareHeaderData rows, and addTitle builds the name header inside the list and again in the
 * tab_root strip. The top-bar toggle rebuilds from the cached bean. Header delete buttons drop an
 * id and fetch again, and "+" reopens the first screen with the current ids.
 */
package com.selvarix.soyoungapp.projecttreasures.compare;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.projecttreasures.CompareResultRequest;
import com.selvarix.soyoungapp.projecttreasures.main.base.ProdTypeUtils;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.PKResultBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 项目盒子 -- PK 结果展示
 */
@Route(path = "/app/compare_second")
public class CompareSecondActivity extends BaseActivity {
    private TopBar mTopBar;
    private RelativeLayout data_rl;

    /**
     * Comma-joined ids sent to the server, kept in step with idsList by idsToList and
     * idsListToArray.
     */
    private String ids = "";
    private String id = "";
    private String type = "";
    private String title = "";
    private List<String> idsList = new ArrayList<>();
    private PKResultBean bean;

    /**
     * Flipped by the top-bar right button; when true, initContent keeps only the fields whose
     * compareResult flag is "1".
     */
    private boolean seeNotSame = false;
    /**
     * Product ids listed here are skipped in both the header and the rows, so their columns stay
     * aligned.
     */
    private List<String> delIdList = new ArrayList<>();
    /**
     * Number of product columns counted by the latest addTitle; deleting is allowed only while it
     * is above two.
     */
    private int currentSize = 0;

    /**
     * Rebuilt from scratch by initContent on each genData.
     */
    private List<CompareHeaderData> allDatas;

    private void addTitle(LinearLayout ll, PKResultBean bean) {
        // addTitle runs twice per genData, once for the list header and once from initPopup, on
        // the same data, so the count ends the same both times.
        currentSize = 0;

        List<List<List<String>>> contentList = bean.getInfo();

        List<String> list = new ArrayList<>();
        for (int i = 0; i < contentList.size(); i++) {
            // In each product's info, entry [0][0] is its id and entry [1][0] its name.
            if (delIdList.contains(contentList.get(i).get(0).get(0))) {
                continue;
            }
            list.add(contentList.get(i).get(1).get(0));
            currentSize++;
        }

        // A final "+" column to add products. initContent appends one empty cell to every row so
        // the rows match this header's column count.
        list.add("+");

        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(this, R.layout.wide_table, null);
            View layout = view.findViewById(R.id.wide_layout);
            layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            final TextView tv = view.findViewById(R.id.wide_content);
            final ImageView del = view.findViewById(R.id.del);
            final ImageView add = view.findViewById(R.id.add);
            if ("+".equalsIgnoreCase(list.get(i))) {
                tv.setText("");
                add.setVisibility(View.VISIBLE);
                del.setVisibility(View.GONE);

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Hands the current ids back to the first screen and closes this one. If
                        // the intent reaches an already running first screen, its onNewIntent
                        // reads ids.
                        new Router("/app/compare_first")
                                .build()
                                .withString("id", id)
                                .withString("ids", ids)
                                .withString("type", type)
                                .navigation(context);
                        statistic("add");
                        finish();
                    }
                });


            } else {
                add.setVisibility(View.GONE);
                del.setVisibility(View.VISIBLE);
                // The product id is stored on the button and read back in the click handler.
                del.setTag(contentList.get(i).get(0).get(0));

                del.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        // At least two products must stay in the comparison. With three columns
                        // one can be deleted, and after that the toast is shown instead.
                        if (currentSize > 2) {
                            // Order matters: remove from idsList, rebuild the ids string from it,
                            // then fetch again with that string.
                            removeFromList(view.getTag().toString());
                            idsListToArray();
                            getData();
                            statistic("delete");
                        } else {
                            ToastUtils.showShortToast(context, R.string.project_min_two);
                        }
                    }
                });

                tv.setText(list.get(i));
            }

            ll.addView(view);
        }
    }

    /**
     * 打点
     */
    private void pageStatistic() {
        statisticBuilder
                .setCurrPage("pk_info", LoginDataCenterController.getInstance().userKey)
                .setPageParams("id", id, "content", title, "type", ProdTypeUtils.nativeToMDType(type));
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void statistic(String tag) {
        String real_tag = "";
        // The old statistic calls a delete "close", while the new one keeps the raw tag. For
        // example, type "1" with "delete" logs "Canon.tab2.classification.close" and
        // "pk_info:delete".
        if ("delete".equalsIgnoreCase(tag)) {
            real_tag = "close";
        } else {
            real_tag = tag;
        }

        //老统计
        TongJiUtils.onEvent("Canon.tab" + (Integer.valueOf(type) + 1) + ".classification." + real_tag);
        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()
                .setFromAction("pk_info:" + tag).build();
        FenberexStatistic.getInstance().track(statisticModel);

    }

    private View getTitleView() {
        // A blank row container whose tab_root child addTitle fills with the name cells.
        View view = View.inflate(this, R.layout.wide_item, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText("");
        return view;
    }

    private void idsListToArray() {
        StringBuilder sb = new StringBuilder();
        // Joins the ids with commas and strips the last comma, so ["12","34"] gives "12,34". An
        // empty list would make substring(0, -1) throw.
        for (int i = 0; i < idsList.size(); i++) {
            sb.append(idsList.get(i)).append(",");
        }
        ids = sb.toString();
        ids = ids.substring(0, ids.length() - 1);
    }

    private void idsToList() {
        String[] idArr = ids.split(",");
        // Copied into an ArrayList because the fixed-size list from Arrays.asList would throw on
        // removeFromList's remove.
        idsList = new ArrayList<>(Arrays.asList(idArr));
    }

    private void initContent(PKResultBean bean) {
        List<List<String>> nameList = bean.getCompareFieldInfo();
        List resultList = bean.getCompareResult();
        List<List<List<String>>> contentList = bean.getInfo();
        bean.getInfoDiff();

        allDatas = new ArrayList<>();
        // Starts at index 2 because fields 0 and 1 are the id and name, which appear in the header
        // instead of as rows.
        for (int i = 2; i < nameList.size(); i++) {
            if (seeNotSame) {
                // The right-hand label names the view the button will switch to, so here it offers
                // to show everything.
                mTopBar.setRightText(R.string.project_see_all);
                try {
                    // Only fields whose compareResult entry begins with "1" are kept. A cast or
                    // index failure is caught by the outer try and skips that field.
                    if (!"1".equalsIgnoreCase((String) ((List) resultList.get(i)).get(0))) {
                        continue;
                    }
                    CompareHeaderData header = new CompareHeaderData();
                    header.setName(nameList.get(i).get(0));
                    List<String> array = new ArrayList<>();
                    List<String> sameFlagArray = new ArrayList<>();

                    for (int j = 0; j < contentList.size(); j++) {
                        if (delIdList.contains(contentList.get(j).get(0).get(0))) {
                            continue;
                        }
                        try {
                            array.add(contentList.get(j).get(i).get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                            array.add("");
                        }
                        // Every kept cell gets flag "1" in this mode.
                        sameFlagArray.add("1");
                    }

                    // The empty cell under the "+" header column.
                    array.add("");
                    sameFlagArray.add("1");

                    header.setArray(array);
                    header.setSameFlag(sameFlagArray);
                    allDatas.add(header);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // All fields are shown here, and the button offers the filtered view.
                mTopBar.setRightText(R.string.project_see_not_same);
                CompareHeaderData header = new CompareHeaderData();
                header.setName(nameList.get(i).get(0));
                List<String> array = new ArrayList<>();
                List sameFlagArray = new ArrayList<>();

                for (int j = 0; j < contentList.size(); j++) {
                    if (delIdList.contains(contentList.get(j).get(0).get(0))) {
                        continue;
                    }
                    try {
                        array.add(contentList.get(j).get(i).get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A product that lacks field i gets an empty cell, so later values stay
                        // under their own product columns.
                        array.add("");
                    }
                    try {
                        // Each cell takes the field-wide flag from compareResult.
                        sameFlagArray.add(((List) resultList.get(i)).get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Pads the "+" column, with flag "1" like the other mode.
                array.add("");
                sameFlagArray.add("1");
                header.setSameFlag(sameFlagArray);

                header.setArray(array);
                allDatas.add(header);
            }
        }
    }

    private HVRecyclerView mHvRecyclerView;
    private AnimateScrollView scrollView;
    private LinearLayout head_ll, tab_root;

    private void initPopup() {
        // Links the list and scrollView both ways, through setHeaderAnimateView and through the
        // tag.
        mHvRecyclerView.setHeaderAnimateView(scrollView);
        scrollView.setTag(mHvRecyclerView);
        // Cleared first because genData runs on every toggle and reload, and without this the
        // header cells would pile up.
        tab_root.removeAllViews();
        addTitle(tab_root, bean);
    }

    @Override
    protected int getContentID() {
        return R.id.data_rl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_second);
        // Lets the screen rotate freely with the sensor, and the toast asks the user to turn the
        // device sideways.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        ToastUtils.showShortToast(this, R.string.project_start_campare_horizontal);

        ids = getIntent().getStringExtra("ids");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");

        initViews();
        // Must follow reading the extras, since it splits the ids string they supply.
        idsToList();
        getData();
    }

    protected void hideBottomUIMenu(boolean isHorizontal) {
        // 全屏
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)) {
            View v = this.getWindow().getDecorView();
            if (isHorizontal) {
                v.setSystemUiVisibility(View.GONE);
            } else {
                v.setSystemUiVisibility(View.VISIBLE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// for new api versions.
            View decorView = getWindow().getDecorView();
            if (isHorizontal) {
                int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiOptions);
            } else {
                int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.e(newConfig.orientation);
        // 横屏时隐藏导航栏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideBottomUIMenu(true);
        } else {
            hideBottomUIMenu(false);
        }
    }

    private void getData() {
        onLoading(ContextCompat.getColor(context, R.color.transparent));
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", ids);  // 项目id
        map.put("id", id);// 项目id
        // Category "0", an unknown category and a null type all put null here, unlike the first
        // screen, which sends "0".
        map.put("type", forServerType());//  项目类型
        HttpManager.send(new CompareResultRequest(map, new HttpResponse.Listener<PKResultBean>() {
            @Override
            public void onResponse(HttpResponse<PKResultBean> response) {
                // Loading ends either way; on failure the previous table and bean stay.
                onLoadingSucc();
                if (response.isSuccess()) {
                    // Cached so the show-all/show-different toggle can rebuild without another
                    // request.
                    CompareSecondActivity.this.bean = response.result;
                    genData(bean);
                }
            }
        }));
    }

    /**
     * 转换为服务端使用的对比分类
     */
    private String forServerType() {
        if (null == type) {
            return null;
        }

        switch (type) {
            case "0"://项目
                return null;

            case "1"://药品
                return "3";

            case "2"://仪器
                return "2";

            case "3"://耗材
                return "1";

            default:
                return null;
        }
    }

    private void removeFromList(String sId) {
        for (int i = 0; i < idsList.size(); i++) {
            // Matching ignores case, so an id compares equal to the tag string whatever its letter
            // case.
            if (idsList.get(i).equalsIgnoreCase(sId)) {
                idsList.remove(i);
            }
        }
    }

    private void genData(PKResultBean data) {
        // A null result leaves the screen as it is. This also covers a toggle tapped before the
        // first response arrives.
        if (null != data) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mHvRecyclerView.setLayoutManager(layoutManager);

            // Must run before the adapter is made, because it fills allDatas.
            initContent(data);

            TabAdapter mAdapter = new TabAdapter(allDatas, mHvRecyclerView);

            HeaderWrapper headerWrapper = new HeaderWrapper(mHvRecyclerView, mAdapter);
            View titleView = getTitleView();
            LinearLayout title_ll = (LinearLayout) titleView.findViewById(R.id.tab_root);
            addTitle(title_ll, data);
            headerWrapper.addHeaderView(titleView);
            mHvRecyclerView.setAdapter(headerWrapper);

            initPopup();
            // The header strip becomes visible only after a table has been built.
            head_ll.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        mTopBar = findViewById(R.id.topBar);
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        mTopBar.setCenterTitle(title);

        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        // The initial label matches seeNotSame starting as false.
        mTopBar.setRightText(R.string.project_see_not_same);
        mTopBar.setRightTextColor(ContextCompat.getColor(context, R.color.btn_msg_and_add));
        mTopBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //再点击是看全部
                seeNotSame = !seeNotSame;
                // Flips the mode and rebuilds from the cached bean with no network call.
                genData(bean);
                statistic("hide");
            }
        });

        mHvRecyclerView = findViewById(R.id.recyclerView);
        data_rl = findViewById(R.id.data_rl);
        head_ll = findViewById(R.id.head_ll);
        scrollView = findViewById(R.id.scrollView);
        tab_root = findViewById(R.id.tab_root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, with the title passed in from the first screen as content.
        pageStatistic();
    }
}
