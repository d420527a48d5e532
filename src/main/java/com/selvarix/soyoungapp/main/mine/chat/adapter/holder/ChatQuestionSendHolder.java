/*
 * Binds a sent questionnaire-card chat message into a card that shows the customer name and
 * direction, a budget range, a timing range and a pre-operation image, all read from string
 * attributes on the message. inflateView must run first, because it fills the view fields that
 * bindMessage writes to. bindMessage then reads the text body and the attributes, and wires a
 * throttled tap that opens the advisor info screen for the card's consult id. The overridden
 * getters give code working through the MessageBaseHolder type access to the shared avatar,
 * status, progress, name and time views.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity.BeautyAdvisorInfoActivity;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * desc   :发送问卷卡片holder
 */

public class ChatQuestionSendHolder extends MessageBaseHolder {

    private ImageView avatarView;
    private ImageView statusView;
    private ProgressBar progressBar;
    private SyTextView fromView, customerNameView, budgetView, operationTimeView;
    private SyTextView timeView;

    int maxWidth = 196;

    private EMMessage.Direct direction;
    private Context context;
    private String content;
    private ImageView preOperationImage;
    private ConstraintLayout cardLayout;

    public ChatQuestionSendHolder(Context context, EMMessage.Direct direct) {
        this.context = context;
        this.direction = direct;
    }

    @Override
    public View inflateView() {
        // Inflated with no parent, so the root's layout_* attributes are not applied here; the
        // caller decides where the row is attached.
        View container = LayoutInflater.from(context).inflate(
                R.layout.chat_message_question_card_send_item, null);
        avatarView = (ImageView) container.findViewById(R.id.iv_userhead);
        timeView = (SyTextView) container.findViewById(R.id.timestamp);
        fromView = (SyTextView) container.findViewById(R.id.msgFrom);
        progressBar = (ProgressBar) container.findViewById(R.id.pb_sending);
        statusView = (ImageView) container.findViewById(R.id.msg_status);

        cardLayout = (ConstraintLayout) container.findViewById(R.id.type_advisor_card_layout);
        customerNameView = (SyTextView) container.findViewById(R.id.customer_name);
        budgetView = (SyTextView) container.findViewById(R.id.budget_range);
        operationTimeView = (SyTextView) container.findViewById(R.id.operation_time_range);
        preOperationImage = (ImageView) container.findViewById(R.id.pre_operation_img);
        return container;
    }

    public void bindMessage(final EMMessage emMessage, HisMsgModel msgModel) {

        // The cast assumes every message routed to this holder carries a text body; a null body
        // falls back to a single space.
        EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();

        if (body == null) {
            content = " ";
        } else {
            content = (body.getMessage());
        }
        // Newlines become <br> so the HTML conversion keeps line breaks; for example "a\nb"
        // becomes "a<br>b".
        content = content.replaceAll("\n", "<br>");
        FaceConversionUtil.getInstance().convertHtml(
                context, customerNameView.getTextSize(), content);
        try {
            // All three strings are built before any view is touched, so if any attribute read
            // throws, none of the card's text views change, and the image and tap handler are not
            // set for this message. For example, customer_name_sex "X" and consult_direction "Y"
            // give "X|Y".
            String customerName=emMessage.getStringAttribute("customer_name_sex")+"|"+emMessage.getStringAttribute("consult_direction");
            String budget="预算区间:"+emMessage.getStringAttribute("budget_range");
            String  operationTime="变美时间:"+emMessage.getStringAttribute("operation_time_range");

            customerNameView.setText(customerName);
            budgetView.setText(budget);
            operationTimeView.setText(operationTime);

            // If the message has no usable image value, the loader is given a default drawable to
            // show.
            Tools.displayImage(context, emMessage.getStringAttribute("pre_operation_img"), preOperationImage,R.drawable.chat_wen_zhen_card_default_img);
            // throttleFirst lets the first tap through and drops further taps for 500 ms, so a
            // quick double tap opens the advisor screen once. The consult id is read at tap time,
            // and any error raised there goes to the second consumer, which prints the stack
            // trace.
            RxView.clicks(cardLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Consumer<Object>) o -> BeautyAdvisorInfoActivity.startWithSeq(context, emMessage.getStringAttribute("consult_id")), (Consumer<Throwable>) Throwable::printStackTrace);
        } catch (HyphenateException e) {
            e.printStackTrace();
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
        return fromView;
    }

    @Override
    public SyTextView getTimeView() {
        return timeView;
    }
}
