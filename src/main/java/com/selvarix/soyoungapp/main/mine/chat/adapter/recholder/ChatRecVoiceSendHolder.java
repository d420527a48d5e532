/*
 * Binds a voice message sent by the current user into a recycled chat row, with the bubble placed
 * left of the avatar. The constructor finds the views once. bindVoice hides the name and status
 * views, shows the clip length, sizes the bubble and hands taps to a VoicePlayClickListener whose
 * stop callback refreshes the adapter. The playing animation depends on the hosting
 * ChatResActivity's conversationId and the static VoicePlayClickListener.playing flag, so the
 * context must be that activity. bindVoice never touches the unread dot or the progress bar, which
 * keep whatever state they already had.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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

public class ChatRecVoiceSendHolder extends MessageRecyBaseHolder {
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
    int maxVoiceWidth = 196;

    public ChatRecVoiceSendHolder(View itemView, Context context) {
        super(itemView, context);
        this.mContext = context;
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
     * Everything runs in one try block. A ClassCastException from a non-voice body, or from a
     * context that is not a ChatResActivity, is printed and the rest of the row is left as before.
     */
    public void bindVoice(final EmMessageModel message, final HisMsgModel setModel, final String username, final MessageNewRecyclerAdapter adapter) {
        try {
            SyTextView name = this.nameView;
            // bubble width grows per second of voice, with a smaller step on 480px wide screens
            int widthPerSecond = 8;
            if (name != null) {
                this.nameView.setVisibility(View.GONE);
            }
            if (statusView != null) {
                this.statusView.setVisibility(View.GONE);
            }
            EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
            int len = voiceBody.getLength();

            durationView.setText(len + "\"");

            int mWidth = SystemUtils.dip2px(mContext, 220);
            // The step starts at 8 and becomes 12 on any other screen width, so it ends up the
            // same as the receive holder's choice.
            if (Tools.getScreenWidth((Activity) mContext)==480) {
                mWidth = SystemUtils.dip2px(mContext, 220);
            } else {
                widthPerSecond = 12;
            }

            // With the 8 dp step, 1 second gives 88 dp and 10 seconds give 160 dp; from 16 seconds
            // on, the width stays at 220 dp.
            if (len==1) {
                mWidth = SystemUtils.dip2px(mContext, 80 + widthPerSecond);
            } else if (len <= 15) {
                mWidth = SystemUtils.dip2px(mContext, 80 + widthPerSecond * len);
            }
            // The bubble sits left of the avatar, centred vertically, with an 8 dp gap on its
            // right.
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(mWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_userhead);
            mLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mLayoutParams.rightMargin = SystemUtils.dip2px(mContext, 8);

            voiceContainer.setLayoutParams(mLayoutParams);

            // A fresh listener replaces the one a recycled row held. When playback stops it calls
            // notifyDataSetChanged, so every row rebinds and runs the animation check below again.
            voiceContainer.setOnClickListener(new VoicePlayClickListener(message, voiceIcon, unreadView, new VoicePlayClickListener.NotifyListener() {
                        @Override
                        public void onStopped() {
                            adapter.notifyDataSetChanged();

                        }
                    }
                    , (Activity) mContext, username));

            // A long press on the icon is consumed and does nothing else.
            voiceIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    return true;
                }
            });
            // The icon animates only when this message's id equals the activity's conversationId
            // and the shared playing flag is set. Setting an image in both branches resets a
            // recycled row.
            if (((ChatResActivity) mContext).conversationId != null && ((ChatResActivity) mContext).conversationId.equals(message.getMsgId()) && VoicePlayClickListener.playing) {
                voiceIcon.setImageResource(R.drawable.voice_to_icon);
                AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
                voiceAnimation.start();

            } else {
                voiceIcon.setImageResource(R.drawable.chatto_voice_playing);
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
