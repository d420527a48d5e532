/*
 * Binds notice rows in the chat list, which show one line of text and a timestamp but no avatar,
 * name, status or progress views. bindTips picks the text by the type code it is given. The
 * options are a red-packet notice with its last two characters coloured, a text attribute, the
 * text body, or a fixed update prompt for any other code.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;

public class CommonRecTipsHolder extends MessageRecyBaseHolder {
    private TextView tipsView;
    private SyTextView timeView;

    public CommonRecTipsHolder(View itemView, Context context) {
        super(itemView, context);
        this.context = context;
        tipsView = (TextView) itemView.findViewById(R.id.ping_bi_tv);
        timeView = (SyTextView) itemView.findViewById(R.id.timestamp);
    }

    /**
     * These rows have no avatar, status, progress or name views, so those getters return null and
     * callers must check for it.
     */
    @Override
    public ImageView getUserHeadView() {
        return null;
    }

    public void bindTips(final EmMessageModel message, int type) {
        String userName;
        if (type == 11 || type == 41) {// red packet notice, last two characters highlighted
            tipsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_open_red_icon, 0, 0, 0);
            try {
                // Both attributes are read before the direction is checked. If the first read
                // throws, the second is never tried and the name becomes null.
                String red_msg = message.getStringAttribute("uid_red_notice");
                String fselfDefined = message.getStringAttribute("fid_red_notice");
                // A received notice shows the fid_red_notice text and a sent one shows the
                // uid_red_notice text.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    userName = fselfDefined;
                } else {
                    userName = red_msg;
                }
            } catch (HyphenateException e) {
                userName = null;
                e.printStackTrace();
            }
            // The name needs at least two characters, since one character gives a span start of -1
            // and setSpan throws. When the name is empty, the text is cleared.
            if (!TextUtils.isEmpty(userName)) {
                SpannableString spannableString = new SpannableString(userName);
                // For a name of 6 characters the span covers indices 4 to 6, colouring the last
                // two.
                spannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.color_fb9d3b)), userName.length() - 2, userName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipsView.setText(spannableString);
            } else {
                tipsView.setText("");
            }
        } else {
            tipsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            String content = null;
            if (type == 50) {
                try {
                    // A failed read leaves content null, which clears the text.
                    content = message.getStringAttribute("m_content");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            } else if (type == 44 || type == 14 ||
                    type == 45 || type == 15 ||
                    type == 46 || type == 16) {
                // These six codes take their text straight from the text body. A body of another
                // type throws a ClassCastException that is not caught here.
                content = ((EMTextMessageBody) message.getBody()).getMessage();
            } else {
                content = "暂不支持该类型，请更新后查看";
            }
            tipsView.setText(content);
        }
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
