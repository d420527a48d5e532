/*
 * Renders a received tips-style chat message whose notice text holds "----" placeholders. Each
 * placeholder is filled, in order, by a tappable link taken from a JSON list stored on the
 * message. inflateView must run before bindMessage, because binding writes into the content view
 * that inflateView looks up. The overridden getters hand the looked-up views to MessageBaseHolder.
 * Tapping a link opens its appLink through a view intent on the holder's context.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.ContentTypeBean;

import java.util.List;

public class ChatDialReceiveHolder extends MessageBaseHolder {
   
	private ImageView headImage;
	private SyTextView fromText;
	private SyTextView timestampText;
	private ProgressBar progressBar;
	private ImageView statusImage;
	private TextView contentText;
	
	private Context context;
	private EMMessage.Direct direction;
	public ChatDialReceiveHolder(Context context, EMMessage.Direct direction) {
		this.context = context;
		this.direction = direction;
	}
	
	@Override
	public View inflateView() {
		View view = LayoutInflater.from(context).inflate(R.layout.chat_message_common_tips_item, null);
		headImage = (ImageView)view.findViewById(R.id.iv_userhead);
        timestampText = (SyTextView)view.findViewById(R.id.timestamp);
        fromText = (SyTextView)view.findViewById(R.id.msgFrom);
        progressBar = (ProgressBar)view.findViewById(R.id.pb_sending);
        statusImage = (ImageView)view.findViewById(R.id.msg_status);
        contentText = (TextView) view.findViewById(R.id.ping_bi_tv);
        timestampText=view.findViewById(R.id.timestamp);
		return view;
	}

	/**
	 * Walks the parsed link list in order and cuts the notice at its next placeholder on each
	 * pass: the text before the placeholder is appended, then the link name as a clickable span.
	 * For example, the notice "Call ---- or ----." with links A and B appends "Call ", A, " or ",
	 * B, and then "." after the last pass. A missing notice or link attribute throws
	 * HyphenateException before anything is appended, and the exception is only logged, so the
	 * view stays empty.
	 */
	public void bindMessage(final EMMessage message, boolean isSucess) {
		// The rest of binding only appends, so the text is reset first to drop anything from an
		// earlier bind.
		contentText.setText("");

		try {
			String notice = message.getStringAttribute("retransmit_notice");
			String actiontag=message.getStringAttribute("retransmit_link_action");
			List<ContentTypeBean> retransmit_link_action = JSON.parseArray(actiontag, ContentTypeBean.class);

			if (retransmit_link_action != null && retransmit_link_action.size() > 0) {

				for (int i = 0; i < retransmit_link_action.size(); i++) {
					final ContentTypeBean contentType = retransmit_link_action.get(i);
					//取出tag所在位置
					int index = notice.indexOf("----");
					if (index != -1) {
						//取出tag前的文字
						String beforeTagName = notice.substring(0, index);
						contentText.append(beforeTagName);
						//截取剩余文字
						notice = notice.substring(index+"----".length());
						String spannableText = contentType.name;
						// A link with an empty name still consumes its placeholder but inserts
						// nothing.
						if (!TextUtils.isEmpty(spannableText)) {
							SpannableString valueSpannable = new SpannableString(spannableText);
							valueSpannable.setSpan(new ClickableSpan() {
								@Override
								public void onClick(View view) {
									try {
										// startActivity throws when no app handles the parsed
										// link; the catch only logs this, so a bad appLink does
										// nothing on tap.
										Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contentType.appLink));
										context.startActivity(newIntent);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, 0, spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							contentText.append(valueSpannable);
							// Without LinkMovementMethod the ClickableSpan would never receive
							// taps.
							contentText.setMovementMethod(LinkMovementMethod.getInstance());
						}
						//超过tag的剩余文字，加在最后一个tag后面
						if (i == retransmit_link_action.size()-1) {
							if (!TextUtils.isEmpty(notice)) {
								contentText.append(notice.replace("----", ""));
							}
						}
					} else {
						// When the notice has run out of placeholders, the rest is appended once
						// and cleared, so later links in the list are dropped.
						if (!TextUtils.isEmpty(notice)) {
							contentText.append(notice);
							notice = "";
						}
					}
				}

				if (!TextUtils.isEmpty(notice)) {
					if (notice.contains("----")) {
						notice = notice.replace("----", "");
					}

				}
				contentText.setLinkTextColor(ContextCompat.getColor(context, R.color.color_4b97df));
			} else {

				// With no link entries, the notice is shown as plain text, placeholders included.
				contentText.setText(notice);
			}
		} catch (HyphenateException e) {
			e.printStackTrace();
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
