/*
 * Shows the user's installment products as three cards (baitiao, meifenbao, mayi), all filled from
 * one account-info request. onResume, onReloadClick and a return with request code 11 call
 * loadAccountInfo, which stores mobile and account names, shows or hides each card, and passes
 * work to updateBaitiaoStatus and updateMeifenbaoStatus. When baitiao status is "1", loadRePayInfo
 * sends a second request, and its response sets that button's click target. The response handlers
 * and the click listeners share pocketModel and mobile, so a listener reads whatever the latest
 * successful response stored.
 */
package com.selvarix.soyoungapp.userinfo.pocket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.MyPocketModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.pocket.GetAccountInfoRequest;
import com.selvarix.soyoungapp.net.yh.bt.StageRePayRequest;
import com.selvarix.soyoungapp.utils.Tools;

/**
 * 我的分期界面
 */
@Route(path = "/app/my_fen_qi")
public class MyFenQiActivity extends BaseActivity {

    private RelativeLayout meifenbaoLayout;//美分期布局

    private RelativeLayout baitiaoLayout;//白条布局

    private SyTextView meifenbaoPrice;//美分宝分期剩余数额textView

    private SyTextView meifenbaoButton;//美分宝功能Button

    private SyTextView baitiaoPrice;//白条分期剩余数额textView

    private SyTextView baitiaoButton;//白条功能Button

    private SyTextView maxText;//美分宝上边故事textView

    private SyTextView minText;//白条上边故事textView

    /**
     * Shown and hidden together with meifenbaoLayout.
     */
    private View maxView;

    /**
     * Last successful account response. The meifenbao click listener reads it when clicked, so it
     * sees the newest response rather than the one that set the listener.
     */
    private MyPocketModel pocketModel;//model

    /**
     * Set to false only after a response has been bound without an exception. While it stays true,
     * loadAccountInfo shows a transparent loading overlay.
     */
    private boolean firstLoad = true; //第一次加载标记

    /**
     * Copied from each successful response and may be null or empty. Empty sends the baitiao
     * button to phone registration, and null makes loadRePayInfo use the cached login mobile.
     */
    private String mobile; //手机号

    private String accountUserName = "";//账户名

    private String accountName = ""; //登录名

    private SyTextView meifenbaoStatus; //美分期状态Syview

    private SyTextView baitiaoStatus; //白条状态

    private RelativeLayout mayiLayout;

    private SyTextView mayiPrice;

    private SyTextView mayiInstruction;

    private TopBar topBar;

    /**
     * Gives BaseActivity the id of this screen's root container, R.id.rl_fenqi.
     */
    @Override
    protected int getContentID() {
        return R.id.rl_fenqi;
    }

    /**
     * 加载账户信息
     */

    private void loadAccountInfo() {
        if (firstLoad) {
            this.onLoading(R.color.transparent);
        }

        GetAccountInfoRequest request = new GetAccountInfoRequest(new HttpResponse.Listener<MyPocketModel>() {
            @Override
            public void onResponse(HttpResponse<MyPocketModel> response) {
                // The overlay is dismissed before the result is checked, so success and failure
                // both end with it hidden.
                onLoadingSucc();

                if (response != null && response.isSuccess()) {
                    pocketModel = response.result;

                    // A successful HTTP response can still carry a non-zero errorCode. That case
                    // is treated as a load failure with an error-code toast, and the cards keep
                    // their previous state.
                    if (pocketModel.errorCode != 0) {
                        onLoadFail();

                        ToastUtils.showErrorCodeToast(context, pocketModel.errorCode);

                        return;
                    }
                    // An exception during binding is printed, and the remaining steps are skipped,
                    // including firstLoad = false. Examples are a null stage read in
                    // updateBaitiaoStatus, or a non-numeric amount given to Double.parseDouble.
                    try {
                        mobile = pocketModel.mobile;
                        accountUserName = pocketModel.accountUserName;
                        accountName = pocketModel.accountName;

                        // Only the exact string "1" shows the card. Null or any other value hides
                        // it.
                        if ("1".equals(pocketModel.is_support_iou)) {
                            baitiaoLayout.setVisibility(View.VISIBLE);

                            updateBaitiaoStatus(pocketModel.stage);
                        } else {
                            baitiaoLayout.setVisibility(View.GONE);
                        }


                        //美分宝
                        if (null != pocketModel.meifenbao && "1".equals(pocketModel.meifenbao.is_display_meifenbao)) {
                            maxView.setVisibility(View.VISIBLE);
                            meifenbaoLayout.setVisibility(View.VISIBLE);

                            updateMeifenbaoStatus(pocketModel);
                        } else {
                            maxView.setVisibility(View.GONE);
                            meifenbaoLayout.setVisibility(View.GONE);
                        }
                        if (pocketModel.hb_fq != null) {
                            if ("1".equals(pocketModel.hb_fq.is_support_hb_fq)) {
                                mayiLayout.setVisibility(View.VISIBLE);
                                // The price and instruction are server strings, shown without
                                // parsing.
                                mayiPrice.setText(pocketModel.hb_fq.hb_fq_support);
                                mayiInstruction.setText(pocketModel.hb_fq.hb_fq_open);
                            } else {
                                mayiLayout.setVisibility(View.GONE);
                            }
                        } else {
                            mayiLayout.setVisibility(View.GONE);
                        }

                        // A non-empty mobile is cached as the login mobile, and an empty string
                        // clears it. A null mobile leaves the cached value as it was.
                        // loadRePayInfo falls back to this cached value when mobile is null.
                        if(!TextUtils.isEmpty(pocketModel.mobile)) {
                            UserDataSource.getInstance().saveLogin_mobile(pocketModel.mobile);
                        }else if(("").equals(pocketModel.mobile)){
                            UserDataSource.getInstance().saveLogin_mobile("");
                        }

                        firstLoad = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Shows a toast built from the failed response, then switches to the fail
                    // state, from which onReloadClick retries.
                    onLoadFailWhitToast(response);
                    onLoadFail();
                }
            }
        });

        sendRequest(request);
    }

    /**
     * 更新白条
     */
    private void updateBaitiaoStatus(final MyPocketModel.MyPocketModelSecond model) {

        String status = model.status;

        if ("0".equals(status)) {
            baitiaoButton.setText(getResources().getString(R.string.mypocket_fenqi_bt_off));

            baitiaoButton.setBackgroundResource(R.drawable.meifenbao_item_btn_enable_bg);

            baitiaoButton.setEnabled(true);

            baitiaoStatus.setText(getResources().getString(R.string.mypocket_fenqi_bt_never));

            baitiaoStatus.setTextColor(getResources().getColor(R.color.color_cfcfcf));
        } else if ("1".equals(status)) {
            baitiaoStatus.setText(getResources().getString(R.string.mypocket_fenqi_bt_on));

            baitiaoStatus.setTextColor(getResources().getColor(R.color.color_2cc7c5));

            baitiaoButton.setText(getResources().getString(R.string.mypocket_fenqi_bt_details));

            baitiaoButton.setBackgroundResource(R.drawable.meifenbao_item_btn_enable_bg);

            baitiaoButton.setEnabled(true);

            baitiaoPrice.setText(String.format(getString(R.string.my_edu_price, Double.parseDouble(model.remainingAmount))));

            minText.setText(R.string.bt_fenqi_max_text);

        } else if ("2".equals(status)) {
            baitiaoStatus.setText(getResources().getString(R.string.mypocket_fenqi_bt_pass));

            baitiaoStatus.setTextColor(getResources().getColor(R.color.color_2cc7c5));

            baitiaoButton.setText(getResources().getString(R.string.mypocket_fenqi_bt_off));

            baitiaoButton.setBackgroundResource(R.drawable.meifenbao_item_btn_enable_bg);

            baitiaoButton.setEnabled(true);
        }
        // For status "1", only loadRePayInfo's response sets the click target. Until it arrives,
        // or if it fails, the button keeps whatever listener it had before.
        if ("1".equals(status)) {
            loadRePayInfo();
        } else {
            baitiaoButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // mobile is checked at click time, not when the listener is set. When it is
                    // empty, phone registration opens with request code 11, and onActivityResult
                    // reloads on that code.
                    if (TextUtils.isEmpty(mobile)) {
                        //封装bundle
                        Router bundle = new Router("/login/register_phone");
                        bundle.build()
                                .withString("from", "bindphone")
                                .navigation((Activity) context, 11);
                    } else {
                        new Router("/app/web_common").build().withString("url", model.redirect)
                                .withBoolean("back2close", true)
                                .navigation(context);
                    }
                }
            });
        }
    }


    /**
     * Statuses "0" and "1" look the same. "2" shows the wait text with the button disabled, "3"
     * shows the available quota and the details action, and "4" shows pass/off with the button
     * still enabled. Any other value returns early, leaving the text and the previous listener
     * unchanged.
     */
    private void updateMeifenbaoStatus(final MyPocketModel myPocketModel) {
        final String openStatus = myPocketModel.meifenbao.meifenbao_open_status;

        if ("0".equals(openStatus) || "1".equals(openStatus)) {
            meifenbaoStatus.setText(getResources().getString(R.string.mypocket_fenqi_bt_never));

            meifenbaoStatus.setTextColor(getResources().getColor(R.color.color_cfcfcf));

            meifenbaoButton.setText(getResources().getString(R.string.mypocket_fenqi_bt_off));

            meifenbaoButton.setBackgroundResource(R.drawable.meifenbao_item_btn_enable_bg);

            meifenbaoButton.setEnabled(true);
        } else if ("2".equals(openStatus)) {
            meifenbaoStatus.setText(getResources().getString(R.string.mypocket_fenqi_bt_load));

            meifenbaoStatus.setTextColor(getResources().getColor(R.color.color_ff527f));

            meifenbaoButton.setBackgroundResource(R.drawable.meifenbao_item_btn_unenable_bg);

            meifenbaoButton.setText(getResources().getString(R.string.mypocket_fenqi_bt_wait));

            meifenbaoButton.setEnabled(false);
        } else if ("3".equals(openStatus)) {
            meifenbaoStatus.setText(getResources().getString(R.string.mypocket_fenqi_bt_on));

            meifenbaoStatus.setTextColor(getResources().getColor(R.color.color_2cc7c5));

            meifenbaoButton.setText(getResources().getString(R.string.mypocket_fenqi_bt_details));

            meifenbaoButton.setBackgroundResource(R.drawable.meifenbao_item_btn_enable_bg);

            meifenbaoButton.setEnabled(true);

            // If quota_avail_meifenbao is not numeric, parseDouble throws, and loadAccountInfo's
            // catch handles it.
            meifenbaoPrice.setText(String.format(getString(R.string.my_edu_price), Double.parseDouble(myPocketModel.meifenbao.quota_avail_meifenbao)));

            maxText.setText(getResources().getString(R.string.meifenbao_fenqi_max_text));

        } else if ("4".equals(openStatus)) {
            meifenbaoStatus.setText(getResources().getString(R.string.mypocket_fenqi_bt_pass));

            meifenbaoStatus.setTextColor(getResources().getColor(R.color.color_2cc7c5));

            meifenbaoButton.setBackgroundResource(R.drawable.meifenbao_item_btn_unenable_bg);

            meifenbaoButton.setText(getResources().getString(R.string.mypocket_fenqi_bt_off));

            meifenbaoButton.setEnabled(true);
        } else {
            return;
        }

        // openStatus is final, so the listener keeps the status from the response that created it.
        // Status "3" opens the meifenbao main page.
        meifenbaoButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if ("3".equals(openStatus)) {
                    Tools.runToMfbMain(context);
                } else  {

                    // Reads the field pocketModel, not the parameter. The explain screen receives
                    // openStatus under the key "statue", which decides which of its layouts it
                    // shows.
                    if("1".equals(pocketModel.meifenbao.is_support_meifenbao)){
                        Router bundle = new Router("/app/my_fen_qi_explain");
                        bundle.build().withString("statue",openStatus).navigation(context);
                    }else{
                        Tools.notSupportDialog(context);
                    }

                }
            }
        });
    }

    /**
     * Must run before any response arrives, because every handler writes to these views. onCreate
     * runs it before onResume starts the first load.
     */
    private void initViews() {

        topBar = (TopBar) findViewById(R.id.topBar);

        topBar.setTopBarBg(context.getResources().getColor(R.color.transprent));

        topBar.hideTopBarLine();

        topBar.setCenterTitle("分期");

        topBar.setCenterTitleSize(20);

        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));

        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });


        maxView = findViewById(R.id.view_max);

        meifenbaoLayout = (RelativeLayout) findViewById(R.id.rl_max);

        baitiaoLayout = (RelativeLayout) findViewById(R.id.rl_min);

        meifenbaoPrice = (SyTextView) findViewById(R.id.price_meifenbao);

        meifenbaoButton = (SyTextView) findViewById(R.id.tv_meifenbao);

        baitiaoPrice = (SyTextView) findViewById(R.id.price_baitiao);

        baitiaoButton = (SyTextView) findViewById(R.id.tv_baitiao);

        maxText = (SyTextView) findViewById(R.id.max_tv);

        minText = (SyTextView) findViewById(R.id.min_tv);

        meifenbaoStatus = (SyTextView) findViewById(R.id.meifenbao_statue_sy);

        baitiaoStatus = (SyTextView) findViewById(R.id.baitiao_statue_sy);

        mayiLayout = (RelativeLayout) findViewById(R.id.rl_mayi);

        mayiPrice = (SyTextView) findViewById(R.id.price_mayi);

        mayiInstruction = (SyTextView) findViewById(R.id.mayi_instr_tv);

    }

    /**
     * 再次支付接口
     */
    private void loadRePayInfo() {
        // Shows the overlay on every call, independent of firstLoad.
        this.onLoading(R.color.transparent);

        // Uses the mobile from the current account response, or the cached login mobile when
        // that response has none.
        String mobile1 = mobile != null ? mobile : UserDataSource.getInstance().getUser().getLogin_mobile();
        final StageRePayRequest request = new StageRePayRequest(mobile1, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                MyFenQiActivity.this.onLoadingSucc();
                if (response == null || !response.isSuccess()) {
                    return;
                }

                // The sender is cast back to StageRePayRequest to read the fields filled from the
                // reply: businessCode, redirect, msg and errorMsg.
                final StageRePayRequest request = (StageRePayRequest) response.sender;
                // The redirect is bound only when result is "0" and businessCode is "0000". Any
                // other businessCode is only logged. A non-"0" result is logged and also shown as
                // a toast with errorMsg.
                if ("0".equals(response.result)) {
                    if ("0000".equals(request.businessCode)) {

                        baitiaoButton.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                new Router("/app/web_common").build()
                                        .withString("url", request.redirect)
                                        .withBoolean("back2close", true)
                                        .navigation(context);
                            }
                        });
                    } else {
                        LogUtils.e("getReBtData: " + request.msg);
                    }
                } else {
                    LogUtils.e("getReBtData:else1 " + request.msg);

                    ToastUtils.showToast(context, request.errorMsg);
                }

            }
        });
        sendRequest(request);
    }


    /**
     * No request is sent here; the first load comes from onResume, which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fenqi_new);
        initViews();
    }

    @Override
    protected void onReloadClick() {
        // Shows the overlay explicitly, because loadAccountInfo only does so while firstLoad is
        // true.
        super.onReloadClick();

        this.onLoading(R.color.transparent);
        loadAccountInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code used when the baitiao button opens phone registration. Any result
        // code triggers a reload, so a newly bound mobile is picked up.
        if (requestCode == 11) {
            loadAccountInfo();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so status changes made on other
        // screens appear. It also records a "my_stages" page view with the user key.
        onLoading();

        loadAccountInfo();

        statisticBuilder.setCurrPage("my_stages", LoginDataCenterController.getInstance().userKey).setCurrPageExt(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

}
