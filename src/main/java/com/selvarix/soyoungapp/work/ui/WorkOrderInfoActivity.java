/*
 * Shows the details of one order, looked up by the order id passed in the intent. onCreate first
 * reads that id and the logged-in user's certified id, then binds the views, then sends a
 * GetOrderInfoRequest; that order matters because the request carries those ids and the response
 * listener writes into the bound view fields. The listener fills every view from the returned
 * MyYuyueModel and only then wires the profile, diary, chat and phone click handlers, which
 * capture that model. A failed response calls onLoadFail, and onReloadClick sends the same request
 * again.
 */
package com.selvarix.soyoungapp.work.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ClipUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.work.GetOrderInfoRequest;
import com.selvarix.soyoungapp.utils.Tools;

@Route(path = "/app/work_order_info")
public class WorkOrderInfoActivity extends BaseActivity {

    private SyTextView address, createDate, orderNum, yfdhValue, hongbao, amountNum, phoneNum, orderNumCopy;
    private SyTextView userName, payLabel, diaryNum, priceOrigin, priceOrigin2,priceYifu, totalLabel, yifuLabel;
    private ImageView userHead, levelImage, certifiedImage, cerImage;
    private SyButton chatButton, phoneButton;
    private RelativeLayout diaryLayout,yifuLayout, titleLayout,daoyuanfuLayout;
    private TopBar topBar;

    /**
     * Starts as "" and stays "" when the intent has no "order_id" extra, in which case the request
     * is sent with an empty id.
     */
    private String orderId = "";
    /**
     * At most one of the doctor and clinic ids is filled by initParams, so the other is sent to
     * the request as "".
     */
    private String doctorCertifiedId = "";
    private String clinicCertifiedId = "";


    /**
     * Certified type "2" fills doctorCertifiedId and "3" fills clinicCertifiedId; any other value
     * leaves both ids empty.
     */
    private void initParams() {
        if (getIntent().hasExtra("order_id")) {
            orderId = getIntent().getStringExtra("order_id");
        }
        UserInfo userInfo = UserDataSource.getInstance().getUser();
        String certifiedType = userInfo.getCertified_type();
        if ("2".equals(certifiedType)) {
            doctorCertifiedId = userInfo.getCertified_id();
        } else if ("3".equals(certifiedType)) {
            clinicCertifiedId = userInfo.getCertified_id();
        }
    }

    private void requestOrderInfo() {
        // Enters the loading state; the listener leaves it through onLoadingSucc, and through
        // onLoadFail as well when the response is unusable.
        onLoading();
        sendRequest(new GetOrderInfoRequest(orderId, clinicCertifiedId,
                doctorCertifiedId, responseListener));
    }

    /**
     * A field initializer, so it exists from construction on and is ready before onCreate passes
     * it to the request.
     */
    private HttpResponse.Listener responseListener = new HttpResponse.Listener<MyYuyueModel>() {

        @Override
        public void onResponse(HttpResponse<MyYuyueModel> response) {
            // Runs before the success check, so the loading state ends even for a response that
            // then goes to onLoadFail below.
            onLoadingSucc();
            // A null response, a response that is not successful and a null result all take the
            // onLoadFail branch.
            if (response != null && response.isSuccess() && response.result != null) {
                final MyYuyueModel model = response.result;

                Tools.displayImageHead(context, model.avatar, userHead);
                userName.setText(model.user_name);
                // The profile route receives the user's uid together with the certified type and
                // certified id from the same model.
                titleLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/user_profile").build().withString("uid",model.uid).withString("type",model.certified_type)
                                .withString("type_id",model.certified_id).navigation(context);
                    }
                });
                // Both badges are cleared first because only one branch below sets each image; a
                // non-badge user gets only a level image and a badge user gets only a certified
                // image.
                levelImage.setImageResource(0);
                certifiedImage.setImageResource(0);

                // A null or empty certified_type leaves 0, which matches none of the badge types
                // and falls into the level branch.
                int certified_type = 0;
                if (!TextUtils.isEmpty(model.certified_type)) {
                    certified_type = Integer.parseInt(model.certified_type);
                }
                // 1:达人;4:老师;5:官方
                int imgId = 0;
                // Types 1, 4 and 5 choose a badge drawable; any other type leaves imgId at 0, for
                // example type 3 clears the badge and shows the level image instead.
                if (certified_type == 1) {
                    imgId = R.drawable.certificed_daren;
                } else if (certified_type == 4) {
                    imgId = R.drawable.certificed_teacher;
                } else if (certified_type == 5) {
                    imgId = R.drawable.certificed_offical;
                } else {
                    Resources res = getResources();
                    String pkg = context.getPackageName();
                    if (model.level != null) {
                        // Builds the drawable name from the level id, so level id 3 looks up
                        // "level3"; getIdentifier returns 0 when no such drawable exists, and
                        // setImageResource(0) then shows nothing.
                        int levelImgId = res.getIdentifier("level" + model.level.getId(), "drawable", pkg);
                        levelImage.setImageResource(levelImgId);
                    }
                }
                // With imgId still 0 this clears the badge, matching the reset above.
                certifiedImage.setImageResource(imgId);
                // Gender "1" and "0" each set a right-hand icon; null or any other value leaves
                // the name's compound drawables as they were.
                if (model.gender != null && "1".equals(model.gender)) {
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gender_boy, 0);
                } else if (model.gender != null && "0".equals(model.gender)) {
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gender_girl, 0);
                }
                // Only the province decides whether an address is shown; the city is appended
                // after a space without its own check.
                if (TextUtils.isEmpty(model.province_name)) {
                    address.setText(context.getResources().getString(R.string.address_not_found));
                } else {
                    address.setText(model.province_name + " " + model.city_name);
                }
                // The diary count and link appear only when has_group is "1" and post_open_cnt is
                // not "0"; otherwise the text is greyed, its right-hand drawable removed, and no
                // click listener is attached.
                if ("1".equals(model.has_group) && !"0".equals(model.post_open_cnt)) {
                    diaryNum.setText(String.format(context.getResources().getString(R.string.diary_num), "" + model.post_open_cnt));
                    diaryLayout.setOnClickListener(new BaseOnClickListener() {

                        @Override
                        public void onViewClick(View v) {
                            new Router("/app/diary_model").build().withString("group_id",model.group_id).navigation(context);
                        }
                    });

                } else {
                    diaryNum.setText(R.string.diary_num_none);
                    diaryNum.setTextColor(Color.parseColor("#b8b8b8"));
                    diaryNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Product type "3" uses the count_money label for the total; every other type uses
                // yuehui_heji.
                if("3".equals(model.product_type)){
                    totalLabel.setText(R.string.count_money);
                }else{
                    totalLabel.setText(R.string.yuehui_heji);
                }

                //已付定金
                priceOrigin2.setText(String.format(context.getString(R.string.yuan), model.price_deposit));
                amountNum.setText(model.amount);
                hongbao.setText(String.format(context.getString(R.string.yuan), model.coupon_money));
                yfdhValue.setText(String.format(context.getString(R.string.yuan), model.xy_money_deposit_exchange));


                // The paid-balance row is shown only when neither isBalancePay nor
                // balancePayedMoney is "0". The suffix is tested in order: balancePayType "2" or
                // "4" wins even if balancePayStatus is "1", then status "1" or type "3", and
                // otherwise the amount is shown bare.
                if(!"0".equals(model.isBalancePay) && !"0".equals(model.balancePayedMoney)){
                    yifuLayout.setVisibility(View.VISIBLE);
                    payLabel.setText(R.string.yuyue_lastpay_tv_second);
                    if("2".equals(model.balancePayType) || "4".equals(model.balancePayType)){
                        priceYifu.setText(String.format(context.getString(R.string.yuan), model.balancePayedMoney)+context.getResources().getString(R.string.yuyue_lastpay_status));
                    }else if("1".equals(model.balancePayStatus) || "3".equals(model.balancePayType)){
                        priceYifu.setText(String.format(context.getString(R.string.yuan), model.balancePayedMoney)+context.getResources().getString(R.string.yuyue_lastpay_status_second));
                    }else{
                        priceYifu.setText(String.format(context.getString(R.string.yuan), model.balancePayedMoney));
                    }
                    // Inside the balance branch, reachHospitalTopay "0" hides the pay-at-hospital
                    // row; any other value shows it with price_to_pay.
                    if("0".equals(model.reachHospitalTopay)){
                        daoyuanfuLayout.setVisibility(View.GONE);
                    }else{
                        daoyuanfuLayout.setVisibility(View.VISIBLE);
                        priceOrigin.setText(String.format(context.getString(R.string.yuan), model.price_to_pay));
                    }
                }else{
                    // Without a balance payment the paid row is hidden and price_to_pay is shown
                    // under the tohospay_new label.
                    yifuLayout.setVisibility(View.GONE);
                    payLabel.setText(R.string.tohospay_new);
                    priceOrigin.setText(String.format(getResources().getString(R.string.yuan), model.price_to_pay));
                }

                createDate.setText(model.create_date);
                // Shows the id taken from the intent, and the copy handler in bindViews reads its
                // text back from this view.
                orderNum.setText(orderId);
                // The number is shown and callable only when mobile is non-empty and pay_status is
                // "1"; otherwise the phone button is disabled and greyed, and phoneNum gets no
                // text or listener here.
                if (!TextUtils.isEmpty(model.mobile)&&"1".equals(model.pay_status)) {
                    phoneNum.setText(model.mobile);
                    phoneButton.setOnClickListener(makeCallListener(model.mobile));
                    phoneNum.setOnClickListener(makeCallListener(model.mobile));
                } else {
                    phoneButton.setEnabled(false);
                    phoneButton.setTextColor(Color.parseColor("#b8b8b8"));
                    phoneButton.setBackgroundResource(R.drawable.gray_btn);
                }
                // The chat button always gets a listener, but a tap navigates only when both uid
                // and hx_id are present and otherwise does nothing.
                chatButton.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (!TextUtils.isEmpty(model.uid) && !TextUtils.isEmpty(model.hx_id)) {
                            new Router("/app/chat").build().withString("sendUid", model.uid).withString("fid", model.hx_id).navigation(context);
                        }
                    }
                });
            } else {
                onLoadFail();
            }
        }
    };

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Sends the same request again with the ids kept from initParams.
        requestOrderInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_info);
        initParams();
        bindViews();
        requestOrderInfo();
    }

    private void bindViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.order_detail);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(
                new BaseOnClickListener() {

                    @Override
                    public void onViewClick(View v) {
                        finish();
                    }
                }
        );

        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        userHead = (ImageView) findViewById(R.id.user_head);
        userName = (SyTextView) findViewById(R.id.user_name);
        cerImage = (ImageView) findViewById(R.id.iv_cer);
        levelImage = (ImageView) findViewById(R.id.iv_level);
        certifiedImage = (ImageView) findViewById(R.id.iv_certificed);
        address = (SyTextView) findViewById(R.id.address);
        chatButton = (SyButton) findViewById(R.id.btChat);
        phoneButton = (SyButton) findViewById(R.id.btPhone);
        diaryLayout = (RelativeLayout) findViewById(R.id.rlDiary);
        diaryNum = (SyTextView) findViewById(R.id.diaryNum);
        priceOrigin2 = (SyTextView) findViewById(R.id.price_origin2);
        payLabel = (SyTextView) findViewById(R.id.ydj);
        priceOrigin = (SyTextView) findViewById(R.id.price_origin);
        createDate = (SyTextView) findViewById(R.id.create_date);
        orderNum = (SyTextView) findViewById(R.id.orderNum);
        yfdhValue = (SyTextView) findViewById(R.id.yfdh_value);
        hongbao = (SyTextView) findViewById(R.id.tvHongbao);
        amountNum = (SyTextView) findViewById(R.id.tvNum);
        phoneNum = (SyTextView) findViewById(R.id.phoneNum);
        orderNumCopy = (SyTextView) findViewById(R.id.ordernum_copy);
        totalLabel = (SyTextView) findViewById(R.id.yj);
        yifuLabel = (SyTextView) findViewById(R.id.yifu);
        priceYifu = (SyTextView) findViewById(R.id.price_yifu);
        yifuLayout = (RelativeLayout) findViewById(R.id.rl_yifu);
        daoyuanfuLayout = (RelativeLayout) findViewById(R.id.rl_daoyuanfu);
        // Copies whatever orderNum currently shows, which is the order id once a response has been
        // handled, and shows a toast only after copying non-empty text.
        orderNumCopy.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!TextUtils.isEmpty(orderNum.getText().toString())) {
                    ClipUtils.copyToClipboard(orderNum.getText().toString(), context);
                    ToastUtils.showShortToast(context, "复制订单号成功~");
                }
            }
        });
    }
    /**
     * 拨打电话的点击事件
     */
    private View.OnClickListener makeCallListener(final String phoneNumber) {
        // Each call builds a new listener bound to the given number; the same number is wired to
        // both the phone button and the number text.
        return new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                AlertDialogUtil.confirmCall(context, phoneNumber);
            }
        };
    }
}
