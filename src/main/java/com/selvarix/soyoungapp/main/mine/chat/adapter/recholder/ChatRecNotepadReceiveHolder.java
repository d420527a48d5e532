/*
 * Binds a received diary-card message to one list row. The text body is converted to a spannable
 * by FaceConversionUtil after newlines become HTML breaks. The card shows a user name and before
 * and after images taken from message attributes, and a tap opens the diary route with the
 * message's id attribute.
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

public class ChatRecNotepadReceiveHolder extends MessageRecyBaseHolder {

    int marginWidth = 196;
    private SyTextView timestampText, fromText;
    private ImageView avatarImage, statusImage;
    private ProgressBar progressBar;
    private RelativeLayout diaryLayout;
    /**
     * Holds the text of the most recently bound message; each bind overwrites it.
     */
    private String content;
    private SyTextView diaryContent;
    private SyTextView diaryUserName;
    private ImageView beforeImage, afterImage;
    private Context context;

    public ChatRecNotepadReceiveHolder(final View itemView, Context context) {
        super(itemView, context);
        this.context = context;
        avatarImage = itemView.findViewById(R.id.iv_userhead);
        timestampText = itemView.findViewById(R.id.timestamp);
        fromText = itemView.findViewById(R.id.msgFrom);
        progressBar = itemView.findViewById(R.id.pb_sending);
        statusImage = itemView.findViewById(R.id.msg_status);
        diaryLayout = itemView.findViewById(R.id.type_diary_layout);
        diaryContent = itemView.findViewById(R.id.tv_chatcontent_diary);
        diaryUserName = itemView.findViewById(R.id.diaryUserName);
        beforeImage = itemView.findViewById(R.id.diary_bef_img);
        afterImage = itemView.findViewById(R.id.diary_aft_img);
    }

    @Override
    public ImageView getUserHeadView() {
        return avatarImage;
    }

    public void bind(final EmMessageModel model, HisMsgModel hisMsgModel) {
        final EMTextMessageBody txtBody = (EMTextMessageBody) model.getBody();
        // A null body becomes a single space, so the replaceAll below never runs on null.
        content = txtBody == null ? " " : txtBody.getMessage();
        // Newlines become "<br>" because the text is rendered as HTML; e.g. "a\nb" becomes
        // "a<br>b".
        content = content.replaceAll("\n", "<br>");

        // The spannable is built at diaryContent's current text size.
        SpannableString spannableString = FaceConversionUtil.getInstance()
                .toHtmlSpannable(context, diaryContent.getTextSize(), content);

        diaryContent.setText(spannableString, TextView.BufferType.SPANNABLE);

        try {
            // A missing or empty user_name falls back to a fixed name. If the lookup throws, the
            // same fixed name is shown.
            diaryUserName.setText((TextUtils.isEmpty(model.getStringAttribute("user_name"))) ? "氧气" : model.getStringAttribute("user_name"));
        } catch (HyphenateException e) {
            e.printStackTrace();
            diaryUserName.setText("氧气");
        }
        // A missing image attribute passes "" to displayImage.
        Tools.displayImage(context, model.getStringAttribute("before_img", ""), beforeImage);
        Tools.displayImage(context, model.getStringAttribute("after_img", ""), afterImage);

        diaryLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // group_id is the id attribute, or "0" when it is absent, and the route opens from
                // the Activity with request code 404.
                new Router("/app/diary_model").build()
                        .withString("group_id", model.getStringAttribute("id", "0"))
                        .navigation(((Activity) context), 404);
            }
        });
    }


    @Override
    public ImageView getStatusView() {
        return statusImage;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public SyTextView getNameView() {
        return fromText;
    }

    @Override
    public SyTextView getTimeView() {
        return timestampText;
    }
}
