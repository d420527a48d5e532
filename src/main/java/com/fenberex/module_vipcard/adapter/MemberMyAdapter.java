/*
 * Renders the membership page as a multi-type list. The constructor maps view types 1 to 5 to
 * their layouts, and bindItem casts each item's data according to its view type. It fills the user
 * header (1), benefit icons (2), shortcut cells (3) and FAQ entries (5), while type 4 is shown as
 * laid out. Benefit and shortcut clicks track a FenberexStatistic event, then open a web page
 * through the router, or a call-confirm dialog for the phone shortcut. The shared statisticBuilder
 * serves top-row benefit clicks and every shortcut report; bottom-row benefit clicks build their
 * own.
 */
package com.fenberex.module_vipcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.model.MemberMyBean;
import com.fenberex.module_vipcard.model.MemberMyItem;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.List;

public class MemberMyAdapter extends BaseMultiItemQuickAdapter<MemberMyItem, BaseViewHolder> {
    private Context context;
    /**
     * One builder is shared by the other click handlers. Each handler sets its fields again before
     * building an event. Bottom-row clicks build their own.
     */
    private FenberexStatistic.Builder statisticBuilder;
    /**
     * The context is kept for image loading, navigation and dialogs. Each item's type must be one
     * of the five keys registered here for bindItem's switch to get matching views and data.
     */
    public MemberMyAdapter(Context context, List<MemberMyItem> data) {
        super(data);
        this.context = context;
        statisticBuilder = FenberexStatisticHelper.newBuilder();
        addItemType(1, R.layout.member_my_type_item1);
        addItemType(2, R.layout.member_my_type_item2);
        addItemType(3, R.layout.member_my_type_item3);
        addItemType(4, R.layout.member_my_type_item4);
        addItemType(5, R.layout.member_my_type_item5);
    }

    protected void bindItem(BaseViewHolder helper, MemberMyItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Type 1 expects a UserBean. The expiry text goes into tv_title.
                final MemberMyBean.UserBean userBean = (MemberMyBean.UserBean)item.getData();
                ImageWorker.loadUserAvatar(context,userBean.getAvatarBean().getU(), (ImageView) helper.getView(R.id.iv_user));
                helper.setText(R.id.tv_name,userBean.getUser_name());
                helper.setText(R.id.tv_title, userBean.getVip_expire());
                break;
            case 2:
                List<MemberMyBean.CardRightsBean> cardRightsList = (List<MemberMyBean.CardRightsBean>)item.getData();
                LinearLayout ll_icon_top = (LinearLayout)helper.getView(R.id.ll_icon_top);
                // Type 2 expects a list of CardRightsBean laid out over two rows. A null or empty
                // list hides the whole icon block. A list no longer than the top row's child count
                // hides the bottom row.
                if (cardRightsList == null || cardRightsList.size() == 0) {
                    helper.getView(R.id.ll_icon).setVisibility(View.GONE);
                    break;
                }else if (cardRightsList.size() <= ll_icon_top.getChildCount()) {
                    helper.getView(R.id.ll_icon_bottom).setVisibility(View.GONE);
                }
                // Fills top slots in list order and stops at whichever runs out first, the list or
                // the slots.
                for ( int i = 0; i < cardRightsList.size() && i < ll_icon_top.getChildCount(); i ++ ) {
                    LinearLayout linearLayout = (LinearLayout)ll_icon_top.getChildAt(i);
                    linearLayout.setVisibility(View.VISIBLE);
                    final MemberMyBean.CardRightsBean card = cardRightsList.get(i);
                    ImageView imageView = (ImageView)linearLayout.getChildAt(0);
                    ImageWorker.loadImageWithSize(context, card.getImg_url(), imageView, R.drawable.default_load_img);
                    TextView textView = (TextView)linearLayout.getChildAt(1);
                    textView.setText(card.getTitle());
                    // Captured for the click handler. serial_num reports the list index 1-based.
                    final int position = i;
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(card.getLink())) {
                                // Top-row clicks send status "1" with the extras as from-action
                                // extras. They are set on the shared builder again on each click,
                                // just before build.
                                statisticBuilder.setFromAction("my_membership:benefit").setStatus("1")
                                        .setFromActionExt("serial_num",""+(position + 1), "content", card.getTitle());
                                FenberexStatistic.getInstance().track(statisticBuilder.build());
                                new Router("/app/web_common").build().withString("url",card.getLink()).withString("title",card.getTitle()).navigation(context);
                            }
                        }
                    });
                }
                LinearLayout ll_icon_bottom = (LinearLayout)helper.getView(R.id.ll_icon_bottom);
                // The bottom row continues where the top row stopped, up to six rights in all.
                // List index i lands in bottom slot i minus the top count. With 3 top slots and 5
                // rights, rights 3 and 4 go to bottom slots 0 and 1 and report serial_num 4 and 5.
                // Rights past the sixth are not shown, and the bottom row needs at least six minus
                // the top count children.
                for ( int i = ll_icon_top.getChildCount(); i < cardRightsList.size() && i < 6; i ++ ) {
                    LinearLayout linearLayout = (LinearLayout)ll_icon_bottom.getChildAt(i - ll_icon_top.getChildCount());
                    linearLayout.setVisibility(View.VISIBLE);
                    final MemberMyBean.CardRightsBean card = cardRightsList.get(i);
                    ImageView imageView = (ImageView)linearLayout.getChildAt(0);
                    ImageWorker.loadImageWithSize(context, card.getImg_url(), imageView, R.drawable.default_load_img);
                    TextView textView = (TextView) linearLayout.getChildAt(1);
                    textView.setText(card.getTitle());
                    final int position = i;
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(card.getLink())) {
                                // Bottom-row clicks send status "0" with the extras set as
                                // current-page extras, on their own builder.
                                FenberexStatistic.Builder bottomBuilder = FenberexStatisticHelper.newBuilder();
                                bottomBuilder.setFromAction("my_membership:benefit").setStatus("0")
                                        .setCurrPageExt("serial_num",""+(position + 1), "content", card.getTitle());
                                FenberexStatistic.getInstance().track(bottomBuilder.build());
                                new Router("/app/web_common").build().withString("url",card.getLink()).withString("title",card.getTitle()).navigation(context);
                            }
                        }
                    });
                }
                break;
            case 3:
                // Type 3 expects a list of QuickFunc. Each known type shows its own fixed cell,
                // and a type other than vipcard, vipcounter or vipphone is skipped. A null or
                // empty list hides the function block.
                List<MemberMyBean.QuickFunc> funcArrayList = (List<MemberMyBean.QuickFunc>)item.getData();
                if (funcArrayList != null && funcArrayList.size() != 0) {
                    for (final MemberMyBean.QuickFunc func : funcArrayList) {
                        String type = func.getType();
                        if ("vipcard".equals(type)) {
                            helper.getView(R.id.rl_look_coupon).setVisibility(View.VISIBLE);
                            ImageWorker.loadImageWithSize(context, func.getImg_url(), (ImageView)helper.getView(R.id.iv_look_coupon), R.drawable.default_load_img);
                            helper.setText(R.id.tv_look_coupon,func.getTitle());
                            helper.getView(R.id.rl_look_coupon).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The coupon cell opens a fixed path under the web base URL
                                    // rather than the func link, with no empty-link check.
                                    String link = AppBaseUrlConfig.getInstance().getWebUrl() + "/red/nred?from_action=My.redenvelope";
                                    new Router("/app/web_common").build().withString("url",link).navigation(context);

                                    reportShortcutClick("1","查看专享券","1",func.getLink());
                                }
                            });
                        } else if ("vipcounter".equals(type)) {
                            helper.getView(R.id.rl_money_calculator).setVisibility(View.VISIBLE);
                            ImageWorker.loadImageWithSize(context, func.getImg_url(), (ImageView)helper.getView(R.id.iv_money_calculator), R.drawable.default_load_img);
                            helper.setText(R.id.tv_money_calculator,func.getTitle());
                            helper.getView(R.id.rl_money_calculator).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(func.getLink())) {
                                        // The uid read from preferences is appended as a query
                                        // string, so a link L becomes L?uid=<uid>. Nothing happens
                                        // for an empty link.
                                        StringBuilder sb = new StringBuilder(func.getLink());
                                        sb.append("?uid=").append(SharedPreferenceUtils.getDecryptedString(context, "uid", true));
                                        new Router("/app/web_common").build().withString("url",sb.toString()).withString("title",func.getTitle()).navigation(context);

                                        reportShortcutClick("1","省钱计算器","2",func.getLink());
                                    }
                                }
                            });
                        } else if ("vipphone".equals(type)) {
                            helper.getView(R.id.rl_vipline_server).setVisibility(View.VISIBLE);
                            ImageWorker.loadImageWithSize(context, func.getImg_url(), (ImageView)helper.getView(R.id.iv_vipline_server), R.drawable.default_load_img);
                            helper.setText(R.id.tv_vipline_server,func.getTitle());
                            helper.getView(R.id.rl_vipline_server).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(func.getPhone())) {
                                        // Calling goes through a confirmation dialog, and the
                                        // report carries serial 3. Nothing happens when no phone
                                        // number is set.
                                        AlertDialogUtil.confirmCall(context, func.getPhone());
                                        reportShortcutClick("1","vip专线客服","3",func.getPhone());
                                    }
                                }
                            });
                        }
                    }
                } else {
                    helper.getView(R.id.ll_function).setVisibility(View.GONE);
                }
                break;
            // Type 4 uses its layout as is, with no data bound.
            case 4:
                break;
            case 5:
                // Type 5 expects a FaqsBean. The question text comes from getAsked and the answer
                // from getQuestions.
                MemberMyBean.FaqsBean faqsBean = (MemberMyBean.FaqsBean)item.getData();
                helper.setText(R.id.tv_question, faqsBean.getAsked());
                helper.setText(R.id.tv_answer, faqsBean.getQuestions());
                // Only the last FAQ gets the bottom background that closes the group.
                if (faqsBean.isLast()) {
                    helper.getView(R.id.ll_question_detail).setBackgroundResource(R.drawable.member_my_question_bottom);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, MemberMyItem item) {
        bindItem(helper, item);
    }

    /**
     * Shortcut reports reuse the shared builder under the "my_membership:shortcuts" action, with
     * status and serial_num from the caller. The "content" extra carries the name argument, such
     * as serial "2" with '省钱计算器' for the calculator.
     */
    private void reportShortcutClick(String status,String name,String serial_num,String content) {
        statisticBuilder.setFromAction("my_membership:shortcuts").setStatus(status)
                .setFromActionExt("serial_num",serial_num, "content",name);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
