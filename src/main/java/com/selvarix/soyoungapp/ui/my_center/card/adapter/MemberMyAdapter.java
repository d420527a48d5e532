/*
 * Binds a multi-type list for a membership screen, where each item's view type picks one of five
 * layouts and decides what `item.getData()` is cast to. `convert` fills in user info, up to two
 * rows of benefit icons, a set of shortcut rows chosen by type string, or a question/answer entry.
 * Type 4 has a layout but no binding. Click handlers post statistics events and then open a web
 * page or a phone dialog. The shared `statisticBuilder` is the only state that handlers reuse
 * across clicks.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.card.model.MemberMyBean;
import com.selvarix.soyoungapp.ui.my_center.card.model.MemberMyItem;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class MemberMyAdapter extends BaseMultiItemQuickAdapter<MemberMyItem, BaseViewHolder> {

    /**
     * These type strings are matched against `QuickFunc.getType()` in case 3 to decide which of
     * three fixed rows is shown; any other type is ignored.
     */
    private static final String VIP_CARD = "vipcard";//优惠券
    private static final String VIP_COUNTER = "vipcounter";//省钱计算器
    private static final String VIP_PHONE = "vipphone";//vip专线客服
    private Context mContext;
    private FenberexStatistic.Builder statisticBuilder;
    /**
     * Caps how many benefits are shown across both icon rows together. With 3 top-row children,
     * the bottom row can take indexes 3 to 5, and entries from index 6 on are dropped.
     */
    private static final int ICON_SIZE = 6;
    //1第一栏用户信息,2特权信息,3常用功能,4常见问题头标题,5常见问题item

    public MemberMyAdapter(Context context, List<MemberMyItem> data) {
        super(data);
        mContext = context;
        // One builder is shared by the other click handlers, so each handler sets its event name,
        // flag and params again before building. Bottom-row clicks build their own.
        statisticBuilder = FenberexStatisticHelper.createStatisticBuilder();
        // The numbers must match the item type each `MemberMyItem` reports. Case 4 has no branch
        // in `convert`, so its layout is shown exactly as inflated.
        addItemType(1, R.layout.member_my_type_item1);
        addItemType(2, R.layout.member_my_type_item2);
        addItemType(3, R.layout.member_my_type_item3);
        addItemType(4, R.layout.member_my_type_item4);
        addItemType(5, R.layout.member_my_type_item5);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MemberMyItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Each cast relies on the item's data matching its view type; a mismatch throws
                // `ClassCastException` here.
                MemberMyBean.UserBean userBean = (MemberMyBean.UserBean) item.getData();
                Tools.displayImageHead(mContext, userBean.getAvatarBean().getU(), (ImageView) helper.getView(R.id.iv_user));
                helper.setText(R.id.tv_name, userBean.getUser_name());
                helper.setText(R.id.tv_title, userBean.getVip_expire());
                break;
            case 2:
                final List<MemberMyBean.CardRightsBean> cardRightsBeens = (List<MemberMyBean.CardRightsBean>) item.getData();
                LinearLayout ll_icon_top = helper.getView(R.id.ll_icon_top);//第一排的布局
                // A null or empty benefit list hides the whole icon block and skips all binding
                // for this item.
                if (cardRightsBeens == null || cardRightsBeens.size() == 0) {
                    helper.getView(R.id.ll_icon).setVisibility(View.GONE);
                    break;
                } else if (cardRightsBeens.size() <= ll_icon_top.getChildCount()) {
                    helper.getView(R.id.ll_icon_bottom).setVisibility(View.GONE);
                }
                //遍历item中写完的布局，分别赋值
                for (int i = 0; i < cardRightsBeens.size(); i++) {
                    // More benefits than top-row children: the rest go to the second loop.
                    if(i>=ll_icon_top.getChildCount()){
                        break;
                    }
                    final LinearLayout childAt = (LinearLayout) ll_icon_top.getChildAt(i);
                    // Each bound child is made visible. Children past the end of the list are left
                    // untouched.
                    childAt.setVisibility(View.VISIBLE);
                    final MemberMyBean.CardRightsBean cardRightsBean = cardRightsBeens.get(i);
                    // Each icon cell must hold an `ImageView` at child 0 and a `TextView` at child
                    // 1.
                    ImageView imageView = (ImageView) childAt.getChildAt(0);
                    Tools.displayImage(mContext, cardRightsBean.getImg_url(), imageView);
                    TextView textView = (TextView) childAt.getChildAt(1);
                    textView.setText(cardRightsBean.getTitle());
                    // A final copy is needed for the listener. `serial_num` is 1-based, so index 0
                    // is reported as "1".
                    final int finalI = i;
                    childAt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A benefit with an empty link does nothing when clicked, not even a
                            // statistics event.
                            if (!TextUtils.isEmpty(cardRightsBean.getLink())) {
                                // Top-row clicks use flag "1" and event params, written into the
                                // shared builder.
                                statisticBuilder.setEventName("my_membership:benefit").setFlag("1").setEventParams("serial_num", "" + (finalI + 1), "content", cardRightsBean.getTitle());
                                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                                WebCommonActivity.launch(mContext, cardRightsBean.getLink(), cardRightsBean.getTitle());
                            }
                        }
                    });
                }
                final LinearLayout ll_icon_bottom = helper.getView(R.id.ll_icon_bottom);//第二排布局
                // The index continues from the top row's child count, so the bottom child is `i`
                // minus that count. With 3 top children and 5 benefits, i=3 and i=4 fill bottom
                // children 0 and 1 and report serial numbers 4 and 5.
                for (int i = ll_icon_top.getChildCount(); i < cardRightsBeens.size(); i++) {
                    if(i>=ICON_SIZE){
                        break;
                    }
                    final LinearLayout childAt = (LinearLayout) ll_icon_bottom.getChildAt(i - ll_icon_top.getChildCount());
                    childAt.setVisibility(View.VISIBLE);
                    final MemberMyBean.CardRightsBean cardRightsBean = cardRightsBeens.get(i);
                    ImageView imageView = (ImageView) childAt.getChildAt(0);
                    Tools.displayImage(mContext, cardRightsBean.getImg_url(), imageView);
                    TextView textView = (TextView) childAt.getChildAt(1);
                    textView.setText(cardRightsBean.getTitle());
                    final int finalI = i;
                    childAt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(cardRightsBean.getLink())) {
                                // Bottom-row clicks build a fresh builder with flag "0" and pass
                                // the values as ext params rather than event params.
                                FenberexStatistic.Builder bottomBuilder = FenberexStatisticHelper.createStatisticBuilder();
                                bottomBuilder.setEventName("my_membership:benefit").setFlag("0").setExtParams("serial_num", "" + (finalI + 1), "content", cardRightsBean.getTitle());
                                FenberexStatistic.getInstance().postStatistic(bottomBuilder.build());
                                WebCommonActivity.launch(mContext, cardRightsBean.getLink(), cardRightsBean.getTitle());
                            }
                        }
                    });
                }
                break;
            case 3:
                List<MemberMyBean.QuickFunc> quickFuncs = (List<MemberMyBean.QuickFunc>) item.getData();
                // No shortcuts hides the whole function block.
                if (null == quickFuncs || quickFuncs.size() == 0) {
                    helper.getView(R.id.ll_function).setVisibility(View.GONE);
                } else {
                    // A row appears only when a matching type is present. If a type appears twice,
                    // the later entry rebinds the same row and replaces its listener.
                    for (final MemberMyBean.QuickFunc quickFunc : quickFuncs) {
                        if (VIP_CARD.equals(quickFunc.getType())) {//查看优惠券
                            helper.getView(R.id.rl_look_coupon).setVisibility(View.VISIBLE);
                            ImageView iv_look_coupon = helper.getView(R.id.iv_look_coupon);
                            Tools.displayImage(mContext, quickFunc.getImg_url(), iv_look_coupon);
                            helper.setText(R.id.tv_look_coupon, quickFunc.getTitle());
                            helper.getView(R.id.rl_look_coupon).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The coupon row ignores `quickFunc`'s link for navigation and
                                    // builds its URL from the configured web base URL plus a fixed
                                    // path. It opens even if the link is empty.
                                    StringBuilder url = new StringBuilder(AppBaseUrlConfig.getInstance().getWebBaseUrl()).append("/red/nred?from_action=My.redenvelope");
                                    WebCommonActivity.startWebViewActivity(mContext, url.toString());
                                    statistic("1", "查看专享券", "1", quickFunc.getLink());
                                }
                            });
                        } else if (VIP_COUNTER.equals(quickFunc.getType())) {//省钱计算器
                            helper.getView(R.id.rl_money_calculator).setVisibility(View.VISIBLE);
                            ImageView iv_money_calculator = helper.getView(R.id.iv_money_calculator);
                            Tools.displayImage(mContext, quickFunc.getImg_url(), iv_money_calculator);
                            helper.setText(R.id.tv_money_calculator, quickFunc.getTitle());
                            helper.getView(R.id.rl_money_calculator).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(quickFunc.getLink())) {
                                        // The stored uid is appended as a query string, so link L
                                        // becomes "L?uid=" followed by the saved uid.
                                        StringBuilder url = new StringBuilder(quickFunc.getLink()).append("?uid=").append(SharedPreferenceUtils.getString(mContext, "uid", true));
                                        WebCommonActivity.launch(mContext, url.toString(), quickFunc.getTitle());
                                        statistic("1", "省钱计算器", "2", quickFunc.getLink());
                                    }
                                }
                            });
                        } else if (VIP_PHONE.equals(quickFunc.getType())) {//vip客服专线
                            helper.getView(R.id.rl_vipline_server).setVisibility(View.VISIBLE);
                            ImageView iv_vipline_server = helper.getView(R.id.iv_vipline_server);
                            Tools.displayImage(mContext, quickFunc.getImg_url(), iv_vipline_server);
                            helper.setText(R.id.tv_vipline_server, quickFunc.getTitle());
                            helper.getView(R.id.rl_vipline_server).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Without a phone number the click does nothing, not even a
                                    // statistics event.
                                    if (!TextUtils.isEmpty(quickFunc.getPhone())) {
                                        AlertDialogUtilImpl.callPhoneDialog(mContext, quickFunc.getPhone());
                                        // Each shortcut reports a fixed serial number: coupon "1",
                                        // calculator "2", phone line "3".
                                        statistic("1", "vip专线客服", "3", quickFunc.getPhone());
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            case 5:
                MemberMyBean.FaqsBean faqsBean = (MemberMyBean.FaqsBean) item.getData();
                helper.setText(R.id.tv_question, faqsBean.getAsked());
                // `getAsked` fills the question view and `getQuestions` fills the answer view.
                helper.setText(R.id.tv_answer, faqsBean.getQuestions());
                // Only the last question gets the bottom background. Other items keep whatever
                // background their view already has.
                if (faqsBean.isLast()) {
                    helper.getView(R.id.ll_question_detail).setBackgroundResource(R.drawable.member_my_question_bottom);
                }
                break;
        }
    }

    /**
     * Posts a "my_membership:shortcuts" event through the shared builder, overwriting its name,
     * flag and params. `posion` becomes `serial_num` and `content` is the row label; `url` is not
     * sent.
     */
    private void statistic(String f, String content, String posion, String url) {
        statisticBuilder.setEventName("my_membership:shortcuts").setFlag(f).setEventParams("serial_num", posion, "content", content);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }
}
