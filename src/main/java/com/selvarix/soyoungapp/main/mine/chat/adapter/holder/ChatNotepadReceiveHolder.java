/*
 * Binds a received diary-card chat message. inflateView caches the card's views, and bindMessage
 * fills in the text, the author name and two images from the message, then makes the card open a
 * diary page. The text comes from the text body, with newlines turned into <br> and rendered as
 * spanned HTML. The author name and image URLs come from message string attributes, each with a
 * fallback.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.utils.Tools;

/**
 * inflateView must run before bindMessage, which dereferences contentView, userNameView, both
 * images and diaryLayout without checks.
 */
public class ChatNotepadReceiveHolder extends MessageBaseHolder {
    private ImageView userHead;
    private SyTextView msgFromView;
    private ProgressBar progressBar;
    private ImageView statusIcon;
    private String text;
    private SyTextView timestampView;
    private EMMessage.Direct direction;
    private RelativeLayout diaryLayout;
    private SyTextView contentView;
    private SyTextView userNameView;
    private ImageView beforeImageView;
    private ImageView afterImageView;
    int defaultSize = 196;
    private Context context;

    public ChatNotepadReceiveHolder(Context context, EMMessage.Direct direction) {
        this.context = context;
        this.direction = direction;
    }

    @Override
    public View inflateView() {
        // Inflated with a null parent, so the root layout params from the XML are not applied
        // until the adapter attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_message_notepad_receive_item, null);


        userHead = (ImageView) view.findViewById(R.id.iv_userhead);

        timestampView = (SyTextView) view.findViewById(R.id.timestamp);
        msgFromView = (SyTextView) view.findViewById(R.id.msgFrom);

        progressBar = (ProgressBar) view.findViewById(R.id.pb_sending);


        statusIcon = (ImageView) view.findViewById(R.id.msg_status);

        diaryLayout = (RelativeLayout) view.findViewById(R.id.type_diary_layout);

        contentView = (SyTextView) view.findViewById(R.id.tv_chatcontent_diary);

        userNameView = (SyTextView) view.findViewById(R.id.diaryUserName);

        //这就是个普通的ImageView
        beforeImageView = (ImageView) view.findViewById(R.id.diary_bef_img);
        afterImageView = (ImageView) view.findViewById(R.id.diary_aft_img);
        return view;
    }

    /**
     * The body is cast to EMTextMessageBody, so a message with another body type throws
     * ClassCastException here; nothing in this method catches it.
     */
    public void bindMessage(final EMMessage message, HisMsgModel model) {
        EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
        // A missing body yields a single space, so the replaceAll below never runs on null.
        if (messageBody == null) {
            text = " ";
        } else {
            text = messageBody.getMessage();
        }

        // For example, "a\nb" becomes "a<br>b" before convertHtml, which gets contentView's
        // current text size along with it.
        text = text.replaceAll("\n", "<br>");

        SpannableString span = FaceConversionUtil.getInstance().convertHtml(context, contentView.getTextSize(), text);

        contentView.setText(span, TextView.BufferType.SPANNABLE);

        try {
            // This lookup has no default and can throw HyphenateException when user_name is
            // missing; the catch then shows the fixed name.
            String user_nick = message.getStringAttribute("user_name");
            // The attribute is read a second time for display; an empty value falls back to the
            // fixed name.
            userNameView.setText(!TextUtils.isEmpty(user_nick) ? message.getStringAttribute("user_name") : "氧气");

        } catch (HyphenateException e) {
            ThrowableExtension.printStackTrace(e);
            userNameView.setText("氧气");
        }


        // With the empty-string defaults, a message lacking before_img or after_img passes "" to
        // displayImage.
        Tools.displayImage(context, message.getStringAttribute("before_img", ""), beforeImageView);
        Tools.displayImage(context, message.getStringAttribute("after_img", ""), afterImageView);
        diaryLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // group_id is the message's id attribute, read at click time and "0" when absent;
                // 404 is passed as the request code.
                new Router("/app/diary_model").build()
                        .withString("group_id", message.getStringAttribute("id", "0"))
                        .navigation((Activity) context, 404);
            }
        });
    }

    @Override
    public ImageView getAvatarView() {
        return userHead;
    }

    @Override
    public ImageView getStatusView() {
        return statusIcon;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public SyTextView getNameView() {
        return msgFromView;
    }

    @Override
    public SyTextView getTimeView() {
        return timestampView;
    }

}
