/*
 * Drives the score mall's lottery wheel. setData stores a LuckyBase, and init loads the prizes
 * into LuckyTwoView, writes the cost and remaining-draw notices, and wires the wheel's tap and
 * winning callbacks. When a logged-in user taps, clicks on all registered holders are disabled
 * through ClickObservable, a statistics event is sent and a draw request is posted. On success the
 * cost is broadcast through FreshObservable, the remaining count is updated and the view is told
 * which slot to stop on. When the wheel reports a win, a prize dialog or an address form is shown
 * and clicks are enabled again.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.Holder;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.dialog.LottoryAdressConfirm;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.XymoneyshopAddressRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.scoremall.LuckDialog;
import com.selvarix.soyoungapp.ui.main.scoremall.model.LuckCLickBean;
import com.selvarix.soyoungapp.ui.main.scoremall.model.LuckyBase;
import com.selvarix.soyoungapp.ui.main.scoremall.model.LuckyInfo;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreMallBaseBean;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.ClickObservable;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.FreshObservable;
import com.selvarix.soyoungapp.ui.main.scoremall.request.LuckyClickRequest;
import com.selvarix.soyoungapp.ui.main.scoremall.view.LuckyTwoView;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.HashMap;
import java.util.List;

public class LuckyDrawHolder {

    private final View convertView;
    private Context mContext;
    private LotteryListener lotteryListener = null;
    private LuckyTwoView lotteryView;
    LuckyBase luckyBase;

    /**
     * Award list taken from the current LuckyBase; init refreshes it.
     */
    List<LuckyInfo> data;
    private SyTextView noticeTv;
    private SyTextView noticeTvTwo;
    /**
     * Result of the latest successful draw request. The winning callback reads its type, texts and
     * address, so the wheel must not report a win before a response has set it.
     */
    LuckCLickBean luckyInfo;
    public FenberexStatistic.Builder statisticBuilder= FenberexStatisticHelper.createBuilder();

    private PopupWindow popupWindow;

    /**
     * Only inflates the layout and finds the views; content and listeners are attached when
     * setData runs init.
     */
    public LuckyDrawHolder(Context context) {
        mContext=context;
        convertView=LayoutInflater.from(context).inflate(R.layout.lucky_draw_item_layout,null);
        lotteryView = (LuckyTwoView) convertView.findViewById(R.id.lucky_draw_lottery_view);
        noticeTv = (SyTextView) convertView.findViewById(R.id.lucky_draw_top_tip_one);
        noticeTvTwo = (SyTextView) convertView.findViewById(R.id.lucky_draw_top_tip_two);
    }

    private void init() {
        data = luckyBase.getAwardInfo();
        lotteryView.setImg(luckyBase.getAwardInfo(),luckyBase.getTurntableInfo());
            final LuckyBase.TurnTableInfo turnTableInfo = luckyBase.getTurntableInfo();
        if(turnTableInfo != null) {
            // The notice is the cost format string with once_cost inserted. The span enlarges
            // everything before the first occurrence of that character to 20dp, so the resource
            // text must contain it; otherwise indexOf returns -1 and setSpan rejects the range.
            String str = String.format(mContext.getString(R.string.young_score_luck_notice),turnTableInfo.once_cost);
            SpannableString span = new SpannableString(str);
            span.setSpan(new AbsoluteSizeSpan(20, true), 0, str.indexOf("氧"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noticeTv.setText(span);
            // The remaining-draw text is written here only when turntable info exists; otherwise
            // the second notice keeps its layout text.
            result(luckyBase.getCanUse());

        }

        lotteryView.setClickLuck(new LuckyTwoView.ClickLuck() {
            @Override
            public void click() {
                // Tools.isLogin gates the draw, and mClick runs only when it returns true; the
                // Activity cast requires the Context given to the constructor to be an Activity.
                if(Tools.isLogin((Activity) mContext, null)){
                    mClick(turnTableInfo);
                }
            }
        });

        lotteryView.setOnTransferWinningListener(new LuckyTwoView.OnTransferWinningListener() {
            @Override
            public void onWinning(final int position) {
                //中奖方案
                if(position != 100) {
                    // Type "1" gives false for the dialog flag and every other type gives true;
                    // type "2" takes the address-form path instead of LuckDialog.
                    boolean moneyOrCode = "1".equals(luckyInfo.type) ? false : true;
                    if("2".equals(luckyInfo.type)) {
                        String userName="";
                        String mobile="";
                        String address="";
                        // Without an address in the response, the form opens with empty name,
                        // mobile and address fields.
                        if (luckyInfo.address!=null){
                            userName=luckyInfo.address.getUser_name();
                            mobile=luckyInfo.address.getMobile();
                            address=luckyInfo.address.getAddress();
                        }
                    AlertDialogUtilImpl.showLotteryAddressDialog((Activity) mContext, luckyInfo.img, luckyInfo.title, luckyInfo.notice,userName, mobile, address, new LottoryAdressConfirm() {
                        @Override
                        public void confirm(String name, String mobile, String address) {
                            // Sends the draw's luck_id as the prize identifier, together with the
                            // entered contact details.
                            postAddress(luckyInfo.luck_id,name,mobile,address);
                         }
                     });

                    }else {
                        LuckDialog.create(mContext, luckyInfo.img, luckyInfo.title, luckyInfo.notice, moneyOrCode);
                    }
                }
                // Runs for every position, 100 included, so clicks are enabled again once the
                // wheel has finished.
                ClickObservable.getInstance().update(true);
            }
        });
    }

    /**
     * Clicks are disabled before the request is sent, and each failure branch enables them again.
     * On success they stay disabled until the wheel's winning callback fires.
     */
    private void mClick(final LuckyBase.TurnTableInfo turnTableInfo) {
        //点击事件
        ClickObservable.getInstance().update(false);
        statisticBuilder.setFromAction("my_integral:draw").setFlag("0").setFromActionExt(new String[0]);
        FenberexStatistic.getInstance().sendStatistic(statisticBuilder.build());

        HttpManager.send(new LuckyClickRequest(new HashMap<String, String>(), new HttpResponse.Listener<LuckCLickBean>() {
            @Override
            public void onResponse(HttpResponse<LuckCLickBean> response) {
                if(!response.isSuccess()) {
                    ClickObservable.getInstance().update(true);
                    lotteryView.setSuccess(false);
                    return;
                }
                luckyInfo = response.result;
                if(luckyInfo.errorCode == 0) {
                    // once_cost must parse as an integer or parseInt throws; for example, "50"
                    // broadcasts 50 to FreshObservable listeners.
                    int deduct = Integer.parseInt(turnTableInfo.once_cost);
                    FreshObservable.getInstance().update(deduct);
                    result(luckyInfo.canUse);
                    for(int i = 0 ; i < data.size(); i++) {
                        data.get(i).prize_id.equals(response.result.prize_id);
                    }
                    // The server order is one-based and the view index is zero-based, so order "3"
                    // stops the wheel at index 2.
                    lotteryView.setLottery(Integer.parseInt(luckyInfo.order) - 1);
                    lotteryView.setSuccess(true);

                } else {
                    ClickObservable.getInstance().update(true);
                    ToastUtils.showToast(mContext, luckyInfo.errorMsg);
                    lotteryView.setSuccess(false);
                }

            }
        }));


    }

    //提交收货地址
    private void postAddress(String prize_id, String name, String mobile, String address) {
        // Only a response with errorCode "0" gets the confirmation dialog. Other codes show
        // errorMsg as a toast when it is not empty, and unsuccessful responses are ignored.
        HttpManager.send(new XymoneyshopAddressRequest(prize_id, address, name, mobile, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                if (!response.isSuccess() || response == null) {
                    return;
                }
                CallBackModel callBackModel = response.result;
                if ("0".equals(callBackModel.errorCode)) {
                    //是0 用户输入成功
                    AlertDialogCommonUtil.showOneButtonDialog((Activity) mContext,
                            "提交成功！我们会在5个工作日内为您配送，请留意发货短信,如有问题可联系蓝橙官方客服。", "我知道了", null, false);
                    return;
                }
                if (!TextUtils.isEmpty(callBackModel.errorMsg)) {
                    ToastUtils.showToast(mContext, callBackModel.errorMsg);
                }



            }
        }));

    }

    /**
     * Fills the second notice with the remaining count. The span enlarges characters from index 4
     * up to the first occurrence of that character, so the formatted text must contain it after
     * index 4 for a valid range.
     */
    private void result(String countStr) {
        //剩余次数
        String str = String.format(mContext.getString(R.string.young_score_luck_notice_two),countStr);
        SpannableString span = new SpannableString(str);
        span.setSpan(new AbsoluteSizeSpan(20, true), 4, str.indexOf("次"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeTvTwo.setText(span);
    }


    public View getView() {
        return convertView;
    }

    /**
     * Compares by reference: the same bean passed again does not rerun init, while any new
     * instance replaces the wheel's listeners.
     */
    public void setData(ScoreMallBaseBean baseBean) {
        LuckyBase temp= (LuckyBase) baseBean;
        if (this.luckyBase==temp){
            return;
        }
        this.luckyBase = temp;
        init();
    }

    /**
     * Stores the listener in lotteryListener, replacing any earlier one.
     */
    public void setLotteryListener(LotteryListener listener) {
        this.lotteryListener = listener;
    }

    /**
     * Callback that takes a color, a button color and a title string for showing a popup.
     */
    public interface LotteryListener {
        void showPop(String color, String btnColor, String title);
    }
}
