/*
 * Fills the list row for a sent card message whose attributes describe an item. inflateView must
 * be called first, because bind writes only into the views it stored. bind turns the text body
 * into HTML-style text and copies the title, name_alias and summary attributes into three text
 * views. It loads the img attribute into the image view and shifts the image down when an alias
 * exists. A tap opens a web page for the id attribute, and a failed read blanks the card. The
 * getters return the shared row views for MessageBaseHolder.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Views of one sent card row. messageText is overwritten on each bind.
 */
public class ChatWikipediaSendHolder extends MessageBaseHolder {
    int defaultWidth = 196;
    private ImageView avatarView;
    private ImageView statusView;
    private SyTextView timeView;
    private SyTextView nameView;
    private ProgressBar progressBar;
    private Context context;
    private EMMessage.Direct direction;


    private SyTextView titleView;
    private SyTextView descView;
    private SyTextView contentView;
    private ImageView imageView;
    private String messageText;
    private RelativeLayout typeLayout;

    public ChatWikipediaSendHolder(Context context, EMMessage.Direct direction) {
        this.context = context;
        this.direction = direction;
    }

    @Override
    public View inflateView() {
        // A null parent means root layout_ attributes apply only once the list adds the row.
        View inflate = LayoutInflater.from(context).inflate(R.layout.chat_message_bai_ke_send_item, null);
        avatarView = (ImageView) inflate.findViewById(R.id.iv_userhead);
        timeView = (SyTextView) inflate.findViewById(R.id.timestamp);
        nameView = (SyTextView) inflate.findViewById(R.id.msgFrom);
        progressBar = (ProgressBar) inflate.findViewById(R.id.pb_sending);
        statusView = (ImageView) inflate.findViewById(R.id.msg_status);
        titleView = (SyTextView) inflate.findViewById(R.id.chat_bai_ke_title);
        descView = (SyTextView) inflate.findViewById(R.id.chat_bai_ke_desc);
        contentView = (SyTextView) inflate.findViewById(R.id.chat_bai_ke_content);
        imageView = (ImageView) inflate.findViewById(R.id.chat_bai_ke_img);
        typeLayout = (RelativeLayout) inflate.findViewById(R.id.chat_bai_ke_type_rl);
        return inflate;
    }

    /**
     * The cast requires a text body. A null body is handled below, but any other body type throws
     * here, before the try.
     */
    public void bind(final EMMessage message, HisMsgModel hisMsgModel) {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (txtBody == null) {
            // The single-space fallback keeps replaceAll off a null string.
            messageText = " ";
        } else {
            messageText = txtBody.getMessage();
        }
        // Newlines become "<br>"; a two-line body "x\ny" becomes "x<br>y".
        messageText = messageText.replaceAll("\n", "<br>");
        FaceConversionUtil.getInstance().convertHtml(context, contentView.getTextSize(), messageText);
        try {
            // A HyphenateException from any read aborts the rest, and the texts, image and tap
            // handler are cleared.
            String title = message.getStringAttribute("title");
            String desc = message.getStringAttribute("summary");
            String name = message.getStringAttribute("name_alias");
            String img = message.getStringAttribute("img");
            final String id = message.getStringAttribute("id");
            // 有别名时图片下移
            if (TextUtils.isEmpty(name)) {
                ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).topMargin = SystemUtils.dip2px(context, 12);
            } else {
                ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).topMargin = SystemUtils.dip2px(context, 21);
            }
            titleView.setText(title);
            // name_alias fills descView and the summary fills contentView.
            descView.setText(name);
            contentView.setText(desc);
            // Loads the image from the img attribute into imageView.
            Tools.displayImage(context, img, imageView);
            // The click listener from RxView.clicks replaces whatever listener the card had,
            // including one from an earlier bind of this row.
            RxView.clicks(typeLayout)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Navigates to the common web page with isPK true, type "0" and a URL
                            // built from the item detail path plus this card's id.
                            new Router("/app/web_common").build().withBoolean("isPK", true).withString("type", "0").withString("url", AppBaseUrlConfig.getInstance().buildUrl("/item/detail?item_id=" + id)).navigation(context);
                        }
                    });
        } catch (HyphenateException e) {
            e.printStackTrace();
            titleView.setText("");
            descView.setText("");
            contentView.setText("");
            imageView.setImageDrawable(null);
            typeLayout.setOnClickListener(null);
        }
    }


    @Override
    public ImageView getAvatarView() {
        return avatarView;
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
