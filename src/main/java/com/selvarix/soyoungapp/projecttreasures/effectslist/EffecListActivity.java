/*
 * Shows the list page for one efficacy. It reads an efficacy id from a deep-link URI or an intent
 * extra, requests the efficacy summary, and builds one tab for each content type that the response
 * flags as having entries. onCreate binds the layout and title bar, then calls getintenDate before
 * getDate, because the request needs efficacyid. The response callback fills TITLES and mFragments
 * in step, and initView hands both lists to a pager adapter, so the two lists must stay the same
 * length and order. The page load and tab selections are reported through the inherited
 * statisticBuilder.
 */
package com.selvarix.soyoungapp.projecttreasures.effectslist;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.BooleanUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.view.TabUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.databinding.ActivityEffecListBinding;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.EffectModel;
import com.selvarix.soyoungapp.projecttreasures.effectslist.fragment.DrugsEffectListFragment;
import com.selvarix.soyoungapp.projecttreasures.effectslist.req.EffectsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 功效
 */
@Route(path = "/app/effec_list")
public class EffecListActivity extends BaseAppCompatActivity {
    /**
     * Left and right margin, in dip, applied to every tab by TabUtils.setTabMargins.
     */
    private static int TAB_MARGIN_DIP = 20;
    private String title;
    private ActivityEffecListBinding mbinding;
    private String name;

    /**
     * Content-type codes; getDate passes these same literal strings to
     * DrugsEffectListFragment.newInstance, in this order.
     */
    public static final String TYPE_PROJECT = "1";//项目

    public static final String TYPE_DRUGS = "2";//药

    public static final String TYPE_INSTRUMENT = "3";//仪器

    public static final String TYPE_MATERIAL = "4";//材料
    /**
     * Tab labels, index-aligned with mFragments: entry i titles fragment i in the pager adapter,
     * and onPageSelected reads it back by position.
     */
    private List<String> TITLES = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String efficacyid;


    /**
     * Requests the efficacy summary for efficacyid. On success it sets the title, reports the page
     * view, adds a tab for each type whose hasmore flag is "1" and builds the pager. A null
     * result, or an errorCode that BooleanUtils.isFalseString rejects, shows the load-fail state,
     * and the latter also toasts errorMsg. onReloadClick calls this again.
     */
    private void getDate() {
        onLoading();
        HttpManager.send(new EffectsRequest(efficacyid, "1", 0, new HttpResponse.Listener<EffectModel>() {
            @Override
            public void onResponse(HttpResponse<EffectModel> response) {
                EffectModel effectModel = response.result;
                if (effectModel == null) {
                    onLoadFail();
                    return;
                }
                if (BooleanUtils.isFalseString(effectModel.errorCode)) {
                    onLoadingSucc();
                    title= effectModel.efficacyinfo.getCn_name();
                    upMaidian();
                    setTitle(effectModel.efficacyinfo.getCn_name());
                    // Types are checked in the fixed order project, drug, instrument, material, so
                    // the tabs keep that order. For example, if only medicine_hasmore and
                    // material_hasmore are "1", TITLES becomes 药品, 材料 and the two fragments get
                    // types "2" and "4".
                    if("1".equals(effectModel.item_hasmore)){
                        TITLES.add("项目");
                        DrugsEffectListFragment mfragment = DrugsEffectListFragment.newInstance(efficacyid,"1");
                        mFragments.add(mfragment);
                    }
                    if("1".equals(effectModel.medicine_hasmore)){
                        TITLES.add("药品");
                        DrugsEffectListFragment mfragment1 = DrugsEffectListFragment.newInstance(efficacyid,"2");
                        mFragments.add(mfragment1);
                    }
                    if("1".equals(effectModel.instrument_hasmore)){
                        TITLES.add("仪器");
                        DrugsEffectListFragment mfragment2 = DrugsEffectListFragment.newInstance(efficacyid,"3");
                        mFragments.add(mfragment2);
                    }
                    if("1".equals(effectModel.material_hasmore)){
                        TITLES.add("材料");
                        DrugsEffectListFragment mfragment3 = DrugsEffectListFragment.newInstance(efficacyid,"4");
                        mFragments.add(mfragment3);
                    }

                    // Runs only after both lists are filled, since initView sizes the pager and
                    // the tab strip from them.
                    initView();

                } else {
                    onLoadFail();
                    ToastUtils.showShortToast(context, effectModel.errorMsg);
                }
            }
        }));
    }

    private void initView() {
        // With zero or one tab the strip is hidden, and the pager still shows the single page if
        // there is one.
        if (TITLES.size() <= 1) {
            mbinding.tlUserProfileTabs.setVisibility(View.GONE);
        }

        FenbeRexPagerListAdapter mAdapter = new FenbeRexPagerListAdapter(getSupportFragmentManager(), mFragments, TITLES);
        mbinding.viewpager.setAdapter(mAdapter);
        // The limit equals the page count, for example 4 for four tabs, so no page is torn down
        // when the user switches tabs.
        mbinding.viewpager.setOffscreenPageLimit(mFragments.size());//缓存所有
        mbinding.tlUserProfileTabs.setTabsFromPagerAdapter(mAdapter);
        mbinding.tlUserProfileTabs.setupWithViewPager(mbinding.viewpager);
        // getTabAt returns null when there are no tabs, which happens when no hasmore flag was
        // "1".
        if (mbinding.tlUserProfileTabs.getTabAt(0) != null) {
            mbinding.tlUserProfileTabs.getTabAt(0).select();//第一次进入选中tab
        }
        TabUtils.setTabMargins(mbinding.tlUserProfileTabs, TAB_MARGIN_DIP, TAB_MARGIN_DIP);//设置tab的间距
        mbinding.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is 0-based. For the first tab the event name becomes
                // Canon.effect.tab01, and serial_num is 1 because position + 1 is added as ints
                // before the string is appended.
                TongJiUtils.trackEvent("Canon.effect.tab" + position + "1");
                statisticBuilder.setPage("efficiency:tab").setAction("0").addParams("serial_num", position + 1 + "", "content", TITLES.get(position));
                FenberexStatistic.getInstance().track(statisticBuilder.build());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 启动页面
     * @param context
     * @param efficacyid 功效id
     */
    public static void startEffecListActivity(Context context,String efficacyid) {
        // The path matches this class's @Route, and the extra key matches what getintenDate reads.
        new Router("/app/effec_list").build().withString("efficacyid",efficacyid).navigation(context);

    }

    /**
     * For ACTION_VIEW launches the id comes from the query of the intent's data URI; otherwise it
     * comes from the string extra. A null or empty id finishes the activity.
     */
    public void getintenDate() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            efficacyid = getIntent().getData().getQueryParameter("efficacyid");
        } else {
            efficacyid = intent.getStringExtra("efficacyid");
        }
        if (TextUtils.isEmpty(efficacyid)) {
            // finish does not end onCreate, which is why onCreate repeats the empty check before
            // calling getDate.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mbinding = DataBindingUtil.setContentView(this, R.layout.activity_effec_list);
        mbinding.title.setRightImage(R.drawable.top_search_b);
        mbinding.title.setRightImageListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                new Router("/app/search_main").build().withInt("default_position", 4).navigation(context);
            }
        });
        getintenDate();
        if (TextUtils.isEmpty(efficacyid)) {
            return;
        }
        getDate();
    }

    @Override
    protected void onReloadClick() {
        getDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Keeps the efficacy name and shows it as the title bar's middle text.
     */
    public void setTitle(String name) {
        this.name = name;
        mbinding.title.setMiddleText(name);
    }

    /**
     * Puts the current user key under "efficiency" into the shared statisticBuilder and tracks it;
     * getDate calls this once per successful load.
     */
    public void upMaidian() {
        statisticBuilder.putParam("efficiency", LoginDataCenterController.getInstance().userKey);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
