/*
 * Displays one received chat message as a title plus a two-column grid of question strings, both
 * read from message attributes. The constructor looks up the views and sets up the grid's layout
 * and spacing once. bindBeautyAsk then fills the title and replaces the grid adapter on every
 * bind, so a recycled holder never shows questions from an earlier message. Tapping a question
 * passes its text to the listener given to setSendTextClickListener, unless that bind was told to
 * disable clicks. The overridden getters hand the shared avatar, status, progress, name and time
 * views to the base holder.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMTextMessageBody;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.listener.SendTextClickInterface;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.ui.yuehui.fragment.GridSpacingItemDecoration;

import java.util.List;

/**
 * 美丽助手问（接收方）
 */
public class ChatRecBeautyAskReceiveHolder extends MessageRecyBaseHolder {

    private String messageText;
    private ImageView avatarView, statusView;
    private SyTextView fromView, timestampView, cardTitle;
    private ProgressBar sendingProgress;
    private LinearLayout cardLayout;
    private RecyclerView recyclerView;

    private Context mContext;
    /**
     * Read when a tap happens, not at bind time, so it can be set before or after bindBeautyAsk;
     * while it is null, taps do nothing.
     */
    private SendTextClickInterface sendTextListener;
    GridLayoutManager layoutManager;
    BeautyAskAdapter adapter;

    public ChatRecBeautyAskReceiveHolder(View itemView, Context context) {
        super(itemView, context);
        layoutManager = new GridLayoutManager(mContext, 2);

        this.mContext = context;
        avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
        timestampView = (SyTextView) itemView.findViewById(R.id.timestamp);
        fromView = (SyTextView) itemView.findViewById(R.id.msgFrom);
        sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        statusView = (ImageView) itemView.findViewById(R.id.msg_status);
        cardLayout = (LinearLayout) itemView.findViewById(R.id.type_user_card_layout);
        cardTitle = (SyTextView) itemView.findViewById(R.id.businessCardTitle);

        recyclerView = (RecyclerView) itemView.findViewById(R.id.chat_beauty_ask_recycler);
        recyclerView.setLayoutManager(layoutManager);
        // Added once in the constructor because each addItemDecoration call adds another
        // decoration, so doing it in bind would stack spacing on every rebind; the 10 and 12 dip
        // values are converted to pixels for this device.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SystemUtils.dip2px(mContext, 10f), SystemUtils.dip2px(mContext, 12f), false));

    }

    @Override
    public ImageView getUserHeadView() {
        return avatarView;
    }

    public void setSendTextClickListener(SendTextClickInterface listener) {
        this.sendTextListener = listener;
    }

    public void bindBeautyAsk(EmMessageModel message, boolean disableClick) {
        EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
        // A null body falls back to a single space so that replaceAll on the next line always has
        // a string.
        messageText = messageBody == null ? " " : messageBody.getMessage();
        messageText = messageText.replaceAll("\n", "<br>");
        // A missing title gives "", and newlines become <br> so line breaks survive the HTML-style
        // conversion on the next line.
        String title = message.getStringAttribute("title", "").replaceAll("\n", "<br>");
        // Passes the title view's current text size so the converted span is built to match that
        // view.
        SpannableString cardSpan = FaceConversionUtil.getInstance().toHtmlSpannable(mContext, cardTitle.getTextSize(), title);
        cardTitle.setText(cardSpan);
        try {
            String interrogation_card_data = message.getStringAttribute("interrogation_card_data", "");
            // If the JSON is malformed, the code jumps to the catch before setAdapter, where the
            // grid's adapter is cleared so no earlier questions remain. When parsing succeeds, a new
            // adapter replaces the old one, so a recycled holder shows only this message's
            // questions.
            final List<String> cards = JSON.parseArray(interrogation_card_data, String.class);
            adapter = new BeautyAskAdapter(mContext, cards);
            recyclerView.setAdapter(adapter);
            // The lambda captures this bind's cards list and disableClick flag, so the clicked
            // position maps back to a question of the message that was bound at that time.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                if (!disableClick && sendTextListener != null) {
                    sendTextListener.sendText(cards.get(position));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the adapter leaves the grid empty instead of showing a recycled holder's
            // old questions.
            recyclerView.setAdapter(null);
        }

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
