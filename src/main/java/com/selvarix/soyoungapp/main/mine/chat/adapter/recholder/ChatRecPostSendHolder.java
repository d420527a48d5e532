/*
 * Binds a sent chat row that shows a shared post card. The text body becomes an HTML span with
 * face images, and the "user_name", "img" and "id" attributes fill the poster name, the cover
 * image and the link target. bindMessage sets two listeners on the card. A click routes to the
 * post detail page with the post id. A long press fills the caller's HisMsgModel with the post
 * fields, the sender, the recipient and the direction, then shows an edit popup anchored on the
 * pressed view. The getters expose the shared avatar, status, progress, name and time views.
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

public class ChatRecPostSendHolder extends MessageRecyBaseHolder {
    private String messageText;
    int maxLineWidth = 196;

    /**
     * Needed for image loading, and cast to Activity in both listeners, so an Activity context is
     * required.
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

    public ChatRecPostSendHolder(View itemView, Context context) {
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
     * The body must be an EMTextMessageBody or null; the same body is read again inside the
     * long-press listener.
     */
    public void bindMessage(final EmMessageModel message, final HisMsgModel hisMsgModel) {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        messageText = txtBody == null ? " " : txtBody.getMessage();
        // Newlines are replaced by <br> so that toHtmlSpannable keeps line breaks, for example
        // "x\ny" becomes "x<br>y".
        messageText = messageText.replaceAll("\n", "<br>");
        SpannableString span = FaceConversionUtil.getInstance().
                toHtmlSpannable(context, postContentView.getTextSize(), messageText);

        //帖子
        String userName;
        // Set anew on each bind, so a recycled row never acts on an earlier message.
        postLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // hisMsgModel is the caller's object and is changed in place only when a long
                // press happens, with "" for a missing id or img.
                hisMsgModel.setType("4");
                hisMsgModel.setPost_id(message.getStringAttribute("id", ""));
                hisMsgModel.setPost_img(message.getStringAttribute("img", ""));
                // Uses the raw body text, not the <br> form shown in the row; a null body yields "
                // ".
                final String content = txtBody == null ? " " : txtBody.getMessage();
                hisMsgModel.setPost_title(content);
                hisMsgModel.setFromUid(message.getFrom());
                hisMsgModel.setToUid(message.getTo());

                // "1" when the message was sent by the logged-in user, else "2"
                hisMsgModel.setSend_type(message.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername()) ? "1" : "2");

                hisMsgModel.setContent(content);
                // The popup gets the filled model and the pressed view; returning true stops the
                // click listener from also firing.
                AlertDialogUtilImpl.showEditPop((Activity) context, hisMsgModel, v, touchPoint, 5);
                return true;
            }
        });
        postContentView.setText(span,
                TextView.BufferType.SPANNABLE);
        // The one-argument lookup throws when "user_name" is absent, and that case and an empty
        // name both end with the fixed default.
        try {
            userName = message.getStringAttribute("user_name");
        } catch (HyphenateException e) {
            userName = "氧气";
            e.printStackTrace();
        }
        postUserNameView.setText(TextUtils.isEmpty(userName) ? "氧气" : userName);
        String postImg = message.getStringAttribute("img", "");
        // No image URL means the bundled default drawable, addressed as Constant.drawableUriPrefix
        // followed by its resource id.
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
