/*
 * Fills the list row for a received card message whose text body and string attributes describe an
 * item. inflateView has to run before bind, since bind writes into the title, description,
 * content, image and card views it looks up. bind reads the title, summary, name_alias, img and id
 * attributes and puts them into the views. It nudges the image down when an alias exists and makes
 * the card open a web page for the item id. A failed attribute read clears the card instead. The
 * getters hand the shared row views to the MessageBaseHolder caller.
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
 * Views of one received card row. messageText is rebuilt from the body on every bind.
 */
public class ChatWikipediaReceiveHolder extends MessageBaseHolder {
    private ImageView avatarView;
    private ImageView statusView;
    private SyTextView timeView;
    private SyTextView nameView;
    private ProgressBar progressBar;
    private SyTextView titleView;
    private SyTextView descView;
    private SyTextView contentView;
    private ImageView imageView;
    private RelativeLayout typeLayout;
    private String messageText;

    private Context context;
    private EMMessage.Direct direction;

    public ChatWikipediaReceiveHolder(Context context, EMMessage.Direct direction) {
        this.context = context;
        this.direction = direction;
    }

    @Override
    public View inflateView() {
        // Inflated with a null parent, so root layout_ attributes wait for the list to attach the
        // row.
        View inflate = LayoutInflater.from(context).inflate(R.layout.chat_message_bai_ke_receive_item, null);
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
     * The body must be a text body, or the cast throws before the try is reached.
     */
    public void bind(final EMMessage message, HisMsgModel hisMsgModel) {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (txtBody == null) {
            // A null body becomes a single space, so the replaceAll below never runs on null.
            messageText = " ";
        } else {
            messageText = txtBody.getMessage();
        }
        // Each newline becomes an HTML line break; for example, "a\nb" turns into "a<br>b".
        messageText = messageText.replaceAll("\n", "<br>");
        FaceConversionUtil.getInstance().convertHtml(context, contentView.getTextSize(), messageText);
        try {
            // If reading any of these attributes throws HyphenateException, the rest of the bind
            // is skipped. The views and the tap handler are then cleared.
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
            // The alias goes into descView and the summary into contentView, not the other way
            // round.
            descView.setText(name);
            contentView.setText(desc);
            // Loads the img address into imageView through the app's image helper.
            Tools.displayImage(context, img, imageView);
            // RxView.clicks puts its own click listener on the card. Each bind's subscription
            // therefore takes over taps from the one before.
            RxView.clicks(typeLayout)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Opens the common web route with isPK true and type "0". The URL is
                            // the item detail path with this message's id appended, resolved by
                            // AppBaseUrlConfig.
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
