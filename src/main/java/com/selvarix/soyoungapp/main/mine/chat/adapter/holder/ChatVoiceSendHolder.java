/*
 * Builds and fills the list row for a sent voice message. inflateView has to run first, since bind
 * uses the view fields it stores. bind hides the name and status views and writes the clip length.
 * It scales the bubble width by that length, places the bubble to the left of the avatar, and
 * routes taps to a VoicePlayClickListener that asks the adapter to refresh. It ends by picking a
 * moving or still icon according to whether this clip is the one playing. The getters expose the
 * common views through MessageBaseHolder.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.activity.ChatActivity;
import com.selvarix.soyoungapp.main.mine.chat.adapter.MessageNewAdapter;
import com.selvarix.soyoungapp.main.mine.chat.adapter.VoicePlayClickListener;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.utils.Tools;

/**
 * Views of one sent-voice row. The context must be the ChatActivity hosting the list, because bind
 * casts it to Activity and to ChatActivity.
 */
public class ChatVoiceSendHolder extends MessageBaseHolder {
    private ImageView avatarView;
    private ImageView statusView;
    private SyTextView timeView;
    private SyTextView nameView;
    private ProgressBar progressBar;
    int defaultWidth = 196;
    private RelativeLayout voiceLayout;
    private ImageView voiceView;
    private ImageView unreadView;
    private SyTextView lengthView;
    private Context context;
    private EMMessage.Direct direction;

    public ChatVoiceSendHolder(Context context, EMMessage.Direct direction) {
        this.context = context;
        this.direction = direction;
    }

    @Override
    public View inflateView() {
        // Inflated without a parent. The root's layout_ attributes are therefore resolved only
        // when the list attaches the view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.row_sent_voice, null);
        avatarView = (ImageView) inflate.findViewById(R.id.iv_userhead);
        timeView = (SyTextView) inflate.findViewById(R.id.timestamp);
        nameView = (SyTextView) inflate.findViewById(R.id.msgFrom);
        progressBar = (ProgressBar) inflate.findViewById(R.id.pb_sending);
        statusView = (ImageView) inflate.findViewById(R.id.msg_status);
        voiceLayout = (RelativeLayout) inflate.findViewById(R.id.iv_voice_l);
        lengthView = (SyTextView) inflate.findViewById(R.id.tv_length);
        unreadView = (ImageView) inflate.findViewById(R.id.iv_unread_voice);
        voiceView = (ImageView) inflate.findViewById(R.id.iv_voice);
        return inflate;
    }

    /**
     * The whole body is inside a try. A failed cast or a null view prints the stack trace and
     * leaves the remaining steps undone.
     */
    public void bind(final EMMessage message, HisMsgModel hisMsgModel, String hideMsgTime, final MessageNewAdapter adapter) {
        try {
            if (nameView != null) {
                nameView.setVisibility(View.GONE);
            }
            if (statusView != null) {
                statusView.setVisibility(View.GONE);
            }
            // 设置语音消息长度
            EMVoiceMessageBody voice = (EMVoiceMessageBody) message.getBody();
            // The text is the length followed by a double quote; for example, 12 shows as 12".
            lengthView.setText(voice.getLength() + "\"");														// 获得正在使用此activity的屏幕宽度
            int width = SystemUtils.dip2px(context, 220);
            int left = 12;
            // left, the dp added per second, drops from 12 to 8 when Tools.getScreenWidth reports
            // 480.
            if (Tools.getScreenWidth((Activity) context) == 480) {
                left = 8;
                width = SystemUtils.dip2px(context, 220);
            }
            // With left 12: length 1 gives 92dp, 5 gives 140dp and 15 gives 260dp. Lengths above
            // 15 stay at 220dp. With left 8, length 15 gives 200dp.
            if (voice.getLength() == 1) {
                width = SystemUtils.dip2px(context, 80 + left);
            } else if (voice.getLength() <= 15) {
                width = SystemUtils.dip2px(context, left * voice.getLength() + 80);
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Unlike the received row, the bubble is anchored left of the avatar and centred
            // vertically. It keeps an 8dp right margin.
            lp.addRule(RelativeLayout.LEFT_OF, R.id.iv_userhead);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.rightMargin = SystemUtils.dip2px(context, 8);
            voiceLayout.setLayoutParams(lp);
            // The callback calls notifyDataSetChanged, so all rows rebind and re-evaluate their
            // icon after playback starts or stops.
            voiceLayout.setOnClickListener(new VoicePlayClickListener(
                    message, voiceView, unreadView, new VoicePlayClickListener.NotifyListener() {
                @Override
                public void notifyChanged() {
                    adapter.notifyDataSetChanged();
                }
            }, (Activity) context, hideMsgTime));
            // Consumes the long press on the icon by returning true.
            voiceView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            // Animates only if ChatActivity.userKey equals this message id while the shared
            // isPlaying flag is true. Otherwise the still icon resets any animation left from an
            // earlier bind.
            if (((ChatActivity) context).userKey != null && ((ChatActivity) context).userKey.equals(message.getMsgId()) && VoicePlayClickListener.isPlaying) {
                voiceView.setImageResource(R.drawable.voice_to_icon);
                // Relies on voice_to_icon being an animation drawable.
                AnimationDrawable drawable = (AnimationDrawable) voiceView.getDrawable();
                drawable.start();
            } else {
                voiceView.setImageResource(R.drawable.chatto_voice_playing);
            }
        } catch (Exception e) {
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
        return nameView;
    }

    @Override
    public SyTextView getTimeView() {
        return timeView;
    }
}
