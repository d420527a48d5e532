/*
 * Shows help answers for one feedback category, chosen by the "type" intent extra. initView reads
 * the type, starts loadHelpInfo, picks the title from the help_feedback string array and records a
 * statistic for it. The network result comes back on the main thread and becomes one
 * AboutHelpFeedbackView per entry inside contentLayout. statisticBuilder is reused by both
 * statistic calls, and each resets the page before building.
 */
package com.fenberex.module_setting;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_setting.api.SettingNetWork;
import com.fenberex.module_setting.entity.HelpFeedbackModel;
import com.fenberex.module_setting.entity.HelpFeedbackRspModel;
import com.fenberex.module_setting.widget.AboutHelpFeedbackView;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

@Route(path = "/setting/about_help_feed_back")
public class AboutHelpFeedbackActivity extends BaseActivity {
    private String[] helpItems;
    private String currentTitle;
    private LinearLayout contentLayout;
    /**
     * The initial "1" is overwritten in initView by the extra, even when the extra is absent.
     */
    private String feedbackType = "1";

    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newBuilder();

    private Disposable helpInfoDisposable;

    @Override
    public void initView() {
        // The switch below needs this to be non-null. A type other than "1", "2" or "3" leaves
        // currentTitle null.
        feedbackType = getIntent().getStringExtra("type");
        // Started before contentLayout is looked up. This works because results are delivered
        // through the main-thread scheduler, so they arrive only after initView returns.
        loadHelpInfo(feedbackType);
        helpItems = getResources().getStringArray(R.array.help_feedback);
        titleLayout.setLeftImage(R.drawable.top_back_b);
        switch (feedbackType) {
            case "1":
                currentTitle = helpItems[0];
                break;
            case "2":
                currentTitle = helpItems[1];
                break;
            case "3":
                currentTitle = helpItems[2];
                break;
        }
        titleLayout.setMiddleTitle(currentTitle);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        recordHelpInfoStatistic(currentTitle);
    }

    private void recordHelpInfoStatistic(String currentTitle) {
        // Tagged with the "help_info" page and the title as content; for type "1" that title is
        // the first help_feedback entry.
        statisticBuilder.setPage("help_info", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt("content", currentTitle);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }


    @Override
    protected int setLayoutId() {
        return R.layout.setting_about_help_feedback;
    }

    @Override
    protected void setListener() {
        super.setListener();
    }


    private void loadHelpInfo(String type) {
        showLoadingDialog();
        helpInfoDisposable = SettingNetWork.getInstance().getHelpFaq(type)
                .flatMap(new Function<JSONObject, ObservableSource<HelpFeedbackRspModel>>() {
                    @Override
                    public ObservableSource<HelpFeedbackRspModel> apply(JSONObject json) throws Exception {
                        HelpFeedbackRspModel model = new HelpFeedbackRspModel();
                        // Only errorCode "0" is parsed, and the model is built from responseData
                        // rather than the whole body; a missing responseData object throws into
                        // the error consumer. Any other code yields an empty model that carries
                        // only errorMsg, so {"errorCode":"2","errorMsg":"busy"} gives errorMsg
                        // "busy".
                        if ("0".equals(json.optString("errorCode"))) {
                            JSONObject responseData = json.getJSONObject("responseData");
                            Gson gson = new Gson();
                            model = gson.fromJson(responseData.toString(), HelpFeedbackRspModel.class);
                        } else {
                            model.errorMsg = json.optString("errorMsg");
                        }
                        return Observable.just(model);

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HelpFeedbackRspModel>() {
                    @Override
                    public void accept(HelpFeedbackRspModel result) throws Exception {
                        hideLoadingDialog();
                        // An empty errorMsg is the success signal, so a parsed model with no
                        // errorMsg goes to showHelpItems.
                        if (TextUtils.isEmpty(result.errorMsg)) {
                            showHelpItems(result.list);
                        } else {
                            showLoadingFail();
                            ToastUtils.showShortToast(context, result.errorMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A stream error closes the dialog and shows the failure view.
                        hideLoadingDialog();
                        showLoadingFail();
                    }
                });

    }

    private void showHelpItems(List<HelpFeedbackModel> list) {
        // Cleared first so a repeated load replaces the items instead of appending to them.
        contentLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            AboutHelpFeedbackView  view = new AboutHelpFeedbackView(context);
            view.bindModel(list.get(i));
            contentLayout.addView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks the page under the simple class name of context, with no extra fields.
        statisticBuilder.setPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending request so its callbacks don't reach the views of a destroyed
        // activity.
        if (helpInfoDisposable != null) {
            helpInfoDisposable.dispose();
        }
        super.onDestroy();
    }
}
