/*
 * Shows the detail page for one brand entry: it reads the id and title from the launching intent,
 * builds the header views and a list adapter, then sends one ProjectBrandSecondRequest for that
 * id. The shared listener fills the introduction, the feature line, a row of effect tags and the
 * brand list from the reply. type starts at "4" and is never reassigned here, so resolveType here
 * and in the adapter both give the brand label. onCreate calls getIntentData, initView, getData
 * and addListener in that order, because later steps use fields that earlier ones set.
 */
package com.selvarix.soyoungapp.projecttreasures.second;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.main.view.TextViewImageSpan;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectEffectBean;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondBaseBean;

import java.util.List;

@Route(path = "/app/project_second_brand")
public class ProjectSecondBrandActivity extends BaseActivity {


    private TopBar topBar;
    private ScrollListView recyclerView;


    private SyTextView introTv;
    private SyTextView fatureTv;
    private SyTextView descTv, relateDescTv;
    private FlowLayout flowLayout;
    private String id;
    private String title;
    /**
     * Category code for this screen; it is handed to the adapter in initView and reported as
     * brand_num in onResume.
     */
    private String type = "4";
    private String showType;
    ProjectSecondBrandAdapter adapter;


    private void addListener() {
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

    }

    private void getIntentData() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        showType = getIntent().getStringExtra("show_type");
        if (TextUtils.isEmpty(type)) {
            finish();
        }

    }

    /**
     * Maps the category code to the label used in the list heading: "1" drugs, "2" instruments,
     * "3" materials, "4" brand, and any other code gives an empty string.
     */
    private String resolveType() {
        String type = "";
        switch (this.type) {
            case "1":
                type = "药品";
                break;
            case "2":
                type = "仪器";
                break;
            case "3":
                type = "材料";
                break;
            case "4":
                type = "品牌";
                break;
        }
        return type;
    }

    /**
     * Runs on each reply to the detail request; on failure or a null result nothing changes. It
     * relies on initView having created the text views, the flow layout and the adapter.
     */
    HttpResponse.Listener<ProjectSecondBaseBean> listener = new HttpResponse.Listener<ProjectSecondBaseBean>() {
        @Override
        public void onResponse(HttpResponse<ProjectSecondBaseBean> response) {
            if (response.isSuccess() && response.result != null) {
                ProjectSecondBaseBean model = response.result;
                if (model.item_info != null) {
                    // The seven-character placeholder "[image]" reserves room for the icon; the
                    // span set over 0 to 7 below covers exactly those characters, so the icon
                    // replaces them and the text begins after the space.
                    SpannableString name = new SpannableString("[image]" + " " + model.item_info.introduct);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.img_include_text_left);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    TextViewImageSpan imageSpan = new TextViewImageSpan(drawable);
                    name.setSpan(imageSpan, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    introTv.setText(name);

                    // An empty or null feature hides the line, so no bare label is shown.
                    if (TextUtils.isEmpty(model.item_info.tese)) {
                        fatureTv.setVisibility(View.GONE);
                    } else {
                        fatureTv.setVisibility(View.VISIBLE);
                        fatureTv.setText("特点：" + model.item_info.tese);

                    }


                }
                // Effects and brands are applied even when item_info is null; the effect list must
                // be non-null because genBottomTagView calls size() on it.
                genBottomTagView(model.effect);

                adapter.setData(model.brand);
                adapter.notifyDataSetChanged();

            }
        }
    };


    /**
     * Rebuilds the tag row from the effect list: one centred SyTextView per entry, with 10dp
     * horizontal padding, 12sp text and 25dp height, and ids 0 to size minus 1 in list order; an
     * empty list leaves the row empty.
     */
    public void genBottomTagView(List<ProjectEffectBean> beanList) {

        flowLayout.removeAllViews();//清楚view避免数据累加

        int size = beanList.size();
        for (int i = 0; i < size; i++) {
            final ProjectEffectBean bean = beanList.get(i);

            SyTextView tv = new SyTextView(context);
            tv.setBackgroundResource(R.drawable.choose_yuehui_icon__bottom_tag_common_selector);
            tv.setText(bean.cn_name);
            tv.setGravity(Gravity.CENTER);

            tv.setId(i);
            tv.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(context.getResources().getColor(R.color.color_c31CAC4));
            tv.setHeight(SystemUtils.dip2px(context, 25));
            flowLayout.addView(tv);

        }

    }


    @Override
    protected int getContentID() {
        return R.id.listview;
    }

    @Override
    protected void onReloadClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_second);
        // getIntentData runs before initView because initView puts title into the top bar and the
        // list heading; initView runs before getData so the listener's views exist, and before
        // addListener so topBar is set.
        getIntentData();
        initView();
        getData(0);
        addListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page view on every resume, tagged with the brand id from the intent and the
        // category code.
        statisticBuilder.setPage("brand", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt("brand_id", id, "brand_num", type);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    public void getData(int page) {
        sendRequest(new ProjectBrandSecondRequest(id, listener));
    }


    public void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setTitle(title);


        recyclerView = (ScrollListView) findViewById(R.id.project_second_recyclerview);
        recyclerView.setFocusable(false);
        adapter = new ProjectSecondBrandAdapter(context);
        adapter.setType(type);
        recyclerView.setAdapter(adapter);

        introTv = (SyTextView) findViewById(R.id.project_second_intro);
        fatureTv = (SyTextView) findViewById(R.id.project_second_feature);
        descTv = (SyTextView) findViewById(R.id.syTextView5);
        descTv.setText("简介");

        relateDescTv = (SyTextView) findViewById(R.id.project_second_list_title);
        // The heading format string receives the title and then the resolved label.
        relateDescTv.setText(String.format(getString(R.string.project_second_relate_desc), title, resolveType()));
        flowLayout = (FlowLayout) findViewById(R.id.project_second_feature_flow_layout);


    }
}
