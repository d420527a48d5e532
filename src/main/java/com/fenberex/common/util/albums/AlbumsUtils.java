package com.fenberex.common.util.albums;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.imagework.GlideRequest;

import android.graphics.drawable.Drawable;

/**
 * Shows a picture from the phone's albums (a file path or a uri) in a view, decoded at the given
 * size and cropped to fill it. A path "R.drawable.name" (the pickers' add cell) names the app's own art.
 */
public final class AlbumsUtils {

    private AlbumsUtils() {
    }

    public static void loadImage(Context context, String path, ImageSize size, ImageView view) {
        loadImage(context, path, size, view, 0);
    }

    /** As above, with the corners rounded by radius pixels (0 = square corners). */
    public static void loadImage(Context context, String path, ImageSize size, ImageView view, int radius) {
        if (context == null || view == null) {
            return;
        }
        int art = path != null && path.startsWith("R.drawable.")
                ? context.getResources().getIdentifier(path.substring("R.drawable.".length()), "drawable", context.getPackageName()) : 0;
        GlideRequest<Drawable> request = art != 0 ? GlideApp.with(context).load(art) : GlideApp.with(context).load(path);
        if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
            request = request.override(size.getWidth(), size.getHeight());
        }
        if (radius > 0) {
            request = request.transforms(new CenterCrop(), new RoundedCorners(radius));
        } else {
            request = request.centerCrop();
        }
        request.into(view);
    }
}
