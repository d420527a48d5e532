/*
 * Binds a received chat row that shows an advisor consultation card built from message attributes.
 * The card has a line with name and direction, a budget line, a time line and a pre-operation
 * image. A throttled tap on the card reads "consult_id" and starts BeautyAdvisorInfoActivity. The
 * three labels are cleared before the attributes are read, so a row whose lookup fails shows empty
 * labels instead of text from an earlier message. The getters expose the shared avatar, status,
 * progress, name and time views.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity.BeautyAdvisorInfoActivity;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.concurrent.TimeUnit;

public class ChatRecQuestionReceiveHolder extends MessageRecyBaseHolder {
    private String messageText;
    int maxLineWidth = 196;

    /**
     * Used for image loading and to start the advisor page when the card is tapped.
     */
    private Context context;

    private ImageView avatarView, statusView, preOperationImage;
    private SyTextView senderNameView, timestampView, customerNameView, budgetRangeView, operationTimeView;
    private ProgressBar sendingProgress;

    //顾问微定制
    private ConstraintLayout advisorCardLayout;

    @Override
    public ImageView getUserHeadView() {
        return avatarView;
    }

    public ChatRecQuestionReceiveHolder(View itemView, Context context) {
        super(itemView, context);
        this.context = context;
        avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
        timestampView = (SyTextView) itemView.findViewById(R.id.timestamp);
        senderNameView = (SyTextView) itemView.findViewById(R.id.msgFrom);
        sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        statusView = (ImageView) itemView.findViewById(R.id.msg_status);
        advisorCardLayout = (ConstraintLayout) itemView.findViewById(R.id.type_advisor_card_layout);
        customerNameView = (SyTextView) itemView.findViewById(R.id.customer_name);
        budgetRangeView = (SyTextView) itemView.findViewById(R.id.budget_range);
        operationTimeView = (SyTextView) itemView.findViewById(R.id.operation_time_range);
        preOperationImage = (ImageView) itemView.findViewById(R.id.pre_operation_img);
    }

    /**
     * The body must be an EMTextMessageBody or null; a null body becomes a single space.
     */
    public void bindMessage(final EmMessageModel message, HisMsgModel hisMsgModel) {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        messageText = txtBody == null ? " " : txtBody.getMessage();
        messageText = messageText.replaceAll("\n", "<br>");
        FaceConversionUtil.getInstance().
                toHtmlSpannable(context, customerNameView.getTextSize(), messageText);

        // Every lookup here uses the throwing form, so one missing attribute skips the rest of the
        // block. A missing text attribute leaves all three labels empty. The card tap is
        // registered before any lookup.
        customerNameView.setText("");
        budgetRangeView.setText("");
        operationTimeView.setText("");
        try {
            // throttleFirst passes the first tap and drops others within the next 500 ms, so taps
            // at 0, 200 and 600 ms open the page at 0 and 600 ms.
            RxView.clicks(advisorCardLayout).throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(o -> openAdvisorInfo(message, o), Throwable::printStackTrace);
            // Example: customer_name_sex "A" and consult_direction "B" give "A|B"; the next two
            // lines add a fixed label prefix to the raw value.
            String customerName = message.getStringAttribute("customer_name_sex") + "|" + message.getStringAttribute("consult_direction");
            String budgetRange = "预算区间:" + message.getStringAttribute("budget_range");
            String operationTime = "变美时间:" + message.getStringAttribute("operation_time_range");

            // The labels are set only after all four text attributes were read, so a missing one
            // leaves them as cleared above.
            customerNameView.setText(customerName);
            budgetRangeView.setText(budgetRange);
            operationTimeView.setText(operationTime);
            // Loaded last, with the default card drawable as the extra argument; a missing
            // pre_operation_img throws here after the labels are already set, and the image is not
            // loaded.
            Tools.displayImage(context, message.getStringAttribute("pre_operation_img"), preOperationImage, R.drawable.chat_wen_zhen_card_default_img);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The throws clause fits RxJava's Consumer.accept, which may throw Exception; a missing
     * consult_id throws HyphenateException, which goes to the printStackTrace error handler
     * instead of opening the page.
     */
    private void openAdvisorInfo(EmMessageModel message, Object o) throws Exception {
        String consultId = message.getStringAttribute("consult_id");
        BeautyAdvisorInfoActivity.startWithSeq(context, consultId);
    }

    /**
     * Returns the status icon found in the constructor; the getters expose views that bindMessage
     * never touches.
     */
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
        return senderNameView;
    }

    @Override
    public SyTextView getTimeView() {
        return timestampView;
    }
}
