/*
 * Fills a list or grid with rounded thumbnails from a list of Avatar entries and opens a
 * full-screen image viewer when one is tapped. The row count comes from avatars. The viewer
 * receives the whole imageUrls list plus the tapped position as its index, so the two lists must
 * line up item for item. The tapped view's screen position and size are also sent, and the viewer
 * opens with a scale-up animation from the view's centre.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.Avatar;

import java.util.ArrayList;
import java.util.List;

public class DoctorImgsAdapter extends BaseAdapter {
	/**
	 * Both list initializers are replaced by the constructor arguments.
	 */
	private List<Avatar> avatars = new ArrayList<>();
	private ArrayList<String> imageUrls = new ArrayList<>();
	LayoutInflater inflater;
	Context context;


	public DoctorImgsAdapter(Context context, List<Avatar> avatars,ArrayList<String> imageUrls) {
		this.avatars = avatars;
		this.imageUrls=imageUrls;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return avatars.size();
	}

	@Override
	public Object getItem(int item) {
		return avatars.get(item);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.diary_imageview_album, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Loads the avatar's u value with a corner radius of 4 on every bind, including binds of
		// recycled views.
		ImageWorker.loadRoundedCornerImage(context,avatars.get(position).getU(), viewHolder.imageView, 4);
		// A new listener is set on each bind so that it captures this row's final position.
		viewHolder.imageView.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View view) {
				// getLocationOnScreen fills x at index 0 and y at index 1.
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				int locationX = location[0];
				int locationY = location[1];
				int width = view.getWidth();
				int height = view.getHeight();
				new Router("/app/image_showe").build().withInt("index",position).withStringArrayList("simple_list", imageUrls).withInt("x",locationX).withInt("y",locationY).withInt("w",width).withInt("h",height).withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view,
						view.getWidth() / 2,
						view.getHeight() / 2, 0, 0)).navigation(context);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
	}
}
