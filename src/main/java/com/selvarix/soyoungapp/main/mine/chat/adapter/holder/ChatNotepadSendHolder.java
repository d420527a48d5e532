/*
 * Shows a sent diary-card chat message. inflateView builds the row and keeps its child views in
 * fields. bindMessage then fills those views from one EMMessage, so it must run after inflateView.
 * The body text goes through convertHtml, the card name and the two pictures come from message
 * attributes, and a tap on the card opens the diary route with the message's id. The getters hand
 * the cached views to the base class.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.utils.Tools;

public class ChatNotepadSendHolder extends MessageBaseHolder {
	/**
	 * Used to inflate the row and load images. The card tap casts it to Activity, so a context
	 * that is not an Activity fails only when the card is tapped.
	 */
	private Context context;
	private ImageView avatarView;
	private SyTextView fromView;
	private SyTextView timestampView;
	private ImageView statusView;
	private EMMessage.Direct direction;
	private ProgressBar sendingProgress;
	private SyTextView contentView;
	private String messageText;
	private RelativeLayout diaryLayout;
	private SyTextView userNameView;
	private ImageView beafImg, afterImg;
	int defaultSize = 196;

	public ChatNotepadSendHolder(Context _context, EMMessage.Direct _direction) {
		this.context = _context;
		this.direction = _direction;
	}

	@Override
	public View inflateView() {
		View itemView;
		itemView = LayoutInflater.from(context).inflate(R.layout.chat_message_notepad_send_item, null);
		avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
		timestampView = (SyTextView) itemView.findViewById(R.id.timestamp);
		fromView = (SyTextView) itemView.findViewById(R.id.msgFrom);
		sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
		statusView = (ImageView) itemView.findViewById(R.id.msg_status);
		diaryLayout = (RelativeLayout) itemView.findViewById(R.id.type_diary_layout);
		contentView = (SyTextView) itemView.findViewById(R.id.tv_chatcontent_diary);

		userNameView = (SyTextView) itemView.findViewById(R.id.diaryUserName);
		beafImg = (ImageView) itemView.findViewById(R.id.diary_bef_img);
		afterImg = (ImageView) itemView.findViewById(R.id.diary_aft_img);
		return itemView;
	}

	public void bindMessage(final EMMessage message, final HisMsgModel msgModel) {
		EMTextMessageBody body = (EMTextMessageBody) message.getBody();
		// A missing body becomes a single space, so the replaceAll below always has a string to
		// work on.
		if(body==null)
			messageText = " ";
		else
			messageText = body.getMessage();
		// Line breaks are turned into tags before convertHtml sees the text; for example
		// "hi\nthere" becomes "hi<br>there".
		messageText = messageText.replaceAll("\n", "<br>");
		SpannableString spannableString = FaceConversionUtil.getInstance().convertHtml(context, contentView.getTextSize(),  messageText);
		contentView.setText(spannableString, TextView.BufferType.SPANNABLE);

		// The one-argument getStringAttribute throws when "user_name" is missing. The view then
		// shows the fixed name.
		try {
			// An attribute that is present but empty also gets the fixed name, through the isEmpty
			// check.
			userNameView.setText(TextUtils.isEmpty(message.getStringAttribute("user_name"))?
					"氧气":message.getStringAttribute("user_name"));
		} catch (HyphenateException e) {
			e.printStackTrace();
			userNameView.setText("氧气");
		}
		// The two-argument getter returns the given default instead of throwing, so a missing
		// image attribute passes an empty URL to displayImage.
		Tools.displayImage(context, message.getStringAttribute("before_img", ""), beafImg);
		Tools.displayImage(context, message.getStringAttribute("after_img", ""), afterImg);

		diaryLayout.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View currentView) {
				// The id is read when the card is tapped, not when it is bound. A missing id sends
				// "0" as group_id.
				new Router("/app/diary_model").build().withString("group_id", message.getStringAttribute("id", "0")).navigation((Activity) context, 404);
			}

		});
	}

	@Override
	public ImageView getAvatarView() {
		// Each getter returns the view cached by inflateView, or null if inflateView has not run.
		return avatarView;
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
