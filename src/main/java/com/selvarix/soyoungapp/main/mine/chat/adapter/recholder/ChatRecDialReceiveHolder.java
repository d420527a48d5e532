/*
 * Builds the text of a received chat row's notice, where each "----" marker in the notice is
 * replaced in order by a tappable link from a JSON list in the message attributes. The constructor
 * looks up the row's views once. setRetransmitNotice rebuilds the notice on every bind, and the
 * getter overrides hand the views found in the constructor to the base holder. Tapping a link
 * starts an ACTION_VIEW intent for that link's appLink, using the stored context.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.exceptions.HyphenateException;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.ContentTypeBean;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;

import java.util.List;

public class ChatRecDialReceiveHolder extends MessageRecyBaseHolder {

    private Context mContext;
    private ImageView avatarView;
    private SyTextView timeView;
    private SyTextView fromView;
    private ProgressBar progressBar;
    private ImageView statusView;
    private TextView pingBiText;

    public ChatRecDialReceiveHolder(View itemView, Context context) {
        super(itemView, context);
        mContext = context;
        avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
        timeView = (SyTextView) itemView.findViewById(R.id.timestamp);
        fromView = (SyTextView) itemView.findViewById(R.id.msgFrom);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        statusView = (ImageView) itemView.findViewById(R.id.msg_status);

        pingBiText = (TextView) itemView.findViewById(R.id.ping_bi_tv);
        timeView = (SyTextView) itemView.findViewById(R.id.timestamp);
    }

    @Override
    public ImageView getUserHeadView() {
        return avatarView;
    }

    //处理屏敝消息
    public void setRetransmitNotice(EmMessageModel message, boolean showTime) {
        // The text is cleared first because every later step appends to it, and a recycled row
        // would otherwise keep the previous message's notice.
        pingBiText.setText("");
        String pingbi = null;
        try {
            pingbi = message.getStringAttribute("retransmit_notice");
            String contentType = message.getStringAttribute("retransmit_link_action");
            // The link attribute is parsed as a JSON array of ContentTypeBean, where each entry's
            // name becomes the visible link text and its appLink is the URI opened on tap. Either
            // attribute read can throw HyphenateException, which skips the rest of the method and
            // leaves the text empty.
            List<ContentTypeBean> cont = JSON.parseArray(contentType, ContentTypeBean.class);

            if (cont != null && cont.size() > 0) {
                SpannableString contentText = null;
                // Each pass uses up the notice as far as the next "----" and inserts the matching
                // link. For the notice "A----B----C" with links L1 and L2, pass 0 appends "A" and
                // L1 and leaves "B----C". Pass 1 appends "B" and L2 and leaves "C", which is
                // appended because L2 is the last link, so the result is "AL1BL2C".
                for (int i = 0; i < cont.size(); i++) {
                    final ContentTypeBean link = cont.get(i);
                    int index = pingbi.indexOf("----");
                    if(index != -1){
                        String preText = pingbi.substring(0, index);
                        pingBiText.append(preText);

                        // 去掉已处理的部分和分隔符
                        pingbi = pingbi.substring(pingbi.indexOf("----") + "----".length());

                        //处理超链接
                        String contentTextStr1 = link.name;
                        // A link with an empty name inserts nothing, but its marker has already
                        // been used up, so the text on either side joins together.
                        if (!TextUtils.isEmpty(contentTextStr1)) {
                            contentText = new SpannableString(contentTextStr1);
                            contentText.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.appLink));
                                        mContext.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 0, contentTextStr1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            pingBiText.append(contentText);
                            // LinkMovementMethod routes touches on the TextView to the
                            // ClickableSpan. Without it the link text is drawn but taps do
                            // nothing.
                            pingBiText.setMovementMethod(LinkMovementMethod.getInstance());
                        }

                        // After the last link, any text that is left is appended with its extra
                        // markers removed, so surplus "----" markers never show.
                        if (i == cont.size() - 1) { //最后一个超链接了
                            if (!TextUtils.isEmpty(pingbi)) {
                                pingBiText.append(pingbi.replace("----", ""));
                            }
                        }

                    }else{
                        // When there are more links than markers, the rest of the notice is
                        // appended once and the remaining links are dropped.
                        if (!TextUtils.isEmpty(pingbi)) {
                            pingBiText.append(pingbi);
                        }
                        break;
                    }
                }
                if (!TextUtils.isEmpty(pingbi) && pingbi.contains("----")) {
                    pingbi = pingbi.replace("----", "");
                }
                // This colors the link spans and is set only on the path where links were parsed.
                pingBiText.setLinkTextColor(ContextCompat.getColor(mContext, R.color.color_4b97df));


            } else {
                // With a null or empty link list, the notice is shown as plain text with its
                // markers included.
                pingBiText.setText(pingbi);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

    }

    /**
     * These overrides give the base holder the status icon, progress bar, sender label and
     * timestamp views found in the constructor.
     */
    @Override
    public ImageView getStatusView() {
        return statusView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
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
