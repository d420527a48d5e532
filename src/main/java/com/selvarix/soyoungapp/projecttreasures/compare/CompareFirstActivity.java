/*
 * Lists candidates of one comparison category so the user can tick several and open the comparison
 * table. onCreate reads id and type from the launching URI's query or from intent extras, maps
 * link-style categories to local ones, builds the views, then getData fetches the list and
 * genContent binds it to the RecyclerView. When the start button fires, the ticked items are read
 * back from each PKItemBean's isSelect flag. At least two must be ticked before routing to
 * /app/compare_second with a comma-joined id string. Ids passed back through onNewIntent are
 * handed to the adapter on the next reload.
 */
package com.selvarix.soyoungapp.projecttreasures.compare;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.projecttreasures.CompareItemRequest;
import com.selvarix.soyoungapp.projecttreasures.main.base.ProdTypeUtils;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.PKItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.PKItemListBean;
import com.selvarix.soyoungapp.projecttreasures.main.view.adapter.CompareFirstRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 项目盒子 -- PK 选择项目
 * type 对比分类; 	//0项目 // 1药品 // 2仪器 // 3耗材
 */
@Route(path = "/app/compare_first")
public class CompareFirstActivity extends BaseActivity {
    private SyTextView start_campare_tv, titleTips;
    private TopBar mTopBar;
    private List<PKItemBean> mItemList;
    private RecyclerView mRecyclerView;
    private CompareFirstRecyclerAdapter mAdapter;
    private String id = "";
    /**
     * Local category, kept as "0" to "3" as listed in the class comment and converted for the
     * server only when a request is built.
     */
    private String type = "0";

    /**
     * Set as a side effect of getSelectIDs; goCompareSecond reads it right after that call.
     */
    private int selectNum = 0;

    /**
     * Ids passed in through onNewIntent; genContent gives them to each new adapter.
     */
    private List<String> idsList = new ArrayList<>();

    // 将链接传入的分类转换为本地分类
    private String changeHtmlType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "0";
        }

        // Link categories are renumbered: link "3" becomes local "1" (药品), link "1" becomes "2",
        // and link "2" becomes "3". Any other value becomes "0".
        switch (type) {
            case "3":
                return "1";

            case "1":
                return "2";

            case "2":
                return "3";

            default:
                return "0";
        }
    }

    /**
     * 转换为服务端使用的对比分类
     */
    private String forServerType() {
        if (TextUtils.isEmpty(type)) {
            return "0";
        }

        // This undoes changeHtmlType for categories 1 to 3. For example, link "3" becomes local
        // "1", which is sent as "3" again, and link "1" becomes local "2", which is sent as "2".
        switch (type) {
            case "0"://项目
                return "0";

            case "1"://药品
                return "3";

            case "2"://仪器
                return "2";

            case "3"://耗材
                return "1";

            default:
                return "0";
        }
    }

    private void genContent(PKItemListBean data) {
        // Each load builds a new list and adapter, so tick state from an earlier list is not
        // carried over except through idsList.
        mItemList = data.item_info;
        mAdapter = new CompareFirstRecyclerAdapter(context, mItemList);
        mAdapter.setIdsList(idsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);

    }

    private void getData() {
        // onLoadingSucc in the callback ends this state whether or not the request succeeded.
        onLoading(ContextCompat.getColor(context, R.color.transparent));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);// 项目id
        map.put("type", forServerType());// 对比分类
        // The server category goes both into the parameter map and into the request constructor.
        HttpManager.send(new CompareItemRequest(map, forServerType(), new HttpResponse.Listener<PKItemListBean>() {
            @Override
            public void onResponse(HttpResponse<PKItemListBean> response) {
                onLoadingSucc();
                // On failure nothing is rebound, and any previously shown list stays.
                if (response.isSuccess()) {
                    genContent(response.result);
                }
            }
        }));
    }

    private String getSelectIDs() {
        // Reset first so a stale count from an earlier click can't pass the two-item check.
        selectNum = 0;
        // Before data arrives there is nothing to pick, so the result is null and selectNum stays
        // 0.
        if (null == mItemList) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).isSelect) {
                selectNum++;
                sb.append(mItemList.get(i).id).append(",");
            }
        }

        if (0 == selectNum) {
            return null;
        }

        // Drops the trailing comma. For example, ticked ids 12 and 34 build "12,34," and return
        // "12,34".
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    private String getTypeTitle() {
        // Besides returning the title, this normalises an empty type to "0" and rewrites
        // titleTips, so titleTips must already be found before any call.
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }
        String title = "";
        switch (type) {
            case "0":
                title = context.getString(R.string.project_compare_title0);
                titleTips.setText(String.format(context.getString(R.string.project_start_campare_tips, "项目")));
                break;

            case "1":
                title = context.getString(R.string.project_compare_title1);
                titleTips.setText(String.format(context.getString(R.string.project_start_campare_tips, "药品")));
                break;

            case "2":
                title = context.getString(R.string.project_compare_title2);
                titleTips.setText(String.format(context.getString(R.string.project_start_campare_tips, "仪器")));
                break;

            case "3":
                title = context.getString(R.string.project_compare_title3);
                titleTips.setText(String.format(context.getString(R.string.project_start_campare_tips, "材料")));
                break;

            default:
                title = context.getString(R.string.project_compare_title0);
                titleTips.setText(String.format(context.getString(R.string.project_start_campare_tips, "项目")));
                break;
        }

        return title;
    }

    private void goCompareSecond() {
        String ids = getSelectIDs();
        // Depends on the getSelectIDs call just above having refreshed selectNum. With one ticked
        // item the toast is shown and nothing is opened.
        if (selectNum < 2) {
            ToastUtils.showShortToast(context, R.string.project_not_more_two);
            return;
        }
        // Passes the local category, not the server one; the second screen converts it itself.
        new Router("/app/compare_second")
                .build()
                .withString("ids", ids)
                .withString("id", id)
                .withString("type", type)
                .withString("title", getTypeTitle())
                .navigation(context);
    }

    private void initViews() {
        start_campare_tv = findViewById(R.id.start_campare_tv);
        titleTips = findViewById(R.id.titleTips);
        mTopBar = findViewById(R.id.topBar);
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        // Runs after titleTips is assigned above, because getTypeTitle writes to it.
        mTopBar.setCenterTitle(getTypeTitle());

        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        mRecyclerView = findViewById(R.id.recyclerView);

        // throttleFirst lets only the first tap in each 1.5 s window through, so quick repeat taps
        // can't open several comparison screens. The click statistic is sent even when fewer than
        // two items are ticked.
        RxView.clicks(start_campare_tv)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    goCompareSecond();
                    statistic();
                });
    }

    @Override
    protected int getContentID() {
        return R.id.recyclerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_first);
        // 页面跳转入口兼容
        Uri uri = getIntent().getData();
        // Link entry: type is always renumbered by changeHtmlType, and a missing type becomes "0".
        if (null != uri) {
            id = uri.getQueryParameter("item_id");
            type = uri.getQueryParameter("type");
            if (!TextUtils.isEmpty(type)) {
                type = changeHtmlType(type);
            } else {
                type = "0";
            }
        } else {
            // Extra entry: id falls back to item_id, and type is renumbered only when
            // fromUrlRecived says it came from a link.
            id = getIntent().getStringExtra("id");
            if (TextUtils.isEmpty(id)) {
                id = getIntent().getStringExtra("item_id");
            }
            type = getIntent().getStringExtra("type");

            boolean fromUrlRecived = getIntent().getBooleanExtra("fromUrlRecived", false);
            if (!TextUtils.isEmpty(type)) {
                if (fromUrlRecived) {
                    type = changeHtmlType(type);
                }
            } else {
                type = "0";
            }
        }

        // Views must exist before loading, since genContent binds to mRecyclerView.
        initViews();
        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // id is replaced from the new intent. The list is reloaded only when ids is non-empty.
            // For example, "5,9" becomes the list ["5","9"], which the next adapter gets.
            id = intent.getStringExtra("id");
            String ids = intent.getStringExtra("ids");
            if (!TextUtils.isEmpty(ids)) {
                String[] idArr = ids.split(",");
                idsList = Arrays.asList(idArr);

                getData();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageStatistic();
    }

    /**
     * 打点
     */
    private void pageStatistic() {
        // Runs on every resume, reporting the current id and the category converted by
        // ProdTypeUtils.nativeToMDType.
        statisticBuilder
                .setCurrPage("canon_pk", LoginDataCenterController.getInstance().userKey)
                .setPageParams("id", id, "content", "", "type", ProdTypeUtils.nativeToMDType(type));
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void statistic() {
        //老统计
        TongJiUtils.onEvent("Canon.tab" + (Integer.valueOf(type) + 1) + ".classification.pk");
        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()
                .setFlag("1").setFromAction("canon_pk:compare").build();
        FenberexStatistic.getInstance().track(statisticModel);
    }
}
