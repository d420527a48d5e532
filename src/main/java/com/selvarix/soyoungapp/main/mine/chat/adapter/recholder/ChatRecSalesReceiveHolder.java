/*
 * Binds a chat message that carries a sales item into one row. The text body becomes an HTML
 * spannable, and the item image from the "img" attribute is shown at a fixed aspect ratio. A tap
 * opens a web page built from the "id" attribute. A long press copies the message into the
 * supplied HisMsgModel and shows the edit popup. The constructor finds every view once through
 * setView, so bindMessage and the getter overrides used by the base holder depend on that lookup
 * having run.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMTextMessageBody;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

public class ChatRecSalesReceiveHolder extends MessageRecyBaseHolder {
	private ImageView userHead;
	private SyTextView timestamp;
	private SyTextView senderName;
	private ProgressBar sendingProgress;
	private Context context;
	private ImageView statusIcon;
	private LinearLayout sellLayout;
	private SyTextView contentText;
	private ImageView sellImage;
	/**
	 * Rebuilt on every bind, so a recycled holder never shows the previous message's text.
	 */
	private String messageText;
	private Point touchPoint;

	public ChatRecSalesReceiveHolder(View itemView, Context context) {
		super(itemView, context);
		this.context = context;
		setView(itemView);
	}

	private void setView(View itemView) {
		userHead = (ImageView) itemView.findViewById(R.id.iv_userhead);
		timestamp = (SyTextView) itemView.findViewById(R.id.timestamp);
		senderName = (SyTextView) itemView.findViewById(R.id.msgFrom);
		sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
		statusIcon = (ImageView) itemView.findViewById(R.id.msg_status);

		sellLayout = (LinearLayout) itemView.findViewById(R.id.type_sell_layout);
		contentText = (SyTextView) itemView.findViewById(R.id.tv_chatcontent_sell);
		sellImage = (ImageView) itemView.findViewById(R.id.sell_img);

	}

	@Override
	public ImageView getUserHeadView() {
		return userHead;
	}

	public void bindMessage(final EmMessageModel emMessage,final HisMsgModel hisMsg){
		EMTextMessageBody txtBody = (EMTextMessageBody) emMessage.getBody();
		// A missing body falls back to a single space instead of null, so the replaceAll and
		// spannable conversion below always receive a string.
		messageText = txtBody == null ? " " : txtBody.getMessage();
		// Newlines become <br> tags here, before the HTML-based spannable conversion.
		messageText = messageText.replaceAll("\n", "<br>");

		SpannableString sp = FaceConversionUtil.getInstance().toHtmlSpannable(context, contentText.getTextSize(), messageText);
		sellLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {

				// Type "7", together with popup mode 7 below, marks the copied record as a sales
				// message; the text holders use "1" instead.
				hisMsg.setType("7");
				hisMsg.setFromUid(emMessage.getFrom());
				hisMsg.setToUid(emMessage.getTo());
				// Missing attributes default to empty strings, so the id and image fields are
				// never set to null; the "img" value is stored both as topic image and as image
				// URL.
				hisMsg.setTopic_id(emMessage.getStringAttribute("id",""));
				hisMsg.setTopic_img(emMessage.getStringAttribute("img",""));
				// Re-reads the raw body text rather than messageText, so the title and content
				// keep their original newlines instead of <br> tags.
				String topic_title = ((EMTextMessageBody) emMessage.getBody()).getMessage();
				hisMsg.setTopic_title(topic_title);
				hisMsg.setImgUrl(emMessage.getStringAttribute("img",""));

				// Send type "1" means the sender equals the logged-in username, ignoring case;
				// every other sender gets "2".
				if (emMessage.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername())) {
					hisMsg.setSend_type("1");
				} else {
					hisMsg.setSend_type("2");
				}
				hisMsg.setContent(topic_title);
				// The context is cast to Activity, so this holder must be built with an Activity
				// context.
				AlertDialogUtilImpl.showEditPop((Activity)context, hisMsg, view, touchPoint, 7);
				// Returning true consumes the long press, so the click listener below does not
				// also fire.
				return true;
			}
		});
		contentText.setText(sp, TextView.BufferType.SPANNABLE);

		// The width is 236dp in pixels and the height keeps a 640:254 ratio; at density 2, w = 472
		// and h = 472 * 254 / 640 = 187 after integer division.
		int w = SystemUtils.dp2px(context, 236.0F);
		int h = w * 254 / 640;
		sellImage.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		Tools.displayImage(context,emMessage.getStringAttribute("img",""), sellImage);
		sellLayout.setOnClickListener(new BaseOnClickListener(){
			@Override
			public void onViewClick(View v) {
				// The item id, or "0" when it is missing, is appended to a fixed base address; 404
				// is passed to navigation as the request code.
				new Router("/app/web_common")
						.build()
						.withString("url", "http://y.example/tmwap" + emMessage.getStringAttribute("id","0"))
						.navigation((Activity) context, 404);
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
