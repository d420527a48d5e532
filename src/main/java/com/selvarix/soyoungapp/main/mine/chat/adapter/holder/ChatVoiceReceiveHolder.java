/*
 * Builds and fills the list row for a received voice message. inflateView must run before bind,
 * because bind only works on the view fields that inflateView looks up. bind hides the name and
 * status views and shows the clip length. It sizes the bubble from that length and hands taps to a
 * VoicePlayClickListener, which calls back into the adapter to refresh rows. It then picks a
 * moving or still speaker icon, depending on whether this message is the clip now playing, and
 * sets the unread dot and the progress bar. The getters give the MessageBaseHolder caller the
 * shared avatar, status, progress, name and time views.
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
 * Holds the views of one received-voice row. The context passed in must be the ChatActivity that
 * hosts the list, because bind casts it to both Activity and ChatActivity.
 */
public class ChatVoiceReceiveHolder extends MessageBaseHolder {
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

    public ChatVoiceReceiveHolder(Context context, EMMessage.Direct direction) {
        this.context = context;
        this.direction = direction;
    }

    @Override
    public View inflateView() {
        // Passing a null parent means the root's layout_ attributes in the XML are not applied
        // until the list attaches the row.
        View inflate = LayoutInflater.from(context).inflate(R.layout.row_received_voice, null);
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
     * Any exception inside is printed and ends the bind early, leaving the row partly set. This
     * covers a context that is not a ChatActivity or a body that is not a voice body.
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
            // The length gets a trailing double-quote mark, so a clip whose getLength is 7 reads
            // 7".
            lengthView.setText(voice.getLength() + "\"");														// 获得正在使用此activity的屏幕宽度
            int width = SystemUtils.dip2px(context, 220);
            int left = 12;
            // left is the dp added per second. It is 12 normally and 8 when Tools.getScreenWidth
            // reports 480.
            if (Tools.getScreenWidth((Activity) context) == 480) {
                left = 8;
                width = SystemUtils.dip2px(context, 220);
            }
            // Worked widths with left 12: length 1 gives 92dp, length 10 gives 12*10+80 = 200dp,
            // and length 0 gives 80dp. Any length over 15 keeps the 220dp default. With left 8,
            // length 15 gives 200dp.
            if (voice.getLength() == 1) {
                width = SystemUtils.dip2px(context, 80 + left);
            } else if (voice.getLength() <= 15) {
                width = SystemUtils.dip2px(context, left * voice.getLength() + 80);
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // New params replace the XML ones on every bind. The bubble sits to the right of the
            // avatar with an 8dp gap.
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.iv_userhead);
            lp.leftMargin = SystemUtils.dip2px(context, 8);
            voiceLayout.setLayoutParams(lp);
            // The listener gets this message and both icons. Its notify callback refreshes the
            // whole adapter, so every visible row rebinds and recomputes its playing icon.
            voiceLayout.setOnClickListener(new VoicePlayClickListener(
                    message, voiceView, unreadView, new VoicePlayClickListener.NotifyListener() {
                @Override
                public void notifyChanged() {
                    adapter.notifyDataSetChanged();
                }
            }, (Activity) context, hideMsgTime));
            // Returning true consumes the long press on the icon, so nothing further handles it.
            voiceView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            // A row animates only when ChatActivity.userKey matches this message id and the static
            // VoicePlayClickListener.isPlaying flag is set. That way a recycled row stops
            // animating once playback ends or moves to another clip.
            if (((ChatActivity) context).userKey != null && ((ChatActivity) context).userKey.equals(message.getMsgId()) && VoicePlayClickListener.isPlaying) {
                voiceView.setImageResource(R.drawable.voice_from_icon);
                // The cast assumes voice_from_icon is an animation drawable.
                AnimationDrawable drawable = (AnimationDrawable) voiceView.getDrawable();
                drawable.start();
            } else {
                voiceView.setImageResource(R.drawable.chatfrom_voice_playing);
            }

            // The unread dot stays visible until the message is acked.
            if (message.isAcked()) {
                unreadView.setVisibility(View.INVISIBLE);
            } else {
                unreadView.setVisibility(View.VISIBLE);
            }
            // The progress bar shows while in progress. INVISIBLE keeps its space otherwise.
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
