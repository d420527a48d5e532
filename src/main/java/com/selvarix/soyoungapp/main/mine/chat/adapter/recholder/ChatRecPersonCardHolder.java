/*
 * Binds a chat row that shows a person card parsed from the message's "user_card" JSON attribute.
 * The card view is hidden when that attribute is missing, empty or too short. Besides the card,
 * only the name and time views are looked up. The avatar, status and progress getters return null
 * because this row has none of those views.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.fenberex.common.util.GsonUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.widget.personcard.PersonCardEntity;
import com.selvarix.soyoungapp.widget.personcard.PersonCardView;

public class ChatRecPersonCardHolder extends MessageRecyBaseHolder {
    private String messageText;

    private Context context;

    private SyTextView senderNameView, timestampView;

    /**
     * Card widget that is filled with the parsed entity and then shown, or hidden, on each bind.
     */
    PersonCardView personCardView;

    /**
     * Returns null because this row has no avatar view.
     */
    @Override
    public ImageView getUserHeadView() {
        return null;
    }

    public ChatRecPersonCardHolder(View itemView, Context context) {
        super(itemView, context);
        this.context = context;

        timestampView = (SyTextView) itemView.findViewById(R.id.timestamp);
        senderNameView = (SyTextView) itemView.findViewById(R.id.msgFrom);
        personCardView = (PersonCardView) itemView.findViewById(R.id.person_card_view);
    }

    /**
     * Visibility is set on every path, so a recycled row never keeps a card from an earlier
     * message.
     */
    public void bindMessage(EmMessageModel message) {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        messageText = txtBody == null ? " " : txtBody.getMessage();
        messageText = messageText.replaceAll("\n", "<br>");

        try {
            // The one-argument lookup throws HyphenateException when the attribute is absent, and
            // the catch then hides the card.
            String userCard = message.getStringAttribute("user_card");
            // a card shorter than "{}" carries no data
            if (!TextUtils.isEmpty(userCard) && userCard.length() > 2) {
                // Example: "{}" has length 2 and goes to the hidden branch, while any longer
                // non-empty string is parsed into PersonCardEntity before the view is made
                // visible.
                PersonCardEntity personCardEntity = GsonUtils.fromJson2(userCard, PersonCardEntity.class);
                personCardView.setPresonCardEntity(personCardEntity);
                personCardView.setVisibility(View.VISIBLE);
            } else {
                personCardView.setVisibility(View.GONE);
            }
        } catch (HyphenateException e) {
            personCardView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public ImageView getStatusView() {
        // Returns null, like the progress getter below, because this row shows no send status.
        return null;
    }

    @Override
    public ProgressBar getProgressBar() {
        return null;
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
