/*
 * Binds a received plain text message into a single bubble whose text is converted to a spannable
 * with face icons and clickable links. A touch listener stores the last touch position, and the
 * long-press handler passes it to the edit popup after filling the passed HisMsgModel with type
 * "1" data. inflateView sets the view fields that bindMessage uses, so it has to run first. The
 * Context must be an Activity, because bindMessage casts it.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

public class ChatTextReceiveHolder extends MessageBaseHolder {
	private Context context;
	private EMMessage.Direct direction;

	/**
	 * Maximum bubble width in dp, applied only when the reported screen width is 480.
	 */
	int maxWidth = 196;
	private ImageView avatarView;
	private ImageView statusView;
	private ProgressBar progressBar;
	private SyTextView contentView;
	private SyTextView fromView;
	private SyTextView timeView;
	/**
	 * Last touch position inside the content view, recorded on each touch and read by the
	 * long-press popup.
	 */
	private Point touchPoint;
	private String content;


	public ChatTextReceiveHolder(Context context, EMMessage.Direct direct) {
		this.context = context;
		this.direction = direct;
	}

	@Override
	public View inflateView() {
		View container = LayoutInflater.from(context).inflate(R.layout.chat_message_text_item, null);
		avatarView = (ImageView) container.findViewById(R.id.iv_userhead);
		timeView = (SyTextView) container.findViewById(R.id.timestamp);
		contentView = (SyTextView) container.findViewById(R.id.tv_chatcontent);
		fromView= (SyTextView) container.findViewById(R.id.msgFrom);
		// The sender name view is hidden for every received text row.
		fromView.setVisibility(View.GONE);

		return container;
	}


	public void bindMessage(final EMMessage emMessage, final HisMsgModel model) {

		EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();

		// A null body falls back to a single space, so the replacement and conversion below always
		// get a string.
		if (body == null) {
			content = " ";
		} else {
			content = (body.getMessage());
		}
		// Newlines become <br> before HTML conversion; for example "hi\nthere" becomes
		// "hi<br>there".
		content = content.replaceAll("\n", "<br>");

		// A type attribute of "8" (default "0") marks a consult card, which gets a fixed text
		// suffix appended after the body.
		String str = emMessage.getStringAttribute("type", "0");

		if (str.equalsIgnoreCase("8")) {
			content += "的问诊卡";
		}

		SpannableString  spannableString  = FaceConversionUtil.getInstance().convertHtml(context, contentView.getTextSize(), content);

		// Only when Tools reports a width of exactly 480 is the bubble capped at 196 dp converted
		// to pixels; other widths keep the layout's own limit.
		if (Tools.getScreenWidth((Activity) context)==480){

			contentView.setMaxWidth(SystemUtils.dip2px(context, maxWidth));
		}
		contentView.setText(spannableString,  TextView.BufferType.SPANNABLE);
		contentView.setLinkTextColor(context.getResources().getColor(R.color.color_2cc7c5));
		// LinkMovementMethod makes link spans in the converted text tappable, shown in the link
		// color set above.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				touchPoint = new Point(x,y);
				// Returning false leaves the event to link and long-click handling; the listener
				// only records coordinates.
				return false;
			}
		});
		contentView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				model.setFromUid(emMessage.getFrom());
				model.setToUid(emMessage.getTo());

				if (emMessage.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername())) {

					model.setSend_type("1");
				} else {
					model.setSend_type("2");
				}

				// The popup gets the raw body text, without the <br> replacement or the
				// consult-card suffix.
				EMTextMessageBody content = (EMTextMessageBody) emMessage.getBody();
				String contentStr = content.getMessage();

				model.setContent(contentStr);
				model.setType("1");
				AlertDialogUtilImpl.showEditPop((Activity) context, model, v,touchPoint
                        ,1);

				// Returning true consumes the long press so no click follows it.
				return true;
			}

		});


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
		return fromView;
	}

	@Override
	public SyTextView getTimeView() {
		return timeView;
	}
}
