/*
 * Binds a chat row that shows a product card: the description text after emoticon conversion, the
 * product image, a price and a sender label. bindGoodsMessage reads everything from the message
 * body and its string attributes and sets two listeners on the card. A long press copies the
 * message's product fields into the supplied HisMsgModel and opens an edit popup. A tap records a
 * statistics event and then navigates to a page chosen by the message's type attribute. The
 * constructor finds the views once, and the getter overrides expose them to the base holder.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

public class ChatRecGoodsReceiveHolder extends MessageRecyBaseHolder {

    private Context mContext;
    private ImageView avatarView;
    private SyTextView timeView;
    private SyTextView fromView;
    private ProgressBar progressBar;
    private ImageView statusView;
    private RelativeLayout productLayout;
    private SyTextView productText, priceText;
    private ImageView productImage;

    /**
     * This holds the message text after newlines are rewritten and is overwritten on every bind.
     */
    private String content;
    private Point anchorPoint;

    public ChatRecGoodsReceiveHolder(View itemView, Context context) {
        super(itemView, context);
        mContext = context;
        avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
        timeView = (SyTextView) itemView.findViewById(R.id.timestamp);
        fromView = (SyTextView) itemView.findViewById(R.id.msgFrom);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        statusView = (ImageView) itemView.findViewById(R.id.msg_status);
        productLayout = (RelativeLayout) itemView.findViewById(R.id.type_product_layout);
        productText = (SyTextView) itemView.findViewById(R.id.tv_chatcontent_product);
        priceText = (SyTextView) itemView.findViewById(R.id.tvProductPrice);
        productImage = (ImageView) itemView.findViewById(R.id.product_img);
    }

    @Override
    public ImageView getUserHeadView() {
        return avatarView;
    }

    public void bindGoodsMessage(final EmMessageModel emMessage, final HisMsgModel hisMsg, final String role, final String userRole) {
        EMTextMessageBody messageBody = (EMTextMessageBody) emMessage.getBody();
        // A missing body is replaced by a single space, so the replace and the conversion below
        // always get a non-null string.
        content = messageBody == null ? " " : messageBody.getMessage();
        // Newlines are turned into <br> tags before the text goes through toHtmlSpannable, so that
        // line breaks are kept in the converted span.
        content = content.replaceAll("\n", "<br>");
        SpannableString span = FaceConversionUtil.getInstance().toHtmlSpannable(mContext,
                productText.getTextSize(), content);
        // The type attribute defaults to "0" and is captured once here. It decides both the type
        // stored on a long press and where a tap navigates.
        final String type = emMessage.getStringAttribute("type", "0");
        // The handler writes into the caller's HisMsgModel at press time and overwrites its
        // fields. It returns true so the long press is consumed and the click listener does not
        // also fire.
        productLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                hisMsg.setType(type);
                String message = ((EMTextMessageBody) emMessage.getBody()).getMessage();
                hisMsg.setTopic_title(message);
                hisMsg.setFromUid(emMessage.getFrom());
                hisMsg.setToUid(emMessage.getTo());
                hisMsg.setPid(emMessage.getStringAttribute("id", ""));
                hisMsg.setProduct_img(emMessage.getStringAttribute("img", ""));
                hisMsg.setPrice_online(emMessage.getStringAttribute("price_online", ""));
                hisMsg.setProduct_title(message);
                hisMsg.setImgUrl(emMessage.getStringAttribute("img", ""));

                // send_type is "1" when the message's sender matches the logged-in username,
                // compared without regard to case, and "2" otherwise.
                if (emMessage.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername())) {
                    hisMsg.setSend_type("1");//发送方
                } else {
                    hisMsg.setSend_type("2");
                }

                hisMsg.setContent(message);
                //弹窗
                AlertDialogUtilImpl.showEditPop((Activity) mContext, hisMsg, v, anchorPoint, 6);
                return true;
            }
        });
        // 设置内容
        Tools.displayImage(mContext, emMessage.getStringAttribute("img", ""), productImage);

        productText.setText(span, TextView.BufferType.SPANNABLE);

        try {
            String is_vip = emMessage.getStringAttribute("is_vip", "");
            String is_vip_user = emMessage.getStringAttribute("is_vip_user", "");
            String vip_price_online = emMessage.getStringAttribute("vip_price_online", "");
            String price_online = emMessage.getStringAttribute("price_online", "");

            // The VIP price is used only when both is_vip_user and is_vip equal "1". For example,
            // is_vip "1" with is_vip_user "0" shows price_online. Missing attributes default to
            // empty, so a message with no price shows just the "￥" sign.
            if (!TextUtils.isEmpty(is_vip_user) && "1".equals(is_vip_user) && !TextUtils.isEmpty(is_vip) && "1".equals(is_vip)) {
                //vip
                priceText.setText("￥" + vip_price_online);
            } else {
                priceText.setText("￥" + price_online);
            }

        } catch (Exception e) {
            // Any failure while reading the price attributes is logged, and the price text keeps
            // whatever it held before.
            e.printStackTrace();
        }

        productLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Every tap is recorded as a statistics event before any navigation, including
                // taps on types that lead nowhere.
                StatisticModel builder = FenberexStatisticHelper.createBuilder()
                        .setEventType("1")
                        .setFromAction("letter:product")
                        .setParams(new String[0])
                        .build();
                FenberexStatistic.getInstance().track(builder);

                // Type "6" opens /app/yue_huinfo_new, type "25" opens /app/experience_details with
                // the message's free_id, and any other type only records the event. The pid falls
                // back to "0" when the id attribute is missing. from_action is "goods.doctor.chat"
                // when role is "2" or "3", and "goods.chat" otherwise.
                if ("6".equals(type)) {
                    new Router("/app/yue_huinfo_new").build().withString("pid", emMessage.getStringAttribute("id", "0"))
                            .withString("from_action", "2".equals(role) || "3".equals(role) ? "goods.doctor.chat" : "goods.chat")
                            .navigation((Activity) mContext, 404);
                } else if ("25".equals(type)) {
                    new Router("/app/experience_details").build().withString("pid", emMessage.getStringAttribute("id", "0"))
                            .withString("free_id", emMessage.getStringAttribute("free_id", ""))
                            .withString("from_action", "2".equals(role) || "3".equals(role) ? "goods.doctor.chat" : "goods.chat")
                            .navigation((Activity) mContext, 404);
                }
            }
        });
        // Messages in the SEND direction hide the sender label. Received messages show the doctor
        // label only when userRole is "2" or "3", and in every other case the label's visibility
        // is left as it was.
        if (emMessage.direct() == EMMessage.Direct.SEND) {
            fromView.setVisibility(View.GONE);
        } else if ("2".equals(userRole) || "3".equals(userRole)) {
            fromView.setText(R.string.msgFromdoc);
            fromView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public ImageView getStatusView() {
        return statusView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public SyTextView getNameView() {
        return fromView;
    }

    @Override
    public SyTextView getTimeView() {
        return timeView;
    }
}
