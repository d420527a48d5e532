/*
 * Shows a received coupon message as a red card. The coupon's name, parsed from the JSON in the
 * "red_info" attribute, becomes the title. The "red_status" attribute picks an unopened or opened
 * look. bindMessage needs inflateView first, and it writes the parsed coupon's id back onto the
 * message as the "id" attribute, so the message later handed to the open listener carries it.
 * Tapping the card forwards the message only when a listener is set and the message is not the
 * user's own.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.fenberex.common.bean.CouponList;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.adapter.MessageNewAdapter;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;

public class ChatCouponReceiveHolder extends MessageBaseHolder {
    private Context context;
    private EMMessage.Direct direction;
    private ImageView avatar;
    private ImageView statusIcon;
    private SyTextView fromView;
    private SyTextView timeView;
    private ProgressBar sendingProgress;
    private String messageText;
    RelativeLayout redTopLayout;
    SyTextView redTitle;
    SyTextView redGetButton;
    SyTextView redTypeText;
    SyTextView redHitText;
    ImageView redIcon;
    RelativeLayout redLayout;
    private MessageNewAdapter.IOpenRedCoupon openRedCouponListener;

    public ChatCouponReceiveHolder(Context context, EMMessage.Direct direction) {
        this.context = context;
        this.direction = direction;
    }

    @Override
    public View inflateView() {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_message_coupon_receive_item , null);
        avatar = (ImageView) view.findViewById(R.id.iv_userhead);
        timeView = (SyTextView) view.findViewById(R.id.timestamp);
        fromView = (SyTextView) view.findViewById(R.id.msgFrom);
        sendingProgress = (ProgressBar) view.findViewById(R.id.pb_sending);
        statusIcon = (ImageView) view.findViewById(R.id.msg_status);

        redLayout = (RelativeLayout) view.findViewById(R.id.type_red_layout);
        redTopLayout = (RelativeLayout) view.findViewById(R.id.rl_chat_red_top);
        redTitle = (SyTextView) view.findViewById(R.id.tvChatRedTitle);
        redGetButton = (SyTextView) view.findViewById(R.id.chat_red_bag_get_red);
        redHitText = (SyTextView) view.findViewById(R.id.tvRedHit);
        redTypeText = (SyTextView) view.findViewById(R.id.tvRedType);
        redIcon = (ImageView) view.findViewById(R.id.red_bag_icon);
        return view;
    }


    /**
     * Needs inflateView first. Each call replaces the card's click listener, so a recycled holder
     * acts only on the message bound last.
     */
    public void bindMessage(EMMessage message, boolean isSelf) {
        final EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (txtBody == null) {
            messageText = " ";
        } else {
            messageText = txtBody.getMessage();
        }
        messageText = messageText.replaceAll("\n", "<br>");

        FaceConversionUtil.getInstance().convertHtml(context, redTitle.getTextSize(), messageText);
        // Read before parsing, so the status look is still set when parsing fails.
        String red_status = message.getStringAttribute("red_status", "0");
        try {
            // An empty or malformed "red_info" ends in the catch. So does a null parse result,
            // which fails on coupon.name. The title then becomes a single space, and no "id"
            // attribute is written.
            CouponList.Coupon coupon = JSON.parseObject(message.getStringAttribute("red_info", ""), CouponList.Coupon.class);
            redTitle.setText(coupon.name);
            message.setAttribute("id", coupon.id);
        } catch (Exception e) {
            e.printStackTrace();
            redTitle.setText(" ");
        }

        // Only "0" and "1" are handled. Any other status changes none of the three views, so a
        // recycled holder keeps its previous message's look.
        if ("0".equals(red_status)) {
            redTopLayout.setBackgroundResource(R.drawable.chat_red_top);
            redIcon.setImageResource(R.drawable.chat_red_icon);
            redGetButton.setText(R.string.get_chat_red);
        } else if ("1".equals(red_status)) {
            redTopLayout.setBackgroundResource(R.drawable.chat_red_top_get);
            redGetButton.setText(R.string.get_chat_red_get_red);
            redIcon.setImageResource(R.drawable.chat_red_opend_icon);
        }
        // The type label is fixed text, the same for every coupon.
        redTypeText.setText("尾款红包");
        redLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // isSelf is captured from the bind, so a coupon the user sent never reaches the
                // listener from this holder.
                if (openRedCouponListener != null && !isSelf) {
                    openRedCouponListener.openRedCoupon(message);
                }
            }
        });
    }

    /**
     * Read at tap time, so it may be set before or after bindMessage.
     */
    public void setOpenRedCouponListener(MessageNewAdapter.IOpenRedCoupon listener) {
        this.openRedCouponListener = listener;
    }

    /**
     * The getters below return the views found in inflateView and stay null until it runs.
     */
    @Override
    public ImageView getAvatarView() {
        return avatar;
    }

    @Override
    public ImageView getStatusView() {
        return statusIcon;
    }

    @Override
    public ProgressBar getProgressBar() {
        return sendingProgress;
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
