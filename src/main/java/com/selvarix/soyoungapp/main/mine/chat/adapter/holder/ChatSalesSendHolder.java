/*
 * Binds a sent sales card message: a text line converted into a spannable with face icons, and an
 * image resized to a fixed aspect ratio, both read from the message. Tapping the card opens a
 * common web route built from the message's id attribute. A long press copies sender, receiver,
 * id, image and body into the passed HisMsgModel as type "7" and shows the edit popup in mode 7.
 * bindMessage depends on the view fields that inflateView assigns, so that order is required. The
 * Context must be an Activity, because the listeners cast it.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.fenberex.arouter.Router;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

public class ChatSalesSendHolder extends MessageBaseHolder {
    private Context context;
    private EMMessage.Direct direction;

    int maxWidth = 196;
    private ImageView avatarView;
    private ImageView statusView;
    private ProgressBar progressBar;
    private SyTextView fromView;
    private SyTextView timeView;
    private SyTextView contentView;
    private String content;
    private LinearLayout contentLayout;
    private ImageView imageView;
    private Point touchPoint;


    public ChatSalesSendHolder(Context context, EMMessage.Direct direct) {
        this.context = context;
        this.direction = direct;
    }

    @Override
    public View inflateView() {
        // No parent is given to the inflater, so the root's layout_* values take effect only once
        // the caller attaches the row.
        View container = LayoutInflater.from(context).inflate(R.layout.chat_message_sales_send_item, null);
        avatarView = (ImageView) container.findViewById(R.id.iv_userhead);
        timeView = (SyTextView) container.findViewById(R.id.timestamp);
        fromView = (SyTextView) container.findViewById(R.id.msgFrom);
        progressBar = (ProgressBar) container.findViewById(R.id.pb_sending);
        statusView = (ImageView) container.findViewById(R.id.msg_status);
        contentLayout = (LinearLayout) container.findViewById(R.id.type_sell_layout);
        contentView = (SyTextView) container.findViewById(R.id.tv_chatcontent_sell);
        imageView = (ImageView) container.findViewById(R.id.sell_img);

        return container;
    }

    public void bindMessage(final EMMessage emMessage, final HisMsgModel model) {

        // The cast assumes a text body; a null body becomes a single space so later string calls
        // do not fail.
        EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();

        if (body == null) {
            content = " ";
        } else {
            content = (body.getMessage());
        }
        // Newline characters are turned into <br> for the HTML conversion; for example "x\ny"
        // becomes "x<br>y".
        content = content.replaceAll("\n", "<br>");
        SpannableString spannableString = FaceConversionUtil.getInstance().convertHtml(context, contentView.getTextSize(), content);


        // At press time the handler re-reads the body and attributes from the message, so the
        // model gets the unmodified body text and empty strings for missing id or img attributes.
        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                model.setType("7");
                model.setFromUid(emMessage.getFrom());
                model.setToUid(emMessage.getTo());
                model.setTopic_id(emMessage.getStringAttribute("id", ""));
                model.setTopic_img(emMessage.getStringAttribute("img", ""));

                EMTextMessageBody content = (EMTextMessageBody) emMessage.getBody();
                String contentStr = content.getMessage();
                model.setTopic_title(contentStr);
                String imgUrl = emMessage.getStringAttribute("img", "");
                model.setImgUrl(imgUrl);


                // A case-insensitive match between the sender and the logged-in username gives
                // send_type "1"; any other sender gives "2".
                if (emMessage.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername())) {

                    model.setSend_type("1");
                } else {
                    model.setSend_type("2");
                }

                model.setContent(contentStr);

                // Mode 7 matches the model type "7" assigned above.
                AlertDialogUtilImpl.showEditPop((Activity) context, model, v, touchPoint, 7);

                // Returning true marks the long press handled, so the click listener does not fire
                // after it.
                return true;
            }

        });


        contentView.setText(spannableString, TextView.BufferType.SPANNABLE);

        // Width is 236 dp in pixels, and height is width * 254 / 640 with integer division; a 472
        // px width gives 472 * 254 / 640 = 187.3, stored as 187.
        int width = SystemUtils.dip2px(context, 236.0F);

        int height = width * 254 / 640;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        imageView.setLayoutParams(layoutParams);

        // When the img attribute is absent, an empty string goes to the loader.
        Tools.displayImage(context, emMessage.getStringAttribute("img", ""), imageView);


        contentLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {


                // The url passed to the web route is a fixed prefix plus the message's id
                // attribute, defaulting to "0".
                new Router("/app/web_common")
                        .build()
                        .withString("url", "http://y.example/tmwap"+emMessage.getStringAttribute("id","0"))
                        .navigation((Activity) context,404);

            }
        });
    }

    /**
     * These overrides hand the row's common views to code that works through MessageBaseHolder.
     */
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
        return fromView;
    }

    @Override
    public SyTextView getTimeView() {
        return timeView;
    }
}
