/*
 * Grid adapter that shows each photo's img_url in an image cell and opens the image viewer on tap.
 * It keeps the caller's list rather than a copy, so the caller refills that list and notifies. On
 * tap it gathers every photo's URL once, then passes the tapped position together with the cell's
 * screen box to the viewer.
 */
package com.selvarix.soyoungapp.main.mine.doctor;

import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorPhotoEntity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class DoctorPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<ItemDoctorPhotoEntity> photos = new ArrayList<>();
	ArrayList<String> imageUrls = new ArrayList<>();
	Context context;
	LayoutInflater inflater;

	public DoctorPhotoAdapter(Context context,List<ItemDoctorPhotoEntity> photos){
		// Stores the caller's list reference, replacing the initial empty list.
		this.photos = photos;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return photos.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ViewHolder viewHolder = (ViewHolder)holder;
		Tools.displayImage(context,photos.get(position).img_url,viewHolder.image);
		// Each bind sets a fresh listener that captures this position, so recycled holders open
		// the right index.
		viewHolder.image.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				// The URL list is filled on the first tap and kept for later taps, in the same
				// order as photos.
				if (imageUrls.size() == 0) {
					for (ItemDoctorPhotoEntity entity : photos) {
						imageUrls.add(entity.img_url);
					}
				}
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				int w = v.getWidth();
				int h = v.getHeight();

				new Router("/app/image_showe").build()
						.withInt("index", position)
						.withStringArrayList("simple_list", imageUrls)
						.withInt("x", x)
						.withInt("y", y)
						.withInt("w", w)
						.withInt("h", h)
						.withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
						.navigation(context);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		// Inflated with no parent, so the root's layout parameters from the XML are not used.
		return new ViewHolder(inflater.inflate(R.layout.diary_pics_album, null));
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView image;

		public ViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.image);
		}
	}
}
