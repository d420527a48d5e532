/*
 * Shows the state of a group-buy order after payment and pushes the user to share it. The order id
 * and third-pay flag are read from the launching intent, and the order info is fetched with
 * YhTuanOrderInfoRequest. The response callback stores the share fields, fills the views through
 * setViewVaule and then opens the share screen once on its own. Both share buttons read the same
 * instance fields, so before the response arrives they pass nulls. setViewVaule sets tuanLeader,
 * which picks the title image and the statistics names. A ShareonDestroyEvent from EventBus hides
 * the tip overlay.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.CountDownTimer;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.ShareonDestroyEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.model.OrderTuanInfoUserModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.yh.YhTuanOrderInfoRequest;
import com.selvarix.soyoungapp.ui.yuehui.model.TuanSuccessModel;
import com.selvarix.soyoungapp.ui.yuehui.model.YuehuiOrderinfo;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/tuan_success")
public class TuanSuccessActivity extends BaseActivity {

    private FrameLayout         flMore;
    private RelativeLayout      group_user_img;
    /**
     * getIntentData overwrites this with getStringExtra, which returns null when the "order_id"
     * extra is absent, so the empty default does not survive a missing extra.
     */
    private String              queryOrderId                = "";
    private String              shareTitle;
    private String              shareImgurl;
    private String              shareUrl;
    private String              shareContent;
    private String              shareTimelineContent;
    private String              share_miniprograms_url, is_activate_third_pay, sharePid;
    private String              sharePrice;
    private CountDownTimer      tuanTime;
    private TopBar              topBar;
    private ImageView           ivTuan, ivTitle;
    private SyTextView          tuanNum, tvTitle, tvPrice, tvLackNum, tvShare, tipNum;
    private RelativeLayout      rlTip;
    /**
     * Stays false until setViewVaule runs, so a share tapped before the data loads is logged under
     * the join event name.
     */
    private boolean             tuanLeader                  = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration is matched by unregister in onDestroy. getIntentData must run before
        // getData because the request reads queryOrderId, and initView must run before it because
        // the response callback writes into the views.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_tuan_success);
        getIntentData();
        initView();
        onLoading();
        getData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // tuanTime is assigned only in initView, and setViewVaule starts its countdown, so it is
        // reset here when the screen goes away.
        if (tuanTime != null) {
            tuanTime.reset();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareonDestroyEvent shareonDestroyEvent) {
        if (rlTip != null && rlTip.getVisibility() == View.VISIBLE) {
            rlTip.setVisibility(View.GONE);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        queryOrderId = intent.getStringExtra("order_id");
        is_activate_third_pay= intent.getStringExtra("is_activate_third_pay");
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        ivTuan = (ImageView) findViewById(R.id.ivTuan);
        tuanNum = (SyTextView) findViewById(R.id.tuanNum);
        tvTitle = (SyTextView) findViewById(R.id.tvTitle);
        tvPrice = (SyTextView) findViewById(R.id.tvPrice);
        tvLackNum = (SyTextView) findViewById(R.id.tvLackNum);
        tvShare = (SyTextView) findViewById(R.id.tvShare);
        tipNum = (SyTextView) findViewById(R.id.tipNum);
        tuanTime = (CountDownTimer) findViewById(R.id.tuanTime);
        group_user_img = (RelativeLayout) findViewById(R.id.group_user_img);
        flMore = (FrameLayout) findViewById(R.id.flMore);
        rlTip = (RelativeLayout) findViewById(R.id.rlTip);
        ivTitle = (ImageView) findViewById(R.id.ivTitle);

        tuanTime.setBackground(R.drawable.timer_bg);
        topBar.setCenterTitle(R.string.title_activity_tuan_success);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View paramAnonymousView) {
                TuanSuccessActivity.this.finish();
            }
        });
        topBar.setRightImg(getResources().getDrawable(R.drawable.top_share_b));
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View paramAnonymousView) {
                TongJiUtils.onEvent(tuanLeader ? "pay.groupstart.share" :  "pay.groupjoin.share");
                showShare();
            }
        });

        tvShare.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View paramAnonymousView) {
                TongJiUtils.onEvent(tuanLeader ? "pay.groupstart.share" :  "pay.groupjoin.share");
                showShare();
            }
        });

        flMore.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View paramAnonymousView) {
                // Opens the group-buy index route and finishes this page, so going back from there
                // does not return to this result screen.
                new Router("/app/pin_tuan_index").build().navigation(context);
                TuanSuccessActivity.this.finish();
            }
        });

        rlTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                rlTip.setVisibility(View.GONE);
            }
        });
    }

    private void getData() {

        // The request carries the order id, two empty strings and is_activate_third_pay; the
        // listener runs when the response comes back.
        YhTuanOrderInfoRequest yhTuanOrderInfoRequest = new YhTuanOrderInfoRequest(queryOrderId, "", "", is_activate_third_pay,new HttpResponse.Listener<YuehuiOrderinfo>() {
            @Override
            public void onResponse(com.selvarix.soyoungapp.net.base.HttpResponse<YuehuiOrderinfo> response) {
                // Called before any check, so the loading state ends even on a failed or empty
                // response.
                onLoadingSucc();
                // On failure nothing is filled: the share fields stay null and the views keep
                // their layout defaults.
                if (response == null || !response.isSuccess()) {
                    return;
                }

                YuehuiOrderinfo model = response.result;
                if (model != null) {
                    shareImgurl = model.share_img;
                    shareTitle = model.share_title;
                    shareUrl = model.share_url;
                    // Concatenation with no null checks. For example, content "abc" and url "u"
                    // give "abc  u  #示例#".
                    shareContent = model.share_content + "  " + shareUrl + "  #示例#";
                    shareTimelineContent = model.share_title;
                    sharePrice = model.price_online;
                    share_miniprograms_url = model.share_miniprograms_url;
                    sharePid = model.pid;

                    // setViewVaule runs first so tuanLeader is already set when showShare reports
                    // is_tuanzhang. The try covers only showShare, so the share screen opens
                    // automatically after each successful load without an exception from it
                    // escaping the callback.
                    setViewVaule(model.tuanSuccessModel);
                    try {
                        showShare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        sendRequest(yhTuanOrderInfoRequest);
    }

    private void setViewVaule(final TuanSuccessModel model) {
        Tools.displayRadius(context, model.img_cover, ivTuan, 8);
        ivTuan.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View paramAnonymousView) {
                new Router("/app/yue_huinfo_new").build().withString("pid",sharePid).navigation(context);
            }
        });
        // The group size tuan_cnt followed by a fixed text suffix.
        tuanNum.setText(model.tuan_cnt + "人团/待成团");
        tvTitle.setText(model.title);
        tvPrice.setText(model.tuan_price);
        // last_time must be a whole number as text; Integer.parseInt throws on anything else, and
        // that happens before startTimer.
        tuanTime.setTotalTime(Integer.parseInt(model.last_time));
        tuanTime.startTimer();
        tvLackNum.setText(model.tuan_surplus_str);
        // tuan_surplus_num appears in two labels here and is also parsed as a count in genHeads.
        tvShare.setText("还差" + model.tuan_surplus_num + "人,邀请好友");
        tipNum.setText(model.tuan_surplus_num);
        genHeads(model.users, model.tuan_surplus_num);
        // A string comparison: tuan_cnt must match the text add2 returns for surplus plus one.
        // When the group size is exactly one more than the open slots, only one member has joined,
        // and that member counts as leader.
        tuanLeader = model.tuan_cnt.equals(DecimalUtil.add2(model.tuan_surplus_num, "1"));
        ivTitle.setImageResource(tuanLeader ? R.drawable.tuan_open_img : R.drawable.tuan_join_img);
    }

    /**
     * 动态增加头部
     *
     * @param users
     */
    private void genHeads(final List<OrderTuanInfoUserModel> users, String tuanSurplusNum) {
        // With no users nothing is drawn at all, not even the placeholder slots.
        if (users == null || users.size() == 0) {
            return;
        }
        // Every avatar is a 50dp view aligned to the right edge of group_user_img and pushed left
        // by 35dp times its index, so neighbours overlap by 15dp. The index runs on across both
        // loops.
        int heads = users.size();
        int dimenImg = SystemUtils.dip2px(context, 50);
        int dimenMargin = SystemUtils.dip2px(context, 35);

        // Sets how many empty placeholder slots are drawn first, starting at the right edge. For
        // surplus "2" and three users, the placeholders sit at 0 and 35dp, and the users sit at
        // 70, 105 and 140dp.
        int userNum = Integer.parseInt(tuanSurplusNum);
        int index = 0;
        for (int i = 0; i < userNum; i++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.tuan_group_head_img, null);
            RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(dimenImg, dimenImg);
            layParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layParams.setMargins(0, 0, dimenMargin * index, 0);
            index++;
            ImageView userHead = (ImageView) layout.findViewById(R.id.user_head);
            // Every empty slot gets the same placeholder image, built from
            // Constant.drawableUriPrefix and a fixed resource number. These slots get no click
            // listener.
            String placeHolder = Constant.drawableUriPrefix + "2131233262";
            Tools.displayImageHead(context, placeHolder, userHead);

            layout.setLayoutParams(layParams);
            group_user_img.addView(layout);
        }

        // Runs backwards so that users.get(0) ends up leftmost, at the largest margin. In the
        // example above, users[2] sits at 70dp and users[0] at 140dp.
        for (int i = heads - 1; i >= 0; i--) {
            final OrderTuanInfoUserModel model = users.get(i);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.tuan_group_head_img, null);

            ImageView userHead = (ImageView) layout.findViewById(R.id.user_head);
            ImageView img_tuanzhang = (ImageView) layout.findViewById(R.id.img_tuanzhang);
            // The badge shows only when tuanzhang_yn is exactly "1"; null or any other value hides
            // it.
            img_tuanzhang.setVisibility("1".equals(model.tuanzhang_yn) ? View.VISIBLE : View.GONE);
            RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(dimenImg, dimenImg);
            layParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // When no placeholders were drawn, the first user keeps the default zero margin, which
            // already puts it at the right edge.
            if (index != 0) {
                layParams.setMargins(0, 0, dimenMargin * index, 0);
            }
            index++;

            Tools.displayImageHead(context, model.avatar, userHead);
            layout.setLayoutParams(layParams);
            layout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View paramAnonymousView) {
                    // Tapping a real member opens that member's profile, passing certified_type,
                    // certified_id and uid.
                    new Router("/app/user_profile").build().withString("type", model.certified_type).withString("type_id", model.certified_id).withString("uid", model.uid)
                            .navigation(context);
                }
            });
            group_user_img.addView(layout);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, tagged with the current user key.
        statisticBuilder
                .setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey)
                .setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * 分享
     */
    private void showShare() {
        ShareNewModel shareNewModel = new ShareNewModel();
        shareNewModel.content    = shareContent;
        shareNewModel.imgurl  = shareImgurl;
        shareNewModel.shareTitle      = shareTitle;
        shareNewModel.titleUrl      = shareUrl;
        shareNewModel.wxStr    = shareTimelineContent;
        shareNewModel.post_id      = sharePid;
        shareNewModel.post_imgUrl      = shareImgurl;
        shareNewModel.price_online      = sharePrice;
        shareNewModel.share_miniprograms_url      = share_miniprograms_url;
        shareNewModel.shareType      = 5;
        shareNewModel.share_contenttype      = "10";
        // While the tip overlay is up, the share screen uses a transparent background.
        if(rlTip!=null && rlTip.getVisibility()==View.VISIBLE){
            shareNewModel.bgClockRes = R.color.transparent;
        }
        // Leaders and joiners share one from-action; is_tuanzhang tells them apart, using
        // tuanLeader as it stands at the time of the call.
        statisticBuilder
                .setFromAction("pay_result:groupstart_share")
                .setFromActionParams("is_tuanzhang", tuanLeader?"1":"0", "product_id", sharePid, "share_contenttype", "10");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        ShareInfoActivity.start(context,shareNewModel);
    }
}
