/*
 * Shows a product card for a message the user sent, built from the message's text body and its
 * image, price and id attributes. bindMessage relies on the views found by inflateView, so the two
 * must be called in that order. Binding fills the caption, image and price, then wires a tap that
 * logs a statistics event and opens the product page. It also wires a long press that loads the
 * product into the caller's HisMsgModel and opens an edit popup anchored at touchPoint. Both
 * listeners cast the context to Activity, so the holder must be built with one.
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
import com.fenberex.arouter.Router;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

public class ChatGoodsSendHolder extends MessageBaseHolder {
	private ImageView headImage;
	private SyTextView fromText;
	private SyTextView timestampText;
	private ProgressBar progressBar;
	private ImageView statusImage;
	private RelativeLayout productLayout;
	private ImageView productImage;
	private SyTextView productContent;
	private SyTextView priceText;
	/**
	 * Only the values "2" and "3" matter: sourceType chooses the doctor-chat from_action when
	 * routing, and senderType chooses the doctor label.
	 */
	private String senderType;
	private String sourceType;
	int imageSize = 14 * 14;
	private String messageText;
	private Point touchPoint;
	private Context context;
	private EMMessage.Direct direction;

	public ChatGoodsSendHolder(Context context, EMMessage.Direct direction, String sourceType, String senderType) {
		this.context = context;
		this.direction = direction;
		this.sourceType = sourceType;
		this.senderType = senderType;
	}

	@Override
	public View inflateView() {
		View view = LayoutInflater.from(context).inflate(R.layout.chat_message_goods_send_item, null);
		headImage = (ImageView) view.findViewById(R.id.iv_userhead);
		timestampText = (SyTextView) view.findViewById(R.id.timestamp);
		fromText = (SyTextView) view.findViewById(R.id.msgFrom);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_sending);
		statusImage = (ImageView) view.findViewById(R.id.msg_status);
		productLayout = view.findViewById(R.id.type_product_layout);
		productContent = view.findViewById(R.id.tv_chatcontent_product);
		priceText = view.findViewById(R.id.tvProductPrice);
		productImage = view.findViewById(R.id.product_img);

		return view;
	}

	public void bindMessage(EMMessage message, HisMsgModel model) {
		EMMessage finalMessage = message;
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		// A null body becomes a single space, so the newline replacement and convertHtml never see
		// null.
		if (txtBody == null) {
			messageText = " ";
		} else {
			messageText = txtBody.getMessage();
		}
		// Newlines are swapped for <br> before the text goes to convertHtml along with the
		// caption's text size.
		messageText = messageText.replaceAll("\n", "<br>");
		SpannableString info = FaceConversionUtil.getInstance().convertHtml(context, productContent.getTextSize(), messageText);
		// Fills the model only when the press happens, reading the message captured at bind time.
		// The caption text serves as topic title, product title and content alike. Returning true
		// marks the press as handled, so the tap listener does not also fire.
		productLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				model.setType("6");
				EMTextMessageBody txtBody = (EMTextMessageBody) finalMessage.getBody();
				String str = txtBody.getMessage();
				model.setTopic_title(str);

				model.setFromUid(finalMessage.getFrom());
				model.setToUid(finalMessage.getTo());

				model.setPid(finalMessage.getStringAttribute("id", ""));
				model.setProduct_img(finalMessage.getStringAttribute("img", ""));
				model.setPrice_online(finalMessage.getStringAttribute("price_online", ""));


				model.setProduct_title(str);


				model.setImgUrl(finalMessage.getStringAttribute("img", ""));

				// send_type becomes "1" if the message's sender matches the logged-in username
				// ignoring case, otherwise "2".
				if (finalMessage.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername())) {
					model.setSend_type("1");
				} else {
					model.setSend_type("2");
				}
				model.setContent(str);


				AlertDialogUtilImpl.showEditPop((Activity) context, model, v, touchPoint, 6);
				return true;

			}
		});

		Tools.displayImage(context, message.getStringAttribute("img", ""), productImage);
		productContent.setText(info, TextView.BufferType.SPANNABLE);

		// The price is cleared first and filled only when price_online is non-empty, so a rebound
		// view never keeps an old price. A message that carries only a VIP price shows no price at
		// all.
		priceText.setText("");
		if (!TextUtils.isEmpty(message.getStringAttribute("price_online", ""))) {
			try {
				String is_vip = message.getStringAttribute("is_vip", "");
				String is_vip_user = message.getStringAttribute("is_vip_user", "");
				String vip_price_online = message.getStringAttribute("vip_price_online", "");
				String price_online = message.getStringAttribute("price_online", "");

				// The VIP price is shown only if is_vip_user and is_vip both equal "1". For
				// example, is_vip_user "1" with is_vip "" falls back to price_online.
				if (!TextUtils.isEmpty(is_vip_user) && is_vip_user.equals("1") && !TextUtils.isEmpty(is_vip) && is_vip.equals("1")) {
					priceText.setText("￥" + vip_price_online);
				} else {
					priceText.setText("￥" + price_online);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		EMMessage finalMessage1 = message;
		productLayout.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				StatisticModel statisticModel = FenberexStatisticHelper.createStatisticBuilder().setEventFlag("1").setAction("letter:product").setActionExtras().build();
				FenberexStatistic.getInstance().report(statisticModel);
				// Opens the product page with pid taken from the id attribute (default "0").
				// from_action is "goods.doctor.chat" when sourceType is "2" or "3", and
				// "goods.chat" otherwise. The result comes back under request code 404.
				new Router("/app/yue_huinfo_new").build().withString("pid", finalMessage1.getStringAttribute("id", "0")).withString("from_action", ("2".equals(sourceType) || "3".equals(sourceType)) ? "goods.doctor.chat" : "goods.chat").navigation((Activity) context, 404);
			}
		});

		// For a sent message the sender label is hidden. Otherwise the doctor label appears only
		// for senderType "2" or "3", and any other type leaves the label's visibility unchanged.
		if (message.direct() == EMMessage.Direct.SEND) {
			fromText.setVisibility(View.GONE);
		} else {
			if ("2".equals(senderType) || "3".equals(senderType)) {
				fromText.setText(R.string.msgFromdoc);
				fromText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public ImageView getAvatarView() {
		return headImage;
	}

	@Override
	public ImageView getStatusView() {
		return statusImage;
	}

	@Override
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	@Override
	public SyTextView getNameView() {
		return fromText;
	}

	@Override
	public SyTextView getTimeView() {
		return timestampText;
	}
}
