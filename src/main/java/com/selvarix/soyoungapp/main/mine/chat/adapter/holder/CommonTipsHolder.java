/*
 * Fills a centred notice row in the chat list that has only a text and a time view. bind chooses
 * the text from the type number the caller passes. Types 11 and 41 show a red icon and a notice
 * name taken from a message attribute chosen by direction. Type 50 shows the m_content attribute.
 * A set of six other types shows the text body, and every other type gets a fixed fallback string.
 * Every getter but getTimeView returns null, so callers must null-check avatar, status, progress
 * and name.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

/**
 * inflateView must run before bind, which writes to tipsView.
 */
public class CommonTipsHolder extends MessageBaseHolder {
    int defaultWidth = 196;
    private SyTextView timeView;
    private Context context;
    private TextView tipsView;


    public CommonTipsHolder(Context context) {
        this.context = context;
    }

    @Override
    public View inflateView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.chat_message_common_tips_item, null);
        tipsView = (TextView) inflate.findViewById(R.id.ping_bi_tv);
        timeView = (SyTextView) inflate.findViewById(R.id.timestamp);
        return inflate;
    }

    /**
     * Each branch resets the left drawable, so a reused row never keeps the red icon from an
     * earlier bind.
     */
    public void bind(EMMessage message, int type) {
        String activityName = null;
        //红包提示 单独处理

        if (type == 11 || type == 41) {
            tipsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_open_red_icon, 0, 0, 0);
            String aboutName = null;
            try {
                String senderName = message.getStringAttribute("uid_red_notice");
                String receiverName = message.getStringAttribute("fid_red_notice");
                // Received messages show fid_red_notice and sent ones uid_red_notice. Both are
                // read first, so if either read throws, the text is cleared.
                aboutName = message.direct() == EMMessage.Direct.RECEIVE ? receiverName : senderName;
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            // Null or empty text clears the view. Otherwise the last two characters are tinted; a
            // 6-character text is coloured at indices 4 to 6.
            if (!TextUtils.isEmpty(aboutName)) {
                SpannableString str = new SpannableString(aboutName);
                str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_fb9d3b)), aboutName.length() - 2, aboutName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipsView.setText(str);
            } else {
                tipsView.setText("");
            }

        } else {
            tipsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // A failed m_content read leaves activityName null, so the view shows empty text.
            if (type == 50) {
                try {
                    activityName = message.getStringAttribute("m_content");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            } else if (type == 44 || type == 14 || type == 45 || type == 15 || type == 46 || type == 16) {
                // These types need a text body; any other body type makes this cast throw.
                activityName = ((EMTextMessageBody) message.getBody()).getMessage();
            } else {
                activityName = "暂不支持该类型，请更新后查看";
            }
            tipsView.setText(activityName);
        }
    }

    @Override
    public ImageView getAvatarView() {
        return null;
    }

    @Override
    public ImageView getStatusView() {
        return null;
    }

    @Override
    public ProgressBar getProgressBar() {
        return null;
    }

    @Override
    public SyTextView getNameView() {
        return null;
    }

    @Override
    public SyTextView getTimeView() {
        return timeView;
    }
}
