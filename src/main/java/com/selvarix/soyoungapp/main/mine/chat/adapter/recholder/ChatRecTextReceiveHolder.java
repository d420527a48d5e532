/*
 * Binds a plain text chat message. Bare URLs are wrapped in anchor tags, newlines become <br>, a
 * suffix is added when the "type" attribute is "8", and the result is shown as a spannable with
 * clickable links. A touch listener stores the latest touch position, and the long-press listener
 * later passes that point to the edit popup together with a HisMsgModel filled from the message.
 * setView runs in the constructor and hides the sender-name view.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.main.mine.chat.utils.LinkMovementClickMethod;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatRecTextReceiveHolder extends MessageRecyBaseHolder {

	private ImageView userHead;
	private SyTextView timestamp;
	private SyTextView contentText;
	private SyTextView senderName;
	private ProgressBar sendingProgress;
	public Context context;
	private ImageView statusIcon;
	int defaultWidth = 196;
	private EMMessage.Direct direction;
	private String messageText;
	private Point touchPoint;

	public ChatRecTextReceiveHolder(View itemView, Context context) {
		super(itemView, context);
		this.context = context;
		setView(itemView);
	}

	private void setView(View itemView) {
		userHead = (ImageView) itemView.findViewById(R.id.iv_userhead);
		timestamp = (SyTextView) itemView.findViewById(R.id.timestamp);
		contentText = (SyTextView) itemView.findViewById(R.id.tv_chatcontent);
		senderName = (SyTextView) itemView.findViewById(R.id.msgFrom);
		// The sender name is hidden for every row this holder binds.
		senderName.setVisibility(View.GONE);
	}

	@Override
	public ImageView getUserHeadView() {
		return userHead;
	}

	/**
	 * 将文本中的网址替换为 HTML 链接
	 */
	public String linkifyUrls(String text) {
		// Matches either a URL with an http, https or ftp scheme, or one starting with www; each
		// needs a host ending in a 2–4 letter suffix, with optional port and path. Matching
		// ignores case, and the pattern is compiled on each call.
		Pattern p = Pattern
				.compile(
						"((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)",
						Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(text);
		String returnValue = "";
		int pos = 0;
		while (m.find()) {
			int start = 0;
			if (m.start() == 0) {
				start = 0;
			} else {
				start = m.start();
			}
			returnValue += text.substring(pos, start);
			returnValue += "<a href=\"" + m.group() + "\">" + m.group()
					+ "</a>";

			pos = m.end();
		}
		// Appends the text after the last match; with no match, the input is returned unchanged.
		returnValue += text.substring(pos);
		return returnValue;
	}
	public void bindMessage(final EmMessageModel emMessage,final HisMsgModel hisMsg, final EMMessage.Direct direction){
		this.direction = direction;
		EMTextMessageBody txtBody = (EMTextMessageBody) emMessage.getBody();
		messageText = txtBody == null ? " " : txtBody.getMessage();
		// Linkifies only non-empty text that has no existing "<a href=" and contains "http" or
		// "app.example"; text with the marker but no pattern match passes through unchanged.
		if (!TextUtils.isEmpty(messageText) && !messageText.contains("<a href=")
				&& (messageText.contains("http") || messageText.contains("https") || messageText
				.contains("app.example"))) {
			messageText = linkifyUrls(messageText);
		}
		// Newlines are converted after linkifying because the path part of the pattern accepts <,
		// > and letters; a <br> right after a URL would otherwise be absorbed into the link.
		messageText = messageText.replaceAll("\n", "<br>");
		// type 为 8 时追加问诊卡后缀
		if ("8".equalsIgnoreCase(emMessage.getStringAttribute("type", "0"))) {
			messageText = messageText + "的问诊卡";
		}

		SpannableString sp = FaceConversionUtil.getInstance().toHtmlSpannable(context, contentText.getTextSize(), messageText);
		// The 196dp maximum width applies only when the screen width is exactly 480; at any other
		// width the layout's own limit stays.
		if (Tools.getScreenWidth((Activity) context) == 480) {
			contentText.setMaxWidth(SystemUtils.dp2px(context, (float) defaultWidth));
		}
		contentText.setText(sp, TextView.BufferType.SPANNABLE);
		contentText.setLinkTextColor(context.getResources().getColor(R.color.color_2cc7c5));
		// A movement method is needed for the anchor spans to react to taps.
		contentText.setMovementMethod(LinkMovementClickMethod.getInstance());

		contentText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				int x = (int) motionEvent.getX();
				int y = (int) motionEvent.getY();
				touchPoint = new Point(x, y);
				// Returning false leaves the event to the movement method and long-click
				// detection; the listener only records the position within the view.
				return false;
			}
		});

		contentText.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				hisMsg.setFromUid(emMessage.getFrom());
				hisMsg.setToUid(emMessage.getTo());
				if (emMessage.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername())) {
					hisMsg.setSend_type("1");
				} else {
					hisMsg.setSend_type("2");
				}
				// The popup content is the raw body text, without the <br>, link or suffix changes
				// made for display.
				String content = ((EMTextMessageBody) emMessage.getBody()).getMessage();
				hisMsg.setContent(content);
				hisMsg.setType("1");
				// touchPoint is the position the touch listener stored for the press that
				// triggered this long click; popup mode 1 matches type "1" above.
				AlertDialogUtilImpl.showEditPop((Activity)context,hisMsg,view,touchPoint,1);
				return true;
			}
		});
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
		return senderName;
	}

	@Override
	public SyTextView getTimeView() {
		return timestamp;
	}

}
