/*
 * Binds menu cards from HomeMenuLabelEntity items into home_card_item rows. convert casts each
 * item and bindItem sets the title, the description and the icon. The icon's original background
 * is saved once in a view tag and put back whenever an item has no image URL, so a recycled row
 * without a URL shows that background again.
 */
package com.fenberex.module_home.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.module_home.R;
import com.fenberex.module_home.entity.HomeMenuLabelEntity;

import java.util.List;

public class HomeMenuLabelAdapter extends BaseQuickAdapter {
	public HomeMenuLabelAdapter(@Nullable List data) {
		super(R.layout.home_card_item, data);
	}

	protected void bindItem(BaseViewHolder holder, HomeMenuLabelEntity temp) {
		holder.setText(R.id.tab_name, temp.title);
		holder.setText(R.id.tab_text, temp.desc);

		FrameLayout rootView = holder.getView(R.id.card_item_rootView);

		ImageView tab_icon = holder.getView(R.id.tab_icon);
		String url = temp.imageUrl;
		// Saved only on the first bind of this ImageView, before any image load clears the
		// background. The view id serves as the tag key.
		if (tab_icon.getTag(R.id.tab_icon) == null) {
			tab_icon.setTag(R.id.tab_icon, tab_icon.getBackground());
		}
		// With an empty URL the icon shows no image and its original background. Otherwise the background is cleared
		// before the image loads.
		if (!TextUtils.isEmpty(url)) {
			tab_icon.setBackground(null);
			url.endsWith("gif");
			ImageWorker.loadUrlImage(mContext, tab_icon, url);
		} else {
			ImageWorker.clearImage(mContext, tab_icon);
			tab_icon.setImageDrawable(null);
			tab_icon.setBackground((Drawable) tab_icon.getTag(R.id.tab_icon));
		}
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// Any item that is not a HomeMenuLabelEntity makes this cast throw ClassCastException.
		HomeMenuLabelEntity entity = (HomeMenuLabelEntity) item;
		bindItem(helper, entity);
	}
}
