/*
 * Binds a received chat row that shows a shared post card. The text body becomes an HTML span with
 * face images, and attributes give the poster name, the cover image and the post id. bindMessage
 * installs two listeners on the card. A tap opens the post detail page, and a long press copies
 * the post fields into the given HisMsgModel and opens an edit popup over the card. That model is
 * written only when the long press fires, so the caller's object changes then and not at bind
 * time.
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

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

public class ChatRecPostReceiveHolder extends MessageRecyBaseHolder {
    private String messageText;
    int maxLineWidth = 196;

    /**
     * Cast to Activity by both card listeners, so the holder must be built with an Activity
     * context.
     */
    private Context context;
    private Point touchPoint;
    private ImageView avatarView, statusView, postImageView;
    private SyTextView senderNameView, timestampView, postContentView, postUserNameView;
    private ProgressBar sendingProgress;

    private RelativeLayout postLayout;

    @Override
    public ImageView getUserHeadView() {
        return avatarView;
    }

    public ChatRecPostReceiveHolder(View itemView, Context context) {
        super(itemView, context);
        this.context = context;
        avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
        timestampView = (SyTextView) itemView.findViewById(R.id.timestamp);
        senderNameView = (SyTextView) itemView.findViewById(R.id.msgFrom);
        sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        statusView = (ImageView) itemView.findViewById(R.id.msg_status);

        //帖子
        postLayout = (RelativeLayout) itemView.findViewById(R.id.type_post_layout);
        postContentView = (SyTextView) itemView.findViewById(R.id.tv_chatcontent_post);
        postUserNameView = (SyTextView) itemView.findViewById(R.id.postUserName);
        postImageView = (ImageView) itemView.findViewById(R.id.post_img);
    }

    /**
     * The body must be an EMTextMessageBody or null; a null body is displayed as a single space.
     */
    public void bindMessage(final EmMessageModel message, final HisMsgModel hisMsg) {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        messageText = txtBody == null ? " " : txtBody.getMessage();
        // Newlines become <br> before the HTML conversion, so "a\nb" is shown on two lines.
        messageText = messageText.replaceAll("\n", "<br>");
        SpannableString span = FaceConversionUtil.getInstance().
                toHtmlSpannable(context, postContentView.getTextSize(), messageText);

        //帖子
        String userName;
        // Replaced on each bind, so the long press always uses the message this row shows now.
        postLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Every field is read from the message at press time; a missing id or img becomes
                // "".
                hisMsg.setType("4");
                hisMsg.setPost_id(message.getStringAttribute("id", ""));
                hisMsg.setPost_img(message.getStringAttribute("img", ""));
                // Content is the raw body text without the <br> rewrite used for display, and a
                // null body again gives " ".
                final String content = txtBody == null ? " " : txtBody.getMessage();
                hisMsg.setPost_title(content);
                hisMsg.setFromUid(message.getFrom());
                hisMsg.setToUid(message.getTo());

                // "1" when the message was sent by the logged-in user, else "2"
                hisMsg.setSend_type(message.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername()) ? "1" : "2");

                hisMsg.setContent(content);
                // Returning true consumes the long press, so the card's click listener does not
                // also fire.
                AlertDialogUtilImpl.showEditPop((Activity) context, hisMsg, v, touchPoint, 5);
                return true;
            }
        });
        postContentView.setText(span,
                TextView.BufferType.SPANNABLE);
        // A missing attribute throws and takes the fixed default name; an empty value also gets
        // that default below, so both cases look the same.
        try {
            userName = message.getStringAttribute("user_name");
        } catch (HyphenateException e) {
            userName = "氧气";
            e.printStackTrace();
        }
        postUserNameView.setText(TextUtils.isEmpty(userName) ? "氧气" : userName);
        String postImg = message.getStringAttribute("img", "");
        // An empty or missing "img" loads the bundled default drawable through
        // Constant.drawableUriPrefix plus its resource id; any other value is loaded as given.
        if (TextUtils.isEmpty(postImg)) {
            Tools.displayImage(context, Constant.drawableUriPrefix + R.drawable.chat_default_img, postImageView);
        } else {
            Tools.displayImage(context, postImg, postImageView);
        }
        postLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                //跳转到帖子详情
                String postId = message.getStringAttribute("id", "0");
                new Router("/app/beauty_content_new").build()
                        .withString("post_id", postId)
                        .navigation((Activity) context, 404);
            }
        });
    }

    /**
     * Returns the status icon found in the constructor; the getters expose views that bindMessage
     * never touches.
     */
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
        return senderNameView;
    }

    @Override
    public SyTextView getTimeView() {
        return timestampView;
    }
}
