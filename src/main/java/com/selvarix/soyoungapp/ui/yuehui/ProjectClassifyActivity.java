/*
 * Shows a full project classification screen. initView builds the title bar and a
 * MyProjectClassifyView, and initData puts a LoadSir state page over that view, showing loading by
 * default, before asking the presenter for filter data. The presenter answers through
 * setYuehuiFilterModel, which packs the menu1 info into a new MedicalBeautyLogicBean and hands it
 * to the view. Taps reported back by the view either log a tab statistic or open a project or item
 * page chosen by level. Banner taps redirect through Tools. Every interaction reuses the
 * statisticBuilder inherited from BaseActivity, and onResume records a page view each time the
 * screen comes back.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.component_data.entity.MedicalBeautyLogicBean;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.widget.MyProjectClassifyView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.MedicalBeautyProjectActivity;
import com.selvarix.soyoungapp.ui.yuehui.presenter.ProjectClassifyPreseter;
import com.selvarix.soyoungapp.ui.yuehui.presenter.ProjectClassifyView;
import com.selvarix.soyoungapp.utils.Tools;

@CreatePresenter(ProjectClassifyPreseter.class)
@Route(path = "/app/project_classify")
public class ProjectClassifyActivity extends BaseActivity implements ProjectClassifyView {

    private CustomTitleBar titleBar;
    private ProjectClassifyPreseter mvpPresenter;
    private MyProjectClassifyView projectClassifyView;

    /**
     * Registers the state page on projectClassifyView, so that field must already be set when this
     * runs. Reload taps call mvpPresenter, which initData assigns right after this method returns
     * and before any state page can be tapped.
     */
    private void initCallback(){
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build()
                .register(projectClassifyView, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        mvpPresenter.getFilterData();
                    }
                });

    }

    public static void toActivity(Context context) {
        new Router("/app/project_classify").build().navigation(context);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The state page is registered before the request starts, so the default loading page
        // covers the view while data is in flight. The presenter is fetched from the base class
        // before it is used.
        initCallback();
        mvpPresenter = (ProjectClassifyPreseter) getMvpPresenter();
        mvpPresenter.getFilterData();
    }

    @Override
    protected void initImmersionBar() {
        // Uses the titleLayout view from the base class as the title bar, under a transparent
        // status bar with dark icons.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()
                .titleBar(titleLayout)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    protected void initView() {
        titleBar = (CustomTitleBar) findViewById(com.selvarix.soyoungapp.R.id.title_layout);
        titleBar.setLeftImage(R.drawable.back_black);
        titleBar.setMiddleTitle(R.string.project_classify_all);
        titleBar.setMiddleTextSize(18);
        titleBar.setMiddleTextColor(ContextCompat.getColor(this, R.color.black));
        titleBar.setMiddleTextSize(19);
        titleBar.setTitleBackground(ResUtils.getColor(R.color.white));
        titleBar.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // This view is the target of the state page, so it must be found before initData calls
        // initCallback.
        projectClassifyView = (MyProjectClassifyView) findViewById(R.id.project_class_view);
        projectClassifyView.setView_type(MyProjectClassifyView.VIEW_TYPE_DEFAULT);

        projectClassifyView.setProjectClassifyListener(new MyProjectClassifyView.ProjectClassifyListener() {
            @Override
            public void callBack(MedicalBeautyLogicBean medicalBeautyLogicBean) {

                // Left-column tab taps only log a statistic and navigate nowhere. The serial
                // number is 1-based: mTempItemLeftindex 0 is sent as "1".
                if (medicalBeautyLogicBean.isLeft) {
                    statisticBuilder.setFromAction("all_classification:tab")
                            .setFromActionExt(
                                    "content", medicalBeautyLogicBean.name,
                                    "serial_num", String.valueOf(medicalBeautyLogicBean.mTempItemLeftindex + 1))
                            .setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder

                            .build());

                } else {
                    // Level "1" opens the project page by menu1_id and level "2" by menu2_id. An
                    // empty or "0" id returns at once, so neither navigation nor the statistic
                    // below happens. Level "3" opens the item page by item_id with no id check.
                    // Any other level navigates nowhere but can still log.
                    if ("1".equals(medicalBeautyLogicBean.level)) {
                        if (TextUtils.isEmpty(medicalBeautyLogicBean.menu1_id) || "0".equals(medicalBeautyLogicBean.menu1_id)) {
                            return;
                        }
                        MedicalBeautyProjectActivity.toActiity(context, medicalBeautyLogicBean.menu1_id, "", medicalBeautyLogicBean.name, 1);
                    } else if ("2".equals(medicalBeautyLogicBean.level)) {
                        if (TextUtils.isEmpty(medicalBeautyLogicBean.menu2_id) || "0".equals(medicalBeautyLogicBean.menu2_id)) {
                            return;
                        }
                        MedicalBeautyProjectActivity.toActiity(context, "", medicalBeautyLogicBean.menu2_id, medicalBeautyLogicBean.name, 1);
                    } else if ("3".equals(medicalBeautyLogicBean.level)) {
                        new Router("/app/main_page_item_second").build()
                                .withString("item_id", medicalBeautyLogicBean.item_id)
                                .navigation(context);
                    }
                    // The hot-recommend statistic is sent only when type is non-empty, with a
                    // 1-based position, so position 2 is sent as "3".
                    if (!TextUtils.isEmpty(medicalBeautyLogicBean.type)) {
                        statisticBuilder.setFromAction("all_classification:hot_recommend")
                                .setFromActionExt(
                                        "content", medicalBeautyLogicBean.name,
                                        "serial_num", String.valueOf(medicalBeautyLogicBean.position + 1),
                                        "type", medicalBeautyLogicBean.type)
                                .setStatus("1");
                        FenberexStatistic.getInstance().track(statisticBuilder
                                .build());
                    }
                }
            }
        });
        projectClassifyView.setBannerListener(new MyProjectClassifyView.ProjectClassifyBannerListener() {
            @Override
            public void callBackBanner(Menu1FilerModel.MenuBannerBean bean, int currentTab) {
                // The banner's type and con go to Tools.redirect with a source tag built from the
                // 1-based tab, so currentTab 0 gives "home.banner1".
                String contentType = bean.type;
                String content = bean.con;
                Tools.redirect(context, content, contentType, "home.banner" + (currentTab + 1));
                statisticBuilder.setFromAction("all_classfication:hot_banner")
                        .setFromActionExt("serial_num", String.valueOf(currentTab + 1))
                        .setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder
                        .build());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, including returns from the project and item pages opened above.
        statisticBuilder.setPage("all_classification", null).setFromActionExt();
        FenberexStatistic.getInstance().track(statisticBuilder
                .build());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_project_classify;
    }

    @Override
    protected void setListener() {

    }

    /**
     * Only getMenu1_info is used from the model. A fresh bean carrying the activity context
     * replaces whatever the view held before.
     */
    @Override
    public void setYuehuiFilterModel( YuehuiFilterModel yuehuiFilterModel) {
        MedicalBeautyLogicBean logicBean = new MedicalBeautyLogicBean();
        logicBean.context = context;
        logicBean.mTopProjectList = yuehuiFilterModel.getMenu1_info();
        projectClassifyView.setMedicalBeautyLogicBean(logicBean);
    }


}
