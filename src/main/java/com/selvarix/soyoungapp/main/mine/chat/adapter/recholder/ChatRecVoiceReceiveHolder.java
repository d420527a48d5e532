/*
 * Binds a received voice message into a recycled chat row: the constructor looks up the row's
 * views once, and bindVoice fills them for each message shown. bindVoice shows the clip length and
 * sizes the bubble from it. It hands taps to a VoicePlayClickListener whose stop callback
 * refreshes the whole adapter, then sets the unread dot and the progress bar. Whether the icon
 * animates depends on the hosting ChatResActivity's conversationId and the static
 * VoicePlayClickListener.playing flag, so the context must be that activity.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.activity.ChatResActivity;
import com.selvarix.soyoungapp.main.mine.chat.adapter.MessageNewRecyclerAdapter;
import com.selvarix.soyoungapp.main.mine.chat.adapter.VoicePlayClickListener;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.utils.Tools;

public class ChatRecVoiceReceiveHolder extends MessageRecyBaseHolder {
    private Context mContext;
    private ImageView userHeadView;
    private SyTextView timeView;
    private SyTextView nameView;
    private ProgressBar progressBar;
    private ImageView statusView;
    private RelativeLayout voiceContainer;
    private SyTextView durationView;
    private ImageView voiceIcon;
    private ImageView unreadView;
    int maxVoiceWidth=196;

    /**
     * An id missing from the inflated layout leaves its field null; bindVoice checks for null only
     * on the name and status views.
     */
    public ChatRecVoiceReceiveHolder(View itemView, Context context) {
        super(itemView,context);
        this.mContext =context;
        userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
        timeView = (SyTextView) itemView.findViewById(R.id.timestamp);
        nameView = (SyTextView) itemView.findViewById(R.id.msgFrom);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        statusView = (ImageView) itemView.findViewById(R.id.msg_status);
        voiceContainer = (RelativeLayout) itemView.findViewById(R.id.iv_voice_l);
        durationView = (SyTextView) itemView.findViewById(R.id.tv_length);
        unreadView = (ImageView) itemView.findViewById(R.id.iv_unread_voice);
        voiceIcon = (ImageView) itemView.findViewById(R.id.iv_voice);
    }

    @Override
    public ImageView getUserHeadView() {
        return userHeadView;
    }

    /**
     * All steps sit in one try block, so an exception is printed and the views not yet reached
     * keep what an earlier bind left. Examples are a ClassCastException when the body is not a
     * voice body or when the context is not a ChatResActivity.
     */
    public void bindVoice(final EmMessageModel message, final HisMsgModel setModel, final String username, final MessageNewRecyclerAdapter adapter) {
        try {
            if (nameView != null) {
                nameView.setVisibility(View.GONE);
            }
            if (statusView != null) {
                statusView.setVisibility(View.GONE);
            }
            EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
            int len = voiceBody.getLength();

            // The length is shown with a trailing double quote, so a 7-second clip reads 7".
            durationView.setText(len + "\"");
            // bubble width grows per second of voice, with a smaller step on 480px wide screens
            int widthPerSecond = 12;
            int mWidth = SystemUtils.dip2px(mContext, 220);

            if (Tools.getScreenWidth((Activity) mContext)==480) {
                mWidth = SystemUtils.dip2px(mContext, 220);
                widthPerSecond = 8;
            }

            // Clips over 15 seconds keep the 220 dp default, and shorter ones get 80 dp plus one
            // step per second. With the 12 dp step, 1 second gives 92 dp, 10 seconds give 200 dp
            // and 15 seconds give 260 dp; a length of 0 gives 80 dp.
            if (len==1) {
                mWidth = SystemUtils.dip2px(mContext, 80 + widthPerSecond);
            } else if (len <= 15) {
                mWidth = SystemUtils.dip2px(mContext, 80 + widthPerSecond * len);
            }
            // Params are rebuilt on every bind, placing the bubble right of the avatar with an 8
            // dp gap and a height that follows the content.
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(mWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_userhead);
            mLayoutParams.leftMargin = SystemUtils.dip2px(mContext, 8);

            voiceContainer.setLayoutParams(mLayoutParams);

            // Setting a new listener on each bind replaces the one a recycled row held. Its stop
            // callback calls notifyDataSetChanged, so every row rebinds and the animation check
            // below runs again.
            voiceContainer.setOnClickListener(new VoicePlayClickListener(message, voiceIcon, unreadView, new VoicePlayClickListener.NotifyListener() {
                        @Override
                        public void onStopped() {
                            adapter.notifyDataSetChanged();

                        }
                    }
                    , (Activity) mContext, username));
            // Returning true marks a long press on the icon as handled.
            voiceIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    return true;
                }
            });
            // Animation needs both the id match and the shared playing flag. Both branches set an
            // image, so a recycled row never keeps another message's animation.
            if (((ChatResActivity) mContext).conversationId != null && ((ChatResActivity) mContext).conversationId.equals(message.getMsgId()) && VoicePlayClickListener.playing) {
                voiceIcon.setImageResource(R.drawable.voice_from_icon);
                AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
                voiceAnimation.start();
            } else {
                voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing);
            }

            // INVISIBLE rather than GONE keeps the dot's space, so the row's layout does not shift
            // once the message is acked.
            if (message.isAcked()) {
                unreadView.setVisibility(View.INVISIBLE);
            } else {
                unreadView.setVisibility(View.VISIBLE);
            }
            if (message.status() == EMMessage.Status.INPROGRESS) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
