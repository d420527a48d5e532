/*
 * Binds a chat row that shows a diary card. The text body becomes an HTML span with face images,
 * and message attributes supply the card's user name and its two images. The constructor looks up
 * every view once, and bindMessage refills them for each message, so it must run before the row is
 * shown. A tap on the card opens the diary page and passes the message's "id" attribute. The four
 * getters hand the shared avatar, status, progress, name and time views to code outside this
 * class.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.app.Activity;
import android.content.Context;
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
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.utils.Tools;

public class ChatRecNotepadSendHolder extends MessageRecyBaseHolder {
    /**
     * Text of the last bound message with newlines turned into HTML breaks; it is rewritten on
     * every bind.
     */
    private String messageText;
    int maxLineWidth = 196;

    /**
     * Used for image loading and cast to Activity when the card is tapped, so taps need an
     * Activity context.
     */
    private Context context;

    private ImageView avatarView, statusView;
    private SyTextView senderNameView, timestampView;
    private ProgressBar sendingProgress;

    //备忘录
    private RelativeLayout diaryLayout;
    private SyTextView diaryContentView;
    private SyTextView diaryUserNameView;
    private ImageView diaryBeforeImage;
    private ImageView diaryAfterImage;

    @Override
    public ImageView getUserHeadView() {
        return avatarView;
    }


    public ChatRecNotepadSendHolder(View itemView, Context context) {
        super(itemView, context);
        this.context = context;

        // Views common to chat rows; they are returned by the overridden getters rather than
        // filled by bindMessage.
        avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
        timestampView = (SyTextView) itemView.findViewById(R.id.timestamp);
        senderNameView = (SyTextView) itemView.findViewById(R.id.msgFrom);
        sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        statusView = (ImageView) itemView.findViewById(R.id.msg_status);

        //备忘录
        diaryLayout = (RelativeLayout) itemView.findViewById(R.id.type_diary_layout);
        diaryContentView = (SyTextView) itemView.findViewById(R.id.tv_chatcontent_diary);
        diaryUserNameView = (SyTextView) itemView.findViewById(R.id.diaryUserName);
        diaryBeforeImage = (ImageView) itemView.findViewById(R.id.diary_bef_img);
        diaryAfterImage = (ImageView) itemView.findViewById(R.id.diary_aft_img);
    }

    public void bindMessage(final EmMessageModel message, HisMsgModel hisMsgModel) {
        // The body must be an EMTextMessageBody or null; a null body is shown as a single space.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        messageText = txtBody == null ? " " : txtBody.getMessage();
        // Newlines become <br> so they survive the HTML conversion, for example "a\nb" becomes
        // "a<br>b".
        messageText = messageText.replaceAll("\n", "<br>");
        // The content view's current text size is passed so that inline face images are scaled to
        // the text.
        SpannableString span = FaceConversionUtil.getInstance().
                toHtmlSpannable(context, diaryContentView.getTextSize(), messageText);

        //备忘录
        String userName;
        diaryContentView.setText(span,
                TextView.BufferType.SPANNABLE);
        // The one-argument getStringAttribute can throw HyphenateException, and then the name view
        // shows the fixed default. An empty name falls back to the fixed default.
        try {
            userName = TextUtils.isEmpty(message.getStringAttribute("user_name")) ? "氧气" : message.getStringAttribute("user_name");
            diaryUserNameView.setText(userName);
        } catch (HyphenateException e) {
            e.printStackTrace();
            diaryUserNameView.setText("氧气");
        }
        // The two-argument lookup returns the given "" when the attribute is missing instead of
        // throwing, so these calls sit outside the try block.
        Tools.displayImage(context, message.getStringAttribute("before_img", ""), diaryBeforeImage);
        Tools.displayImage(context, message.getStringAttribute("after_img", ""), diaryAfterImage);
        // The listener is replaced on each bind, so a recycled row always opens the message it
        // shows now.
        diaryLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // The id is read when the tap happens, not at bind time, and is "0" when the
                // attribute is missing.
                String postId = message.getStringAttribute("id", "0");
                new Router("/app/diary_model").build()
                        .withString("group_id", postId)
                        .navigation((Activity) context, 404);
            }
        });
    }

    /**
     * Returns the status icon found in the constructor; this and the other getters expose views
     * that bindMessage never touches.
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
