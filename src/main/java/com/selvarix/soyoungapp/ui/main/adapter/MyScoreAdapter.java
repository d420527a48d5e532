/*
 * BaseAdapter that lists score change records, binding each MyScoreModel's date, type names and
 * change amount into score_list_item rows. Rows are reused through convertView, and child views
 * are fetched with ViewHolder.get. A fixed set of type_id values folds the second name into the
 * type line and hides the title, while the rest show it in the title line. Positive changes get
 * the add color and a "+" prefix. The nested RoundedDrawable draws a bitmap clipped to a rounded
 * rectangle inset by a margin.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.ui.main.model.MyScoreModel;
import com.selvarix.soyoungapp.utils.ViewHolder;

import java.util.List;

public class MyScoreAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, and getCount reads its size on every call.
	 */
	List<MyScoreModel> list;
	Context context;

	public MyScoreAdapter(List<MyScoreModel> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with attachToRoot false, because the ListView adds the row itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.score_list_item, parent, false);
		}

		SyTextView dateView = ViewHolder.get(convertView, R.id.date);
		SyTextView typeView = ViewHolder.get(convertView, R.id.type);
		SyTextView titleView = ViewHolder.get(convertView, R.id.title);
		SyTextView moneyView = ViewHolder.get(convertView, R.id.money);

		dateView.setText(TimeFormatUtils.formatTime(list.get(position).create_date));

		String type_id = list.get(position).type_id;
		// These ids are compared as strings, and 17 is not among them. For id "18" with names A
		// and B, the type line shows A "B" and the title is hidden.
		if ("15".equalsIgnoreCase(type_id) || "16".equalsIgnoreCase(type_id)
				|| "18".equalsIgnoreCase(type_id)
				|| "19".equalsIgnoreCase(type_id)
				|| "20".equalsIgnoreCase(type_id)
				|| "21".equalsIgnoreCase(type_id)
				|| "22".equalsIgnoreCase(type_id)
				|| "23".equalsIgnoreCase(type_id)) {
			titleView.setVisibility(View.GONE);
			// The combined text goes through FaceConversionUtil.convertHtml at the type view's
			// text size.
			if (!TextUtils.isEmpty(list.get(position).type_name2)) {
				typeView.setText(FaceConversionUtil.getInstance().convertHtml(
						context, typeView.getTextSize(),
						list.get(position).type_name1 + " " + "\""
								+ list.get(position).type_name2 + "\""));
			} else {
				typeView.setText(list.get(position).type_name1);
			}

		} else {
			typeView.setText(list.get(position).type_name1);

			titleView.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(list.get(position).type_name2)) {
				// Uses typeView's text size, so faces in the title render at the type line's size.
				titleView.setText(FaceConversionUtil.getInstance().convertHtml(
						context, typeView.getTextSize(), "\""
								+ list.get(position).type_name2 + "\""));
			} else {
				// Cleared explicitly so a recycled row does not keep the previous item's title.
				titleView.setText("");
			}

		}

		// change must be an integer string. "5" shows as "+5" in the add color, while "0" and "-3"
		// use the other color and show unchanged.
		if (Integer.valueOf(list.get(position).change) > 0) {
			moneyView.setTextColor(context.getResources()
					.getColor(R.color.add_score));
			moneyView.setText("+" + list.get(position).change);
		} else {
			moneyView.setTextColor(context.getResources().getColor(R.color.div_score));
			moneyView.setText(list.get(position).change);

		}

		return convertView;
	}

	/**
	 * Drawable that paints its bitmap through a shader into a rounded rectangle, leaving
	 * transparent corners.
	 */
	protected static class RoundedDrawable extends Drawable {

	    protected final float cornerRadius;
	    protected final int margin;

	    protected final RectF mRect = new RectF();
	    protected final BitmapShader bitmapShader;
	    protected final Paint paint;

	    RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
	        this.cornerRadius = cornerRadius;
	        this.margin = margin;

	        // CLAMP repeats the edge pixels wherever the rectangle extends past the bitmap. The
	        // shader is not scaled to the bounds.
	        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

	        paint = new Paint();
	        paint.setAntiAlias(true);
	        paint.setShader(bitmapShader);
	    }

	    @Override
	    protected void onBoundsChange(Rect bounds) {
	        super.onBoundsChange(bounds);
	        // Inset by margin on every side. Bounds of 100x80 with margin 4 give the rectangle (4,
	        // 4, 96, 76).
	        mRect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
	    }

	    @Override
	    public void draw(Canvas canvas) {
	        canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);
	    }

	    @Override
	    public int getOpacity() {
	        // Reported as translucent because the corners and margin are left transparent.
	        return PixelFormat.TRANSLUCENT;
	    }

	    @Override
	    public void setAlpha(int alpha) {
	        paint.setAlpha(alpha);
	    }

	    @Override
	    public void setColorFilter(ColorFilter cf) {
	        paint.setColorFilter(cf);
	    }

	}
}
