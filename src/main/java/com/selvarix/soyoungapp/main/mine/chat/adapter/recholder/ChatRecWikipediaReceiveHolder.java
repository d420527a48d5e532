/*
 * Binds a received card message, made of a title, summary, alias, image and item link, into a
 * recycled chat row. The constructor finds the views once. bindWikipedia reads those values from
 * string attributes on the message, fills the title, description, content and image views, and
 * makes a tap on the card open an item detail web page through the router. If any attribute read
 * fails, the card's text, image and tap are cleared instead.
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

public class ChatRecWikipediaReceiveHolder extends MessageRecyBaseHolder {

    private  Context mContext;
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

    public ChatRecWikipediaReceiveHolder(View itemView, Context context) {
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
        // A null body becomes a single space, so the replaceAll below gets a string.
        content = txtBody == null ? " " : txtBody.getMessage();
        content = content.replaceAll("\n", "<br>");
        FaceConversionUtil.getInstance().toHtmlSpannable(mContext, contentView.getTextSize(), content);

        // If any attribute lookup throws, the views below and the tap are cleared for this bind.
        try {
            String title = message.getStringAttribute("title");
            String summary = message.getStringAttribute("summary");
            String itemName = message.getStringAttribute("name_alias");
            String imgUrl = message.getStringAttribute("img");
            // itemID is captured by the click lambda and used only when the card is tapped.
            String itemID = message.getStringAttribute("id");

            RelativeLayout.LayoutParams layoutParams;
            // A null or empty name_alias sets the image's top margin to 12 dp, otherwise 21 dp.
            // The params object the view already holds is changed in place.
            if (TextUtils.isEmpty(itemName)) {
                layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.topMargin = SystemUtils.dip2px(mContext, 12);
            }else{
                layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.topMargin = SystemUtils.dip2px(mContext, 21);
            }
            titleView.setText(title);
            descView.setText(itemName);
            contentView.setText(summary);
            Tools.displayImage(mContext, imgUrl, imageView);
            // RxView.clicks sets its own click listener on the container, so each bind replaces
            // the last one. throttleFirst lets through only the first tap in any 500 ms window, so
            // a quick double tap opens one page. An itemID of 123 becomes the path
            // /item/detail?item_id=123, which getMmainUrl turns into the URL passed to the common
            // web page route.
            RxView.clicks(containerLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                new Router("/app/web_common").build().withBoolean("isPK", true).withString("type", "0").withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=" + itemID)).navigation(mContext);
            });
        } catch (HyphenateException e) {
            e.printStackTrace();
            titleView.setText("");
            descView.setText("");
            contentView.setText("");
            imageView.setImageDrawable(null);
            // Removing the listener stops a recycled row from opening the item of an earlier bind.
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
