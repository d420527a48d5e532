/*
 * Shows a received consultation card in chat. inflateView caches the row's views. bindMessage, run
 * after it, writes a name and direction line, a budget line and a time line from message
 * attributes, loads the pre-operation image, and wires a throttled tap that opens
 * BeautyAdvisorInfoActivity with the message's consult id. Every attribute is read with the
 * throwing one-argument getter, so a missing one stops the binding at that point.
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

import java.util.concurrent.TimeUnit;

public class ChatQuestionReceiveHolder extends MessageBaseHolder {
    /**
     * Used for inflation, image loading and starting the activity. No Activity cast is made on it
     * here.
     */
    private Context context;
    private ImageView avatarView;
    private SyTextView fromView;
    private SyTextView timestampView;
    private ImageView statusView;
    private EMMessage.Direct direction;
    private ProgressBar sendingProgress;
    private String messageText;
    private ConstraintLayout advisorCardLayout;
    private SyTextView customerNameView;
    private SyTextView budgetView;
    private SyTextView operationTimeView;
    private ImageView preOperationImage;
    int defaultSize = 196;

    public ChatQuestionReceiveHolder(Context _context, EMMessage.Direct _direction) {
        this.context = _context;
        this.direction = _direction;
    }

    @Override
    public View inflateView() {
        View itemView;
        itemView = LayoutInflater.from(context).inflate(R.layout.chat_message_question_card_receive_item, null);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
        timestampView = (SyTextView) itemView.findViewById(R.id.timestamp);
        fromView = (SyTextView) itemView.findViewById(R.id.msgFrom);
        sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        statusView = (ImageView) itemView.findViewById(R.id.msg_status);
        advisorCardLayout = (ConstraintLayout) itemView.findViewById(R.id.type_advisor_card_layout);

        customerNameView = (SyTextView) itemView.findViewById(R.id.customer_name);
        budgetView = (SyTextView) itemView.findViewById(R.id.budget_range);
        operationTimeView = (SyTextView) itemView.findViewById(R.id.operation_time_range);
        preOperationImage = (ImageView) itemView.findViewById(R.id.pre_operation_img);
        return itemView;
    }

    public void bindMessage(final EMMessage message, final HisMsgModel msgModel) {
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        if (body == null)
            messageText = " ";
        else
            messageText = body.getMessage();
        messageText = messageText.replaceAll("\n", "<br>");
        FaceConversionUtil.getInstance().convertHtml(context, customerNameView.getTextSize(), messageText);
        try {
            // Name and direction are joined with "|"; for example "A" and "B" give "A|B". All
            // three strings are built before any setText. So if customer_name_sex,
            // consult_direction, budget_range or operation_time_range is absent, none of the three
            // views changes, and the image and tap are left unset as well.
            String nameSexInfo = message.getStringAttribute("customer_name_sex") + "|" + message.getStringAttribute
                    ("consult_direction");
            // Each range gets a fixed label prefix, with the attribute value following it as it
            // is.
            String budget_range = "预算区间:" + message.getStringAttribute("budget_range");
            String operation_time_range = "变美时间:" + message.getStringAttribute("operation_time_range");

            customerNameView.setText(nameSexInfo);
            budgetView.setText(budget_range);
            operationTimeView.setText(operation_time_range);
            // If pre_operation_img is missing, the three text lines are already set, but the image
            // load and the tap wiring below are skipped.
            Tools.displayImage(context, message.getStringAttribute("pre_operation_img"), preOperationImage, R.drawable
                    .chat_wen_zhen_card_default_img);

            // ignore repeated taps within 500 ms
            RxView.clicks(advisorCardLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(obj -> {
                        // consult_id is read only when tapped. The try around this block does not
                        // catch it, since the lambda runs later, so it is caught here.
                        try {
                            // This runs once per throttle window: taps at 0, 300 and 600 ms start
                            // the activity at 0 and 600 ms only.
                            BeautyAdvisorInfoActivity.startWithSeq(context, message.getStringAttribute("consult_id"));
                        } catch (HyphenateException ex) {
                            // A missing consult_id only prints the trace, and that tap then does
                            // nothing.
                            ex.printStackTrace();
                        }
                    });
        } catch (HyphenateException e) {
            // A caught failure is only printed. Views not yet written keep whatever they showed
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public ImageView getAvatarView() {
        // Each getter returns the view cached by inflateView, or null until inflateView has run.
        return avatarView;
    }

    @Override
    public ImageView getStatusView() {
        return statusView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return sendingProgress;
    }

    @Override
    public SyTextView getNameView() {
        return fromView;
    }

    @Override
    public SyTextView getTimeView() {
        return timestampView;
    }
}
