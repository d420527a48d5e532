/*
 * Shows up to three comment thumbnails from list, loaded either with rounded corners of radius 4
 * or plainly. Tapping one opens the image viewer at that index over strList, scaling up from the
 * thumbnail's centre. The viewer is given the thumbnail's on-screen position and size. strList is
 * separate from list, so the two must line up by index.
 */
package com.selvarix.soyoungapp.ui.yuehui.adapter;

import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.entity.Img;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * @info 短评点评图片适配器
 */

public class YuehuiShortCommentPicsImgsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	LayoutInflater inflater;
	/**
	 * Both default lists are replaced by the constructor arguments.
	 */
	private List<Img> list = new ArrayList<Img>();
	private ArrayList<String> strList = new ArrayList<>();
	Context context;
	private boolean mUseFilletImgLoad = false;
	
	public YuehuiShortCommentPicsImgsAdapter(Context context, List<Img> list, ArrayList<String> strList) {
		this.list = list;
		this.strList = strList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getItemCount() {
		// The cell count is capped at three; five images give 3 cells and two images give 2.
		if (list.size() >= 3) {
			return 3;
		}
		return list.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent view.
		return new ViewHolder(inflater.inflate(R.layout.diary_pics_album, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		ViewHolder viewHolder = (ViewHolder) holder;
		if (mUseFilletImgLoad) {
			// Rounded-corner loading is used when enabled through setImgLoadStyle; otherwise the
			// image loads plainly.
			Tools.displayRadiusFeed(context, list.get(position).getU_j(), viewHolder.img, 4);
		} else {
			Tools.displayImage(context, list.get(position).getU_j(), viewHolder.img);
		}

		viewHolder.img.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				int w = v.getWidth();
				int h = v.getHeight();

				// The tapped position is the starting index in strList, which holds the viewer's
				// full set of urls.
				new Router("/app/image_showe").build()
						.withInt("index", position)
						.withStringArrayList("simple_list", strList)
						.withInt("x", x)
						.withInt("y", y)
						.withInt("w", w)
						.withInt("h", h).withOptionsCompat(ActivityOptionsCompat.
						makeScaleUpAnimation(v,
								v.getWidth() / 2, v.getHeight() / 2, 0, 0
						))
						.navigation(context);
			}

		});

	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView img;

		public ViewHolder(View itemView) {
			super(itemView);
			img = (ImageView) itemView.findViewById(R.id.image);

		}
	}
	/**
	 * 设置使用圆角图片加载
	 */
	public void setImgLoadStyle(boolean isUse) {
		// Takes effect on the next bind; rows already shown are not reloaded.
		this.mUseFilletImgLoad = isUse;
	}
}
