/*
 * Shows the second-level page for one project. It reads id, title and type from the launching
 * intent, then sets up the top bar, texts, tag area and product list. It then requests the page
 * data and fills those views when the reply arrives. The type code picks the label words used in
 * the description texts and is also handed to the list adapter. The layout must exist before the
 * request is sent, because the reply handler writes straight into the views and adapter created in
 * initView.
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
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.tablayout.SlideCommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.main.view.TextViewImageSpan;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectEffectBean;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondBaseBean;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/project_second")
public class ProjectSecondActivity extends BaseActivity {

    private TopBar topBar;

    private SyTextView introTv;
    private SyTextView fatureTv;
    private SyTextView descTv;
    private FlowLayout flowLayout;
    private ScrollListView recyclerView;
    private SyTextView relateDescTv;
    private SlideCommonTabLayout tabLayout;
    ArrayList<CustomTabEntity> mTabEntities;

    private String id;
    private String title;
    private String type;
    private String showType;
    ProjectSecondAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_second);
        // Intent extras are read first because initView uses title and type for the bar title and
        // description texts.
        getIntentData();
        initView();
        // Sent after initView so the listener finds introTv, fatureTv, flowLayout and adapter
        // already set up.
        getData(0);
        addListener();
    }

    private void addListener() {

        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/compare_first").build()
                        .withString("id", id)
                        .withString("type", type)
                        .navigation(context);
                // The event name carries the page title and id as query-style suffixes.
                TongJiUtils.onEvent("Canon.tab(1-n).classification(1-n).(1-n).all.pk&content=" + title + "&id=" + id);
                // The shared builder gets its action, extras and status set again on each tap
                // before tracking.
                statisticBuilder.setFromAction("canon_list:compare_button").
                        setFromActionExt().setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }

    private void getIntentData() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        showType = getIntent().getStringExtra("show_type");
        // finish() only requests closing. onCreate still goes on to build the views and send the
        // request, and resolveType gives an empty label for a missing type.
        if (TextUtils.isEmpty(type)) { finish();}
    }

    @Override
    protected int getContentID() {
        return R.id.listview;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * pageIndex is not used. Each call sends the same request for the current id, answered through
     * listener.
     */
    public void getData(int pageIndex) {
        ProjectSecondRequest request = new ProjectSecondRequest(id, listener);
        sendRequest(request);
    }

    HttpResponse.Listener<ProjectSecondBaseBean> listener = new HttpResponse.Listener<ProjectSecondBaseBean>() {

        @Override
        public void onResponse(HttpResponse<ProjectSecondBaseBean> response) {

            if (response.isSuccess()) {
                // A successful response with no parsed result leaves the page as it is.
                if (null == response.result) {
                    return;
                }

                ProjectSecondBaseBean baseBean = response.result;
                if (baseBean.item_info != null) {
                    // "[image]" is seven characters, so the span over 0 to 7 draws the drawable in
                    // its place. The following space stays as a gap before the intro text.
                    SpannableString spannableString = new SpannableString("[image] " + baseBean.item_info.introduct);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.img_include_text_left);
                    // Bounds are set to the drawable's own size, since an image span draws with
                    // whatever bounds the drawable has.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    TextViewImageSpan span = new TextViewImageSpan(drawable);
                    spannableString.setSpan(span, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    introTv.setText(spannableString);

                    // The feature line is hidden when the field is empty or null; otherwise it is
                    // shown with its label prefix.
                    if (TextUtils.isEmpty(baseBean.item_info.tese)) {
                        fatureTv.setVisibility(View.GONE);
                    } else {
                        fatureTv.setVisibility(View.VISIBLE);
                        String tese = "特点：" + baseBean.item_info.tese;

                        fatureTv.setText(tese);
                    }

                }

                // The tag area and the product list are refilled on each reply. The list only
                // redraws after notifyDataSetChanged.
                genBottomTagView(baseBean.effect);
                adapter.setData(baseBean.product);
                adapter.notifyDataSetChanged();

            }
        }

    };

    @Override
    protected void onReloadClick() {

    }

    public void initView() {
        topBar = (TopBar)findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setTitle(title);
        topBar.setRightBg(R.drawable.top_compare_b);
        recyclerView = (ScrollListView)findViewById(R.id.project_second_recyclerview);
        // Not focusable, so the list inside the scrolling page does not take focus.
        recyclerView.setFocusable(false);
        adapter = new ProjectSecondAdapter(context);
        adapter.setType(type);
        recyclerView.setAdapter(adapter);
        introTv = (SyTextView)findViewById(R.id.project_second_intro);
        fatureTv = (SyTextView)findViewById(R.id.project_second_feature);
        descTv = (SyTextView)findViewById(R.id.syTextView5);
        // The description string is formatted with the type label; for example, type "2" inserts
        // "仪器".
        descTv.setText(String.format(getString(R.string.project_second_desc), resolveType()));

        relateDescTv = (SyTextView)findViewById(R.id.project_second_list_title);
        relateDescTv.setText(String.format(getString(R.string.project_second_relate_desc), title, resolveType()));

        flowLayout = (FlowLayout)findViewById(R.id.project_second_feature_flow_layout);
        tabLayout = findViewById(R.id.headview_tabs);
        initTabLayout();
    }

    private void initTabLayout() {
        // The tabs come from a fixed list of six labels, not from the response, and the first tab
        // starts selected.
        mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("全部", 0, 0));
        mTabEntities.add(new TabEntity("丰唇", 0, 0));
        mTabEntities.add(new TabEntity("微笑唇", 0, 0));
        mTabEntities.add(new TabEntity("全部", 0, 0));
        mTabEntities.add(new TabEntity("丰唇", 0, 0));
        mTabEntities.add(new TabEntity("微笑唇", 0, 0));

        tabLayout.setTabData(mTabEntities);
        tabLayout.setIconVisible(false);
        tabLayout.setCurrentTab(0);
    }

    private String resolveType() {
        String typeStr = "";
        // type may be missing when the page is opened without it
        if (type == null) {
            return typeStr;
        }
        // Codes other than "1", "2" and "3" also yield an empty label.
        switch (type) {
            case "1":
                typeStr = "药品";
                break;
            case "2":
                typeStr = "仪器";
                break;
            case "3":
                typeStr = "材料";
                break;
        }

        return typeStr;
    }

    public void genBottomTagView(List<ProjectEffectBean> checkBeen) {
        // Old tags are removed first so repeated replies do not stack tags.
        flowLayout.removeAllViews();
        int count = checkBeen.size();
        for (int i = 0; i < count; i++) {
            ProjectEffectBean checkSubject = checkBeen.get(i);

            SyTextView checkItem = new SyTextView(context);
            checkItem.setBackgroundResource(R.drawable.choose_yuehui_icon__bottom_tag_common_selector);

            checkItem.setText(checkSubject.cn_name);
            checkItem.setGravity(Gravity.CENTER);
            // Each tag's view id is its position in the list, 0 for the first.
            checkItem.setId(i);
            // Sizes are given in dp and converted to pixels for the device. The 10 dp side padding
            // and 25 dp height keep the same visual size across screen densities.
            checkItem.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
            checkItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            checkItem.setTextColor(context.getResources().getColor(R.color.color_c31CAC4));
            checkItem.setHeight(SystemUtils.dip2px(context, 25));
            flowLayout.addView(checkItem);
        }
    }
}
