/*
 * Binds a card message sent by the current user, made of a title, summary, alias, image and item
 * link, into a recycled chat row, the same way the receive-side card holder does. The constructor
 * finds the views once. bindWikipedia reads five string attributes from the message, fills the
 * text and image views, and routes taps on the card to an item detail web page.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.concurrent.TimeUnit;

public class ChatRecWikipediaSendHolder extends MessageRecyBaseHolder {
    private Context mContext;
    private ImageView userHeadView;
    private SyTextView timeView;
    private SyTextView nameView;
    private ProgressBar progressBar;
    private ImageView statusView;
    private SyTextView titleView;
    private SyTextView contentView;
    private SyTextView descView;
    private ImageView imageView;
    private RelativeLayout containerLayout;
    int maxVoiceWidth=196;

    public ChatRecWikipediaSendHolder(View itemView, Context context) {
        super(itemView, context);
        this.mContext=context;
        userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
        timeView = (SyTextView) itemView.findViewById(R.id.timestamp);
        nameView = (SyTextView) itemView.findViewById(R.id.msgFrom);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        statusView = (ImageView) itemView.findViewById(R.id.msg_status);
        titleView = (SyTextView) itemView.findViewById(R.id.chat_bai_ke_title);
        descView = (SyTextView) itemView.findViewById(R.id.chat_bai_ke_desc);
        contentView = (SyTextView) itemView.findViewById(R.id.chat_bai_ke_content);
        imageView = (ImageView) itemView.findViewById(R.id.chat_bai_ke_img);
        containerLayout = (RelativeLayout) itemView.findViewById(R.id.chat_bai_ke_type_rl);
    }

    @Override
    public ImageView getUserHeadView() {
        return userHeadView;
    }

    public void bindWikipedia(EmMessageModel message, HisMsgModel messageView) {//message = txt
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        String content;
        // A missing body is replaced by a single space before newlines are turned into <br> tags.
        content = txtBody == null ? " " : txtBody.getMessage();
        content = content.replaceAll("\n", "<br>");
        FaceConversionUtil.getInstance().toHtmlSpannable(mContext, contentView.getTextSize(), content);

        // One failed attribute lookup skips every view update and the click setup that follow, and
        // the views and the tap are cleared.
        try {
            String title = message.getStringAttribute("title");
            String summary = message.getStringAttribute("summary");
            String itemName = message.getStringAttribute("name_alias");
            String imgUrl = message.getStringAttribute("img");
            // The id is read as a string and kept for the tap handler below; it is never shown.
            String itemID = message.getStringAttribute("id");

            RelativeLayout.LayoutParams layoutParams;
            // The image's top margin is 12 dp when name_alias is null or empty and 21 dp
            // otherwise, set on the params object the view already holds.
            if (TextUtils.isEmpty(itemName)) {
                layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.topMargin = SystemUtils.dip2px(mContext, 12);
            }else{
                layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.topMargin = SystemUtils.dip2px(mContext, 21);
            }
            // Title, alias and summary go straight into their views, and null values are passed to
            // setText as they are.
            titleView.setText(title);
            descView.setText(itemName);
            contentView.setText(summary);
            Tools.displayImage(mContext, imgUrl, imageView);

            // Each bind subscribes again: RxView.clicks replaces the container's click listener,
            // and throttleFirst drops every tap within 500 ms of one that got through. The item id
            // is appended to /item/detail?item_id=, so an id of 42 gives /item/detail?item_id=42,
            // which getMmainUrl turns into the URL for the common web page route.
            RxView.clicks(containerLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                new Router("/app/web_common").build().withBoolean("isPK", true).withString("type", "0").withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=" + itemID)).navigation(mContext);
            });
        } catch (HyphenateException e) {
            e.printStackTrace();
            titleView.setText("");
            descView.setText("");
            contentView.setText("");
            imageView.setImageDrawable(null);
            // A null listener leaves the card with no tap action, so it cannot open an item from a
            // previous bind.
            containerLayout.setOnClickListener(null);
        }
    }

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
        return nameView;
    }

    @Override
    public SyTextView getTimeView() {
        return timeView;
    }
}
