/*
 * Shows the result screen for a group-buy order. onCreate reads order_id from the intent, builds
 * the views, shows the loading state and requests the order through YuehuiOrderRequest. The
 * response callback copies the share fields into this activity, binds the TuanSuccessModel to the
 * views and opens the share screen once on its own. shareTuan reads those fields, so the top-bar
 * share button and tvShare pass nulls until the response has arrived. isGroupOwner is set in
 * bindModel and chooses the statistics tags and the title image. The activity registers on
 * EventBus in onCreate, uses that to hide the tip overlay on a ShareonDestroyEvent, and
 * unregisters in onDestroy, where it also stops the countdown.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.common.utils.display.DensityUtils;
import com.fenberex.common.utils.number.NumberUtils;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.ApiResponse;
import com.selvarix.soyoungapp.net.yuehui.YuehuiOrderRequest;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.event.ShareonDestroyEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.mine.userinfo.UserProfileActivity;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.model.OrderTuanInfoUserModel;
import com.selvarix.soyoungapp.model.ShareNewModel;
import com.selvarix.soyoungapp.ui.main.yuehui.model.TuanSuccessModel;
import com.selvarix.soyoungapp.ui.main.yuehui.model.YuehuiOrderinfo;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.TongJiUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CountDownTimer;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 拼团成功
 */
public class TuanSuccessActivity extends BaseActivity {

    private TopBar topBar;
    private ImageView couponImage;
    private SyTextView tuanNum;
    private SyTextView titleText;
    private SyTextView priceText;
    private SyTextView lackNumText;
    private SyTextView shareText;
    /**
     * Custom widget, not android.os.CountDownTimer; bindModel gives it its total from last_time
     * and starts it, and onDestroy stops it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the avatar row built in bindTuanUsers; every child is right-aligned and placed only by
     * its right margin.
     */
    private RelativeLayout headGroupLayout;
    //更多拼团
    private FrameLayout moreLayout;
    /**
     * Overlay whose visibility changes what shareTuan does; a tap on it or a ShareonDestroyEvent
     * hides it.
     */
    private RelativeLayout tipLayout;
    private SyTextView tipNumText;
    private ImageView titleImage;

    /**
     * Overwritten in readOrderId by getStringExtra, which yields null when order_id is missing
     * from the intent.
     */
    private String orderId = "";
    /**
     * The share fields stay null until the order response arrives; shareImg feeds both imgurl and
     * post_imgUrl of the share model.
     */
    private String shareImg;
    private String shareTitle;
    private String shareUrl;
    private String shareContent;
    //分享信息
    private String wxShareTitle;
    private String priceOnline;
    /**
     * Product id from the response pid, used by the share model, the share statistic and the cover
     * click.
     */
    private String postId;

    //是团长 or 团员？
    private boolean isGroupOwner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus delivers ShareonDestroyEvent to the public onEvent method for as long as this
        // registration lasts.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_tuan_success);
        // readOrderId must run before loadOrderInfo builds the request, and initViews before the
        // response binds the views.
        readOrderId();
        initViews();
        // The loading state ends in the response callback, which calls onLoadingSucc before it
        // checks for success.
        onLoading();
        loadOrderInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, named by the runtime class's simple name plus the
        // entry number, with no page params.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    /**
     * When the share screen closes, the tip overlay is removed if it is still showing.
     */
    public void onEvent(ShareonDestroyEvent event) {
        if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    private void readOrderId() {
        orderId = getIntent().getStringExtra("order_id");
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        couponImage = (ImageView) findViewById(R.id.ivTuan);
        tuanNum = (SyTextView) findViewById(R.id.tuanNum);
        titleText = (SyTextView) findViewById(R.id.tvTitle);
        priceText = (SyTextView) findViewById(R.id.tvPrice);
        lackNumText = (SyTextView) findViewById(R.id.tvLackNum);
        shareText = (SyTextView) findViewById(R.id.tvShare);
        tipNumText = (SyTextView) findViewById(R.id.tipNum);
        countDownTimer = (CountDownTimer) findViewById(R.id.tuanTime);
        headGroupLayout = (RelativeLayout) findViewById(R.id.group_user_img);
        moreLayout = (FrameLayout) findViewById(R.id.flMore);
        tipLayout = (RelativeLayout) findViewById(R.id.rlTip);
        titleImage = (ImageView) findViewById(R.id.ivTitle);

        countDownTimer.setBackground(R.drawable.timer_bg);
        topBar.setCenterTitle(R.string.title_activity_tuan_success);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        topBar.setRightImg(getResources().getDrawable(R.drawable.yuehuiinfo_topbar_share_green));
        // The top-bar icon and tvShare act alike: they post the start or join tag chosen by
        // isGroupOwner, then open sharing.
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.postTongji(isGroupOwner ? "pay.groupstart.share" : "pay.groupjoin.share");
                shareTuan();
            }
        });

        shareText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.postTongji(isGroupOwner ? "pay.groupstart.share" : "pay.groupjoin.share");
                shareTuan();
            }
        });

        moreLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the group-buy index and finishes this screen, so back does not return
                // here.
                startActivity(new Intent(context, PinTuanIndexActivity.class));
                finish();
            }
        });

        tipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a ShareNewModel from the loaded fields and passes it to ShareInfoActivity.startShare.
     * With the tip overlay visible it sets a transparent bgClockRes and posts no statistic.
     * Otherwise it posts share_channel with is_tuanzhang 1 or 0, the product id and contenttype
     * 10.
     */
    private void shareTuan() {
        ShareNewModel shareNewModel = new ShareNewModel();
        shareNewModel.content = shareContent;
        shareNewModel.imgurl = shareImg;
        shareNewModel.shareTitle = shareTitle;
        shareNewModel.titleUrl = shareUrl;
        shareNewModel.wxStr = wxShareTitle;
        shareNewModel.post_id = postId;
        shareNewModel.post_imgUrl = shareImg;
        shareNewModel.price_online = priceOnline;
        //分享界面弹出
        shareNewModel.shareType = 5;
        shareNewModel.share_contenttype = "10";//成团分享contenttype：10
        if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
            shareNewModel.bgClockRes = R.color.transparent;
        } else {
            statisticBuilder.setFromAction("share:share_channel").setFromActionParams("is_tuanzhang", isGroupOwner ? "1" : "0", "product_id", postId,
                    "share_contenttype", "10");
            FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        }
        ShareInfoActivity.startShare(context, shareNewModel);
    }

    /**
     * 获取数据
     */
    private void loadOrderInfo() {
        // A null or failed response, or one without a result, is ignored, which leaves the fields
        // null and the views unbound.
        YuehuiOrderRequest request = new YuehuiOrderRequest(orderId, "", "", new ApiResponse.ResponseCallback<YuehuiOrderinfo>() {
            @Override
            public void onResponse(ApiResponse<YuehuiOrderinfo> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    YuehuiOrderinfo data = response.result;
                    if (data != null) {
                        shareImg = data.share_img;
                        shareTitle = data.share_title;
                        shareUrl = data.share_url;
                        // Example: share_content "Join me" and share_url "u" give "Join me  u",
                        // with two spaces before the link.
                        shareContent = data.share_content + "  " + shareUrl + "";
                        wxShareTitle = data.share_title;
                        priceOnline = data.price_online;
                        postId = data.pid;
                        // bindModel runs before the automatic share, so isGroupOwner already holds
                        // its loaded value when shareTuan reads it.
                        bindModel(data.tuanSuccessModel);
                        // Only the automatic share is wrapped; an exception while opening it is
                        // printed and the bound screen stays.
                        try {
                            shareTuan();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        sendRequest(request);
    }


    /**
     * last_time must parse as a decimal int. tuan_surplus_num is a numeric string used both as
     * label text and as the placeholder count for bindTuanUsers.
     */
    private void bindModel(TuanSuccessModel tuanSuccessModel) {
        Tools.displayRadius(context, tuanSuccessModel.img_cover, couponImage, 8);
        // postId is read at click time, so the click uses the pid stored just before bindModel
        // ran.
        couponImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent(context, YueHuiInfoNewActivity.class)
                        .putExtra("pid", postId));
            }
        });
        tuanNum.setText(tuanSuccessModel.tuan_cnt + "");
        titleText.setText(tuanSuccessModel.title);
        priceText.setText(tuanSuccessModel.tuan_price);
        countDownTimer.setTotalTime(Integer.parseInt(tuanSuccessModel.last_time));
        countDownTimer.startCountDown();
        lackNumText.setText(tuanSuccessModel.tuan_surplus_str);
        shareText.setText("" + tuanSuccessModel.tuan_surplus_num + "");
        tipNumText.setText(tuanSuccessModel.tuan_surplus_num);
        bindTuanUsers(tuanSuccessModel.users, tuanSuccessModel.tuan_surplus_num);
        // Owner when tuan_cnt equals NumberUtils.format of tuan_surplus_num: with tuan_cnt "2" and
        // a formatted surplus of "2" the viewer counts as owner, otherwise as joiner.
        isGroupOwner = tuanSuccessModel.tuan_cnt.equals(NumberUtils.format(tuanSuccessModel.tuan_surplus_num, ""));
        titleImage.setImageResource(isGroupOwner ? R.drawable.tuan_open_img : R.drawable.tuan_join_img);
    }

    /**
     * Builds the avatar row from right to left. It first adds tuan_surplus_num empty placeholders,
     * then the users from last to first. Each head is 53dp square with a right margin of n times
     * 44dp, so neighbours overlap by 9dp. Example with surplus 2 and users A, B, C: the
     * placeholders sit at 0 and 44dp, then C at 88dp, B at 132dp and A at 176dp, which leaves A
     * leftmost.
     */
    private void bindTuanUsers(List<OrderTuanInfoUserModel> users, String tuan_surplus_num) {
        // With no users nothing is added, not even placeholders.
        if (users == null || users.size() == 0) {
            return;
        }
        final int user_cnt = users.size();
        int iv_right_height = DensityUtils.dp2px(context, 53.0F);
        int iv_margin_right = DensityUtils.dp2px(context, 44.0F);
        int n = 0;
        // Integer.parseInt throws NumberFormatException if the surplus string is not a decimal
        // int; a value of zero adds no placeholders.
        int u_cnt = Integer.parseInt(tuan_surplus_num);
        for (int i = 0; i < u_cnt; i++) {
            // Placeholders use the same head layout but get no avatar, badge setting or click
            // listener.
            View userHead = LayoutInflater.from(context).inflate(R.layout.tuan_group_head_img, null);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(iv_right_height, iv_right_height);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.setMargins(0, 0, n * iv_margin_right, 0);
            n++;
            userHead.setLayoutParams(rl);
            headGroupLayout.addView(userHead);
        }
        for (int i = user_cnt - 1; i >= 0; i--) {
            OrderTuanInfoUserModel user = users.get(i);
            View userHead = LayoutInflater.from(context).inflate(R.layout.tuan_group_head_img, null);
            ImageView headImg = (ImageView) userHead.findViewById(R.id.user_head);
            ImageView headTuan = (ImageView) userHead.findViewById(R.id.img_tuanzhang);
            // The badge shows only when tuanzhang_yn is exactly "1".
            headTuan.setVisibility("1".equals(user.tuanzhang_yn) ? View.VISIBLE : View.GONE);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(iv_right_height, iv_right_height);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // n is zero here only when there were no placeholders; skipping the margin then
            // matches the default zero margins.
            if (n != 0) {
                rl.setMargins(0, 0, n * iv_margin_right, 0);
            }
            n++;
            Tools.displayImageHead(context, user.avatar, headImg);
            userHead.setLayoutParams(rl);
            // A new Intent is made for each user and captured as final, so each head opens its own
            // profile.
            final Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("type", user.certified_type);
            intent.putExtra("type_id", user.certified_id);
            intent.putExtra("uid", user.uid);
            userHead.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    startActivity(intent);
                }
            });
            headGroupLayout.addView(userHead);
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the registration made in onCreate and stops the countdown started in bindModel
        // before the base teardown.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.stopCountDown();
        }
        super.onDestroy();
    }
}
