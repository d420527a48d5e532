/*
 * Displays a sent business-card message. It mirrors the received card holder: the message body
 * becomes the card text and the "img" attribute supplies the card image. A long press copies the
 * card's fields, sender, recipient and direction into the caller's HisMsgModel and opens an edit
 * popup. A tap opens the user profile route for the card's ids. The stored Context is cast to
 * Activity in both listeners, so it must be an Activity.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMTextMessageBody;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

public class ChatRecCardSendHolder extends MessageRecyBaseHolder {

    private String messageText;
    private ImageView avatarView, cardAvatar, statusView;
    private SyTextView fromView, timestampView, cardContent;
    private ProgressBar sendingProgress;
    private LinearLayout cardLayout;
    private Context mContext;
    private Point touchPoint;
    int cardWidth = 196;

    /**
     * Looks up each view once; bindCard only fills them and replaces their listeners.
     */
    public ChatRecCardSendHolder(View itemView, Context context) {
        super(itemView, context);
        this.mContext = context;
        avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
        timestampView = (SyTextView) itemView.findViewById(R.id.timestamp);
        fromView = (SyTextView) itemView.findViewById(R.id.msgFrom);
        sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        statusView = (ImageView) itemView.findViewById(R.id.msg_status);
        cardLayout = (LinearLayout) itemView.findViewById(R.id.type_user_card_layout);
        cardContent = (SyTextView) itemView.findViewById(R.id.tv_chatcontent_user_card);
        cardAvatar = (ImageView) itemView.findViewById(R.id.iv_userhead_user_card);
    }

    @Override
    public ImageView getUserHeadView() {
        return avatarView;
    }

    /**
     * Builds the display span before installing listeners; the listeners read message fields when
     * they fire, not when bound.
     */
    public void bindCard(EmMessageModel message, final HisMsgModel hisMsg) {
        EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
        // A null body becomes a single space, which keeps replaceAll and the conversion working on
        // an empty card.
        messageText = messageBody == null ? " " : messageBody.getMessage();
        messageText = messageText.replaceAll("\n", "<br>");

        SpannableString cardSpan = FaceConversionUtil.getInstance().toHtmlSpannable(mContext, cardContent.getTextSize(), messageText);
        // The caller's HisMsgModel is written only when the press happens, so one shared model
        // holds whichever card was pressed last.
        cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                hisMsg.setType("5");
                hisMsg.setNamecard_uid(message.getStringAttribute("id", ""));
                // Uses the body text as it arrives, before the <br> replacement, while content
                // below gets the converted form.
                hisMsg.setNamecard_name(((EMTextMessageBody) message.getBody()).getMessage());
                hisMsg.setNamecard_avatar(message.getStringAttribute("img", ""));
                hisMsg.setNamecard_certified_id(message.getStringAttribute("certified_id", ""));
                hisMsg.setNamecard_certified_type(message.getStringAttribute("certified_type", ""));
                hisMsg.setFromUid(message.getFrom());
                // Sender and recipient come straight from the message, and send_type is then
                // derived from the sender alone.
                hisMsg.setToUid(message.getTo());
                // "1": sent by the logged-in user, "2": received
                if (message.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername())) {
                    hisMsg.setSend_type("1");
                } else {
                    hisMsg.setSend_type("2");
                }

                // messageText is the field set by the most recent bindCard call.
                hisMsg.setContent(messageText);
                AlertDialogUtilImpl.showEditPop((Activity) mContext, hisMsg, view, touchPoint, 4);
                return true;
            }
        });

        cardContent.setText(cardSpan, TextView.BufferType.SPANNABLE);
        // A missing "img" attribute passes "" to the image loader.
        Tools.displayImage(mContext, message.getStringAttribute("img", ""), cardAvatar);
        cardLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Unlike the long-press record, which uses "", absent ids here fall back to "0".
                new Router("/app/user_profile").build()
                        .withString("type", message.getStringAttribute("certified_type", "0"))
                        .withString("type_id", message.getStringAttribute("certified_id", "0"))
                        .withString("uid", message.getStringAttribute("id", "0"))
                        .withBoolean("fromChat", true)
                        .navigation((Activity) mContext, 404);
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
