/*
 * Shows a name card inside a message the user sent, using the send-side layout. The message text
 * becomes the card's name, and the "img" attribute is loaded as its picture. inflateView must run
 * before bindMessage, which fills the card and installs two listeners. A long press writes the
 * card's fields from the message into the passed HisMsgModel and opens an edit popup. A tap routes
 * to the user profile for the card's "id". Both paths cast the holder's context to Activity, so
 * only an Activity context works here.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.fenberex.arouter.Router;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

public class ChatCardSendHolder extends MessageBaseHolder {
    private Context context;
    private EMMessage.Direct direction;
    private ImageView avatar;
    private ImageView statusIcon;
    private SyTextView fromView;
    private SyTextView timeView;
    private ProgressBar sendingProgress;
    private String messageText;
    private Point point;

    private LinearLayout cardLayout;
    private SyTextView cardContent;
    private ImageView cardAvatar;
    int cardWidth = 196;


    public ChatCardSendHolder(Context context, EMMessage.Direct direction) {
        this.context = context;
        this.direction = direction;
    }

    @Override
    public View inflateView() {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_message_card_send_item, null);
        avatar = (ImageView) view.findViewById(R.id.iv_userhead);
        timeView = (SyTextView) view.findViewById(R.id.timestamp);
        fromView = (SyTextView) view.findViewById(R.id.msgFrom);
        sendingProgress = (ProgressBar) view.findViewById(R.id.pb_sending);
        statusIcon = (ImageView) view.findViewById(R.id.msg_status);
        cardLayout = (LinearLayout) view.findViewById(R.id.type_user_card_layout);
        cardContent = (SyTextView) view.findViewById(R.id.tv_chatcontent_user_card);
        cardAvatar = (ImageView) view.findViewById(R.id.iv_userhead_user_card);
        return view;
    }

    /**
     * Needs inflateView first. Both listeners on cardLayout are replaced on every call, so after
     * recycling only the latest message is acted on.
     */
    public void bindMessage(final EMMessage message, final HisMsgModel model) {
        final EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (txtBody == null) {
            messageText = " ";
        } else {
            messageText = txtBody.getMessage();
        }
        // "<br>" replaces each newline so the HTML conversion keeps line breaks: "a\nb" becomes
        // "a<br>b". A null body was already turned into a single space.
        messageText = messageText.replaceAll("\n", "<br>");
        SpannableString ss  = FaceConversionUtil.getInstance().convertHtml(context,cardContent.getTextSize(), messageText);
        cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // These values are copied into the model at press time, so each press overwrites
                // the model with this message's card fields.
                model.setType("5");
                model.setNamecard_uid(message.getStringAttribute("id", ""));
                model.setNamecard_name(((EMTextMessageBody) message.getBody()).getMessage());
                model.setNamecard_avatar(message.getStringAttribute("img", ""));
                model.setNamecard_certified_id(message.getStringAttribute("certified_id", ""));
                model.setNamecard_certified_type(message.getStringAttribute("certified_type", ""));
                model.setFromUid(message.getFrom());
                model.setToUid(message.getTo());
                // The username comparison ignores case. A match marks the card "1" (sent by the
                // logged-in user), and anything else marks it "2".
                if (message.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername())) {
                    model.setSend_type("1");
                } else {
                    model.setSend_type("2");
                }
                // This reads the messageText field, which holds the text of the latest bind; that
                // bind also installed this listener, so the two match.
                model.setContent(messageText);
                // The cast to Activity fails with ClassCastException for any other kind of
                // context.
                AlertDialogUtilImpl.showEditPop((Activity) context, model, view, point, 4);
                return true;
            }
        });
        cardContent.setText(ss, TextView.BufferType.SPANNABLE);
        Tools.displayImage(context, message.getStringAttribute("img", ""), cardAvatar);
        cardLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Attribute defaults are "0" on this path but empty strings in the long-press
                // path. The route is opened with 404 as the request code.
                Router router = new Router("/app/user_profile");
                router.build().withString("type", message.getStringAttribute("certified_type", "0"))
                        .withString("type_id", message.getStringAttribute("certified_id", "0"))
                        .withString("uid", message.getStringAttribute("id", "0"))
                        .withBoolean("fromChat", true).navigation((Activity) context, 404);

            }
        });
    }

    /**
     * The getters below return the views looked up in inflateView and are null before it runs.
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
