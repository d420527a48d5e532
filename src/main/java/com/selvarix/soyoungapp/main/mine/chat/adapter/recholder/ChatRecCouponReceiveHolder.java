/*
 * Displays a received red-coupon message. bindRedCoupon parses the "red_info" attribute as JSON
 * into a coupon, shows its name and writes its id back onto the message as the "id" attribute. The
 * "red_status" attribute then selects the unopened or opened look, and a fixed type label is set.
 * Tapping the coupon passes the message and its list position to the listener set through
 * setRedCouponListener, unless the bind disabled clicks. Because the id is written onto the
 * message itself, the listener receives a message that already carries it.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMTextMessageBody;
import com.fenberex.common.bean.CouponList;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.adapter.MessageNewRecyclerAdapter;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;

public class ChatRecCouponReceiveHolder extends MessageRecyBaseHolder {

    private String messageText;
    private ImageView avatarView, statusView;
    ImageView redIcon;
    private SyTextView fromView, timestampView;
    SyTextView redTitle, redActionText, redHit, redType;
    private ProgressBar sendingProgress;
    /**
     * Checked when the tap happens, so it may be set after binding; while it is null, taps are
     * ignored.
     */
    private MessageNewRecyclerAdapter.IOpenRedCoupon redCouponListener;

    private Context mContext;
    RelativeLayout redLayout, redTopLayout;

    public ChatRecCouponReceiveHolder(View itemView, Context context) {
        super(itemView, context);
        this.mContext = context;
        avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
        timestampView = (SyTextView) itemView.findViewById(R.id.timestamp);
        fromView = (SyTextView) itemView.findViewById(R.id.msgFrom);
        sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        statusView = (ImageView) itemView.findViewById(R.id.msg_status);
        redLayout = (RelativeLayout) itemView.findViewById(R.id.type_red_layout);
        redTopLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_red_top);
        redTitle = (SyTextView) itemView.findViewById(R.id.tvChatRedTitle);
        redActionText = (SyTextView) itemView.findViewById(R.id.chat_red_bag_get_red);
        redHit = (SyTextView) itemView.findViewById(R.id.tvRedHit);
        redType = (SyTextView) itemView.findViewById(R.id.tvRedType);
        redIcon = (ImageView) itemView.findViewById(R.id.red_bag_icon);

    }

    @Override
    public ImageView getUserHeadView() {
        return avatarView;
    }

    public void setRedCouponListener(MessageNewRecyclerAdapter.IOpenRedCoupon listener) {
        this.redCouponListener = listener;
    }

    /**
     * position is captured at bind time and handed back unchanged on tap.
     */
    public void bindRedCoupon(EmMessageModel message, boolean disableClick, int position) {
        EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
        messageText = messageBody == null ? " " : messageBody.getMessage();
        messageText = messageText.replaceAll("\n", "<br>");

        FaceConversionUtil.getInstance().toHtmlSpannable(mContext, redTitle.getTextSize(), messageText);
        // A missing red_status counts as "0".
        String red_status = message.getStringAttribute("red_status", "0");
        try {
            String red_info = message.getStringAttribute("red_info", "");
            // A malformed value, or a null result whose name is then read, throws inside the try
            // and ends in the catch.
            CouponList.Coupon couponBean = JSON.parseObject(red_info, CouponList.Coupon.class);
            redTitle.setText(couponBean.name);
            // Copying the id onto the message lets later code holding the same message read it as
            // "id"; a failed parse skips this and leaves any earlier value.
            message.setAttribute("id", couponBean.id);
        } catch (Exception e) {
            e.printStackTrace();
            // A single space blanks out a title left over from a recycled holder.
            redTitle.setText(" ");
        }

        // red_status is read apart from red_info, so a failed parse still sets the status look.
        // Any status other than "0" or "1" changes nothing.
        if ("0".equals(red_status)) {
            // Status "0" uses the left-side unopened background, icon and action text.
            redTopLayout.setBackgroundResource(R.drawable.chat_red_top);
            redIcon.setImageResource(R.drawable.chat_red_icon);
            redActionText.setText(R.string.get_chat_red);

        } else if ("1".equals(red_status)) {
            // Status "1" switches to the opened background, action text and icon.
            redTopLayout.setBackgroundResource(R.drawable.chat_red_top_get);
            redActionText.setText(R.string.get_chat_red_get_red);
            redIcon.setImageResource(R.drawable.chat_red_opend_icon);
        }
        // Set on every bind whatever the coupon data holds.
        redType.setText("尾款红包");
        redLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Both the listener and the disableClick flag captured at bind time must allow the
                // tap.
                if (redCouponListener != null && !disableClick) {
                    redCouponListener.openRedCoupon(message, position);
                }
            }
        });

    }

    @Override
    public ImageView getStatusView() {
        return statusView;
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
        return timestampView;
    }
}
