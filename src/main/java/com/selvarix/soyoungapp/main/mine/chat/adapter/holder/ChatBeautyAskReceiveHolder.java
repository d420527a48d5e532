/*
 * Shows a received message as a title plus a two-column grid of question strings. The title comes
 * from the message's "title" attribute and the questions from the JSON array in
 * "interrogation_card_data". inflateView must run first: it finds the views and attaches the grid
 * layout and spacing to the recycler. bindMessage then fills them. Tapping a question in another
 * user's message passes that question's text to the registered SendTextClickInterface. The getters
 * expose the header views found at inflation.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.listener.SendTextClickInterface;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.ui.yuehui.fragment.GridSpacingItemDecoration;

import java.util.List;

public class ChatBeautyAskReceiveHolder extends MessageBaseHolder {
    private Context context;
    private EMMessage.Direct direction;
    private ImageView avatar;
    private ImageView statusIcon;
    private SyTextView fromView;
    private SyTextView timeView;
    private ProgressBar sendingProgress;
    private String messageText;
    BeautyAskAdapter adapter;
    private LinearLayout cardLayout;
    private SyTextView cardTitle;
    private RecyclerView recyclerView;
    private SendTextClickInterface listener;
    /**
     * Two-column grid for the question list. A RecyclerView refuses a layout manager that is
     * already attached to another one, so inflateView, which attaches this single instance, must
     * run only once per holder.
     */
    GridLayoutManager layoutManager = new GridLayoutManager(context,2);


    public ChatBeautyAskReceiveHolder(Context context, EMMessage.Direct direction) {
        this.context = context;
        this.direction = direction;
    }

    @Override
    public View inflateView() {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_message_beauty_ask_receive_item, null);
        avatar = (ImageView) view.findViewById(R.id.iv_userhead);
        timeView = (SyTextView) view.findViewById(R.id.timestamp);
        fromView = (SyTextView) view.findViewById(R.id.msgFrom);
        sendingProgress = (ProgressBar) view.findViewById(R.id.pb_sending);
        statusIcon = (ImageView) view.findViewById(R.id.msg_status);
        cardLayout = (LinearLayout) view.findViewById(R.id.type_user_card_layout);
        cardTitle = (SyTextView) view.findViewById(R.id.businessCardTitle);
        recyclerView = (RecyclerView)view.findViewById(R.id.chat_beauty_ask_recycler);
        recyclerView.setLayoutManager(layoutManager);
        // dp2px turns the 10 dp and 12 dp gaps into pixels for the screen's density before they
        // reach the decoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SystemUtils.dp2px(context, 10.0F), SystemUtils.dp2px(context, 12.0F), false));
        return view;
    }

    /**
     * Needs inflateView first, since it writes to cardTitle and recyclerView. Each call builds a
     * new adapter, so a recycled holder shows only the questions of the message bound last.
     */
    public void bindMessage(EMMessage message,boolean isSelf) {
        final EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (txtBody == null) {
            messageText = " ";
        } else {
            messageText = txtBody.getMessage();
        }
        messageText = messageText.replaceAll("\n", "<br>");
        // Newlines in the title become <br> so the HTML conversion keeps the break: a title
        // "Skin\nCare" becomes "Skin<br>Care". A missing title gives an empty string.
        String cardData = message.getStringAttribute("title", "").replaceAll("\n", "<br>");
        SpannableString ss  = FaceConversionUtil.getInstance().convertHtml(context,cardTitle.getTextSize(), cardData);
        cardTitle.setText(ss);

        // If the card data does not parse, the error is logged and the recycler's adapter is
        // cleared, so no earlier questions remain.
        try {
            final List<String> cards= JSON.parseArray(message.getStringAttribute("interrogation_card_data", ""), String.class);
            adapter = new BeautyAskAdapter(context,cards);
            recyclerView.setAdapter(adapter);
            // The click reads the cards list from this bind, so position indexes the same list the
            // adapter shows. A question is sent only for another user's message (isSelf false),
            // and only when a listener is set.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(!isSelf&&listener!=null){
                        listener.sendText(cards.get(position));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            recyclerView.setAdapter(null);
        }



    }


    /**
     * The listener is read when a question is tapped, not at bind time, so it may be set before or
     * after bindMessage.
     */
    public void setSendTextClickListener(SendTextClickInterface listener) {
        this.listener = listener;
    }

    /**
     * The getters below return the views found in inflateView and stay null until it has run.
     */
    @Override
    public ImageView getAvatarView() {
        return avatar;
    }

    @Override
    public ImageView getStatusView() {
        return statusIcon;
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
        return timeView;
    }

}
