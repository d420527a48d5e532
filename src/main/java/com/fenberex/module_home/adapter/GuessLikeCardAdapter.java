/*
 * Binds recommendation cards from GuessLikeInfo items into guess_you_like_item rows.
 * BaseQuickAdapter calls convert for each row, and convert casts the item and hands it to
 * bindCard. bindCard loads the card image and the author avatar, sets the name and shows the
 * summary after emoji conversion.
 */
package com.fenberex.module_home.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.module_home.R;
import com.fenberex.module_home.entity.GuessLikeInfo;

import java.util.List;

public class GuessLikeCardAdapter extends BaseQuickAdapter {

	private final int cardMargin = SizeUtils.dp2px(8.0F);

	public GuessLikeCardAdapter(@Nullable List data) {
		super(R.layout.guess_you_like_item, data);

	}

	/**
	 * Needs at least one item; on an empty list get(0) throws IndexOutOfBoundsException.
	 */
	public GuessLikeInfo getFirstInfo(){
		return (GuessLikeInfo) getData().get(0);
	}

	protected void bindCard(BaseViewHolder holder, GuessLikeInfo info) {
		RoundedImageView imageView = holder.getView(R.id.card_image);
		String image = info.imageUrl;
		// The check is a plain suffix test, so any URL ending in "gif" loads through
		// loadImageWithPreClear and all others through loadImageWithDefault.
		if (image.endsWith("gif")) {
			ImageWorker.loadImageWithPreClear(mContext, image, imageView);
		} else {
			ImageWorker.loadImageWithDefault(mContext, image, imageView);
		}
		ImageView header = holder.getView(R.id.head_icon);
		ImageWorker.loadUserAvatar(mContext, info.headIcon, header);
		holder.setText(R.id.card_user_name, info.name);
		// Passes a text size of 0 to the conversion, unlike the reply adapter, which passes the
		// TextView's size.
		SpannableString spannable = FaceConversionUtil.getInstance().toHtmlSpannable(mContext, 0, info.summary);
		holder.setText(R.id.card_title, spannable);
	}
	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// Any item that is not a GuessLikeInfo makes this cast throw ClassCastException.
		GuessLikeInfo info = (GuessLikeInfo) item;
		bindCard(helper, info);
	}


}
