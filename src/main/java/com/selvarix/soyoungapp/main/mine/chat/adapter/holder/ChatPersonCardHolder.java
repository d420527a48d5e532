/*
 * Shows a chat message that carries a user card. inflateView builds the row. bindMessage, called
 * after it, parses the "user_card" attribute as JSON into a PersonCardEntity for the card view, or
 * hides the card. The layout has no avatar, status icon or progress bar, so those getters return
 * null, while the name and time getters return the inflated views.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.fenberex.common.util.GsonUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.personcard.PersonCardEntity;
import com.selvarix.soyoungapp.widget.personcard.PersonCardView;

public class ChatPersonCardHolder extends MessageBaseHolder {

    private Context context;
    private SyTextView timestampView;
    private SyTextView fromView;
    private String messageText;
    PersonCardView cardView;

    public ChatPersonCardHolder(Context _context) {
        this.context = _context;
    }

    @Override
    public View inflateView() {
        View itemView;
        itemView = LayoutInflater.from(context).inflate(R.layout.chat_message_person_card_item, null);
        timestampView = (SyTextView) itemView.findViewById(R.id.timestamp);
        fromView = (SyTextView) itemView.findViewById(R.id.msgFrom);
        cardView = (PersonCardView) itemView.findViewById(R.id.person_card_view);
        return itemView;
    }

    @Override
    public ImageView getAvatarView() {
        // The base class gets null here, as it also does from getStatusView and getProgressBar.
        return null;
    }

    public void bindMessage(EMMessage message) {
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        if (body == null)
            messageText = " ";
        else
            messageText = body.getMessage();
        messageText = messageText.replaceAll("\n", "<br>");

        try {
            // The one-argument getter throws when "user_card" is absent, which lands in the catch
            // and hides the card.
            String cardJson = message.getStringAttribute("user_card");
            // anything shorter than "{}" plus content is treated as no card
            if (!TextUtils.isEmpty(cardJson) && cardJson.length() > 2) {
                PersonCardEntity entity = GsonUtils.fromJson2(cardJson, PersonCardEntity.class);
                cardView.setPresonCardEntity(entity);
                // Every branch sets visibility itself, so binding the same view again never leaves
                // an earlier card showing. For example, "" or "{}" hides the card, while {"a":1}
                // is parsed and shown.
                cardView.setVisibility(View.VISIBLE);
            } else {
                cardView.setVisibility(View.GONE);
            }
        } catch (HyphenateException e) {
            cardView.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    @Override
    public ImageView getStatusView() {
        return null;
    }

    @Override
    public ProgressBar getProgressBar() {
        return null;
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
