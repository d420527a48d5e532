/*
 * Binds a sent chat row that shows an advisor consultation card filled from message attributes,
 * with a throttled tap that opens the advisor page for "consult_id". The click subscription is
 * made before the attribute lookups and outside their try block. Any failed lookup in the block
 * sends control to the catch, which clears the three labels and shows the default card image. The
 * getters expose the shared avatar, status, progress, name and time views.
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

public class ChatRecQuestionSendHolder extends MessageRecyBaseHolder {
    private String messageText;
    int maxLineWidth = 196;

    /**
     * Used for image loading and to start BeautyAdvisorInfoActivity on a tap.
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

    public ChatRecQuestionSendHolder(View itemView, Context context) {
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
     * The body must be an EMTextMessageBody or null, and a null body becomes " ".
     */
    public void bindMessage(final EmMessageModel message, HisMsgModel hisMsgModel) {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        messageText = txtBody == null ? " " : txtBody.getMessage();
        messageText = messageText.replaceAll("\n", "<br>");
        FaceConversionUtil.getInstance().
                toHtmlSpannable(context, customerNameView.getTextSize(), messageText);

        // Only the first tap in any 500 ms window gets through, for example taps at 0, 300 and 700
        // ms open the page twice.
        RxView.clicks(advisorCardLayout).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> openAdvisorInfo(message, o), Throwable::printStackTrace);

        //顾问微定制
        try {
            // All three strings are built before any view changes, so a missing text attribute
            // jumps to the catch with the views still untouched.
            String customerName = message.getStringAttribute("customer_name_sex") + "|" + message.getStringAttribute("consult_direction");
            String budgetRange = "预算区间:" + message.getStringAttribute("budget_range");
            String operationTime = "变美时间:" + message.getStringAttribute("operation_time_range");

            customerNameView.setText(customerName);
            budgetRangeView.setText(budgetRange);
            operationTimeView.setText(operationTime);
            // If only pre_operation_img is missing, the labels set just above are cleared again by
            // the catch.
            Tools.displayImage(context, message.getStringAttribute("pre_operation_img"), preOperationImage, R.drawable.chat_wen_zhen_card_default_img);
        } catch (HyphenateException e) {
            e.printStackTrace();
            // Clearing here and resetting the image means a failed bind shows an empty card and
            // not text or an image from a previous message.
            customerNameView.setText("");
            budgetRangeView.setText("");
            operationTimeView.setText("");
            preOperationImage.setImageResource(R.drawable.chat_wen_zhen_card_default_img);
        }
    }
    /**
     * The throws clause fits RxJava's Consumer.accept; a missing consult_id throws
     * HyphenateException, which reaches the printStackTrace error handler and no page is opened.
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
