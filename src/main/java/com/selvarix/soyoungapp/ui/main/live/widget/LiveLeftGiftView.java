/*
 * Shows a gift notice with the sender's avatar and name plus a gift image, inflated from
 * widget_left_gift into this RelativeLayout. Each constructor ends in init, which keeps the
 * context for image loading and looks up the three child views. The three-argument constructor
 * ignores defStyleAttr and delegates to the two-argument one.
 */
package com.selvarix.soyoungapp.ui.main.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

@RemoteViews.RemoteView
public class LiveLeftGiftView extends RelativeLayout {

	Context context;

	ImageView avatar;
	TextView name;

	ImageView giftImage;

	public LiveLeftGiftView(Context context) {
		super(context);
		init(context, null);
	}

	public LiveLeftGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public LiveLeftGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.widget_left_gift, this);
		name = (TextView) this.findViewById(R.id.name);
		avatar = (ImageView) this.findViewById(R.id.avatar);
		giftImage = (ImageView) this.findViewById(R.id.gift_image);
	}

	/**
	 * Callers load the gift picture into this view themselves, since no setter for it is provided.
	 */
	public ImageView getGiftImageView() {
		return giftImage;
	}

	/**
	 * The avatar is loaded through Tools.displayImageHead using the context saved in init.
	 */
	public void setAvatar(String url) {
		Tools.displayImageHead(context, url, avatar);
	}

	public void setName(String inName) {
		name.setText(inName);
	}

}
