/*
 * Shows a sent post-share chat message, inflating the send layout. inflateView caches the row's
 * views, and bindMessage, run afterwards, fills them from one EMMessage: the converted body text,
 * the poster name from "user_name" with a fixed fallback, and the "img" picture or a bundled
 * drawable. A tap routes to the post by its "id". A long press loads that post into the caller's
 * HisMsgModel and opens the edit popup.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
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
import com.fenberex.common.Constant;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

public class ChatPostSendHolder extends MessageBaseHolder {
	/**
	 * Used to inflate the row and load images. Both gesture handlers cast it to Activity.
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
	private RelativeLayout postLayout;
	private SyTextView userNameView;
	private ImageView postImage;
	int defaultSize = 196;
	private Point anchorPoint;

	public ChatPostSendHolder(Context _context, EMMessage.Direct _direction) {
		this.context = _context;
		this.direction = _direction;
	}

	@Override
	public View inflateView() {
		View itemView;
		itemView = LayoutInflater.from(context).inflate(R.layout.chat_message_post_send_item, null);
		avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
		timestampView = (SyTextView) itemView.findViewById(R.id.timestamp);
		fromView = (SyTextView) itemView.findViewById(R.id.msgFrom);
		sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
		statusView = (ImageView) itemView.findViewById(R.id.msg_status);
		postLayout = (RelativeLayout) itemView.findViewById(R.id.type_post_layout);
		contentView = (SyTextView) itemView.findViewById(R.id.tv_chatcontent_post);

		userNameView = (SyTextView) itemView.findViewById(R.id.postUserName);
		postImage = (ImageView) itemView.findViewById(R.id.post_img);
		return itemView;
	}
	public void bindMessage(final EMMessage message, final HisMsgModel msgModel) {
		EMTextMessageBody body = (EMTextMessageBody) message.getBody();
		if(body==null)
			messageText = " ";
		else
			messageText = body.getMessage();
		// For example, "a\nb" becomes "a<br>b" before convertHtml turns it into spans.
		messageText = messageText.replaceAll("\n", "<br>");
		SpannableString spannableString = FaceConversionUtil.getInstance().convertHtml(context, contentView.getTextSize(),  messageText);
			// The handler reads everything at press time, from the message and body captured here.
			// msgModel gets type "4", the post id and image, and the raw body text as both title
			// and content.
			postLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					msgModel.setType("4");
					msgModel.setPost_id(message.getStringAttribute("id",""));
					msgModel.setPost_img(message.getStringAttribute("img",""));
					String str = body == null ? " " : body.getMessage();
					msgModel.setPost_title(str);
					msgModel.setFromUid(message.getFrom());
					msgModel.setToUid(message.getTo());
					// send_type records whether the logged-in user sent the message, compared
					// ignoring case: "1" if so, "2" otherwise.
					if(message.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername()) ){
						msgModel.setSend_type("1");
					}
					else {
						msgModel.setSend_type("2");
					}
					msgModel.setContent(str);
					AlertDialogUtilImpl. showEditPop((Activity)context, msgModel, view , anchorPoint ,5);
					// Returning true tells Android the long press is handled, which keeps the tap
					// route from also firing.
					return true;
				}
			});
			contentView.setText(spannableString, TextView.BufferType.SPANNABLE);
		String postUserName;
		try {
			// The one-argument getter throws when "user_name" is absent. That case and an empty
			// value both show the fixed name.
			postUserName = message.getStringAttribute("user_name");
		} catch (HyphenateException e) {
			e.printStackTrace();
			postUserName = "氧气";
		}

		userNameView.setText(TextUtils.isEmpty(postUserName)? "氧气":postUserName);

		String imgUrl = message.getStringAttribute("img", "");
		if(TextUtils.isEmpty(imgUrl)){
			// fall back to a bundled drawable addressed by its resource id
			Tools.displayImage(context, Constant.drawableUrlPrefix+"2131231945", postImage);
		} else {
			// A present "img" value is passed to displayImage unchanged as the URL.
			Tools.displayImage(context, imgUrl, postImage);
		}

		postLayout.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick( View currentView) {
				// A missing "id" routes with post_id "0", unlike the long press, which stores ""
				// for the same case.
				new Router("/app/beauty_content_new").build().withString("post_id", message.getStringAttribute("id", "0")).navigation((Activity) context, 404);
			}

		});
	}

	@Override
	public ImageView getAvatarView() {
		// Each getter returns the view cached by inflateView, or null before inflateView runs.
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
