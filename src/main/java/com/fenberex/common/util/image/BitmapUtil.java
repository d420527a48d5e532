/*
 * Captures and scales screenshots, crops bitmaps to a ratio, and turns photos on disk into
 * size-capped JPEG bytes. compressImageFile decodes a path with a size-based inSampleSize, reads
 * the EXIF date, and rotates by the EXIF degree. It then hands the bitmap to compressBitmap, which
 * can stamp the date and lowers JPEG quality until the bytes fit within 1536000.
 * saveCompressedImage and copyImageToSytmp write those bytes to disk, and loadCompressedBitmap
 * decodes for display using calculateInSampleSize. compressBitmap always recycles its input and
 * cropCenter does so on request, so callers must keep only the returned bitmap.
 */
package com.fenberex.common.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.util.date.GeneralUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtil {

	/**
	 * 计算缩放比例
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Rounds n up to a power of two while it is at most 8, and above that up to a multiple of
		// 8. For example, n = 5 gives 1, 2, 4, 8 and so 8; n = 11 gives (11 + 7) / 8 * 8 = 16; n
		// of 1 or less gives 1.
		int n = computeSampleSize(options, reqWidth, reqHeight);
		if (n <= 8) {
			int sampleSize = 1;
			while (sampleSize < n) {
				sampleSize <<= 1;
			}
			return sampleSize;
		} else {
			return (n + 7) / 8 * 8;
		}
	}

	/**
	 * 计算缩放比例
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		// reqHeight acts as a pixel-count bound through sqrt(w*h/reqHeight). reqWidth bounds the
		// shorter side, since both dimensions are divided by it. A value of -1 disables either
		// bound.
		int width = options.outWidth;
		int height = options.outHeight;

		int initialSize;
		if (reqHeight == -1) {
			initialSize = 1;
		} else {
			// Example with 4000x3000 and (1024, 1536000): sqrt(12000000/1536000) = 2.795, so
			// initialSize is 3. maxSize is floor(min(3.906, 2.929)) = 2, which is below 3, so 3 is
			// returned and calculateInSampleSize turns it into 4.
			initialSize = (int) Math.ceil(Math.sqrt((double) width * height
					/ (double) reqHeight));
		}

		int maxSize;
		if (reqWidth == -1) {
			maxSize = 128;
		} else {
			maxSize = (int) Math.min(Math.floor((double) width
					/ (double) reqWidth),
					Math.floor((double) height / (double) reqWidth));
		}
		if (maxSize < initialSize) {
			return initialSize;
		}

		// Reached only when maxSize is at least initialSize; if reqWidth is set, the width-based
		// value wins.
		if (reqHeight == -1 && reqWidth == -1) {
			return 1;
		} else if (reqWidth == -1) {
			return initialSize;
		} else {
			return maxSize;
		}
	}

	/**
	 * 截取屏幕
	 */
	public static Bitmap captureScreen(Activity activity) {
		// 获取指定Activity的截屏
        // 获取windows中最顶层的view
        View view = activity.getWindow().getDecorView();
        // The decor view's drawing cache provides the pixels; it is destroyed and disabled again
        // after the copy.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        int w = width;
        // The crop starts 51dp below the status bar, which is the top of the visible frame.
        int top = statusBarHeight+SystemUtils.dpToPx(activity.getBaseContext(),51);
        int h = height - top;
        // On displays taller than 1000px the crop height is fixed at 870px. For example, a
        // 1920px-high display gives 870, while an 800px display with top = 100 gives 700.
        if (height > 1000) {
            h = 870;
        }

        // 从状态栏下方再偏移51dp开始截取
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, top, w, h);

        // 销毁缓存信息
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);

        return bmp;
	}
	
	/**
	 * 取屏幕截图并缩放
	 */
	public static Bitmap captureScaledScreen(Activity activity){
		Bitmap bmp = captureScreen(activity);
		// Width and height are scaled separately, so the result is always 500x400 whatever the
		// screen's aspect ratio.
		return scaleBitmap(bmp, 500, 400);
	}

	/**
	 * 读取图片，并做适当缩小和旋转
	 */
	public static Bitmap loadCompressedBitmap(Context context, String strFilePath, boolean pickQualityFlag) {
		Bitmap bitmap = null;
		// Only paths starting with "http:" or "https:" are swapped for the locally cached file.
		if(strFilePath.startsWith("http:") || strFilePath.startsWith("https:")){
			strFilePath = ImageWorkUtils.getCachedFilePath(context, strFilePath);
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;		
			// A bounds-only decode returns null and just fills outWidth and outHeight.
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(strFilePath, options);
			options.inJustDecodeBounds = false;
			// Computes a 1080-wide size that keeps the aspect ratio. For example, 4000x3000 gives
			// 1080x810, and 3000x4000 gives 1080x1440.
			if (options.outWidth >= options.outHeight) {
				float scancel = options.outWidth * 1.0f/ options.outHeight;
				options.outWidth = 1080;
				options.outHeight = (int) (options.outWidth /scancel);
			} else if (options.outWidth < options.outHeight) {
				float scancel = options.outHeight * 1.0f/  options.outWidth;
				options.outWidth = 1080;
				options.outHeight = (int) (options.outWidth* scancel);
			}
			File tempFile = new File(strFilePath);
			FileInputStream tempIs = new FileInputStream(tempFile);
			BitmapFactory.decodeFileDescriptor(tempIs.getFD(), null, options);
			// Uses a 1024 width bound and 1536000 as the pixel-count bound, as traced in
			// computeSampleSize.
			options.inSampleSize = calculateInSampleSize(options, 1024, 1536000);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeStream(tempIs, null, options);
			tempIs.close();
			int degree = ImageUtils.getExifDegree(strFilePath);
			bitmap = ImageUtils.rotateBitmap(degree, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * 中心点图片裁剪
	 */
	public static Bitmap cropCenter(Bitmap bitmap, int newWidth, int newHeight,
			boolean isRecycled) {
		if (bitmap == null) {
			return null;
		}
		
		int w = bitmap.getWidth(); // 得到图片的宽，高
		int h = bitmap.getHeight();

		int retX = 0;
		int retY = 0;
		int nw = 0;
		int nh = 0;

		// Landscape: nh is the crop height that gives newWidth:newHeight at full width. If the
		// image is taller than that, the crop is vertically centred; otherwise the full height is
		// kept and the width is trimmed. For example, 1000x500 with 4:3 gives nh = 750 > 500, so
		// nw = 666 and retX = 167.
		if (w > h) {
			// 按比例拉升高度
			nh = newHeight * w / newWidth;
			if (h > nh) {
				nw = w;
				retY = (h - nh) / 2;
			} else {
				// 按比例拉升宽度
				nw = newWidth * h / newHeight;
				nh = h;
				retX = (w - nw) / 2;
			}
		} else {
			// 竖图按宽高互换的比例裁剪
			nw = newHeight * h / newWidth;
			if (w > nw) {
				nh = h;
				retX = (w - nw) / 2;
			} else {// 按比例拉升高度
				nh = newWidth * w / newHeight;
				nw = w;
				retY = (h - nh) / 2;
			}
		}
		Bitmap b = Bitmap.createBitmap(bitmap, retX, retY, nw, nh, null, false);
		// The source is recycled only when asked, and only if createBitmap returned a new object;
		// it can hand back the source itself.
		if (isRecycled && bitmap != null && (!bitmap.equals(b))
				&& (!bitmap.isRecycled())) {
			bitmap.recycle();
		}
		return b;
	}
	
	/** A centred crop to the ratio newWidth:newHeight (swapped for upright images), as {@link #cropCenter}. */
	public static Bitmap cropToRatio(Bitmap bitmap, int newWidth, int newHeight, boolean isRecycled) {
		return cropCenter(bitmap, newWidth, newHeight, isRecycled);
	}

	/**
	 * 图片缩放
	 */
	public static Bitmap scaleBitmap(Bitmap bmp, final int newWidth,
			final int newHeight) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		// Independent x and y factors make the output exactly newWidth x newHeight, so the aspect
		// ratio is not kept.
		float scaleWidth = ((float) newWidth) / w;
		float scaleHeight = ((float) newHeight) / h;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
	}
	
	public static ByteArrayOutputStream compressBitmap(Bitmap bitmap,String date,boolean drawDate,String srcPath) {
		if (bitmap != null) {
			try {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				// 在图片上绘制拍摄日期
				if (drawDate) {
					// Draws the bitmap on a white ARGB_8888 copy, then adds red bold 30px text
					// centred horizontally at 90% of the height. The original is recycled and
					// replaced by the copy.
					int w = bitmap.getWidth(), h = bitmap.getHeight();
					String str = "拍摄于:"+date;
					Bitmap newb = Bitmap.createBitmap(w, h,Bitmap.Config.ARGB_8888);
					Canvas cv = new Canvas(newb); 
					cv.drawColor(Color.WHITE);
					Paint p = new Paint();
					String fontFamily ="宋体";
					Typeface font = Typeface.create(fontFamily, Typeface.BOLD);
					p.setColor(Color.RED);
					p.setTypeface(font);
					p.setTextSize(30);
					cv.drawBitmap(bitmap, 0, 0, p);
					cv.drawText(str, bitmap.getWidth()/2-( p.measureText(str)/2), bitmap.getHeight()*9/10, p);
					cv.save(Canvas.ALL_SAVE_FLAG);
					cv.restore();
					bitmap.recycle();
					bitmap = newb;
				}
				int newQuality = 100;
				bitmap.compress(Bitmap.CompressFormat.JPEG, newQuality, b);
				// The first pass encodes at quality 100. While the output exceeds 1536000 bytes,
				// each pass re-encodes at the current quality and then lowers it by 5, so the
				// qualities run 100, 100, 95, 90 and so on.
				while (b.toByteArray().length > 1536000) {
					b.reset();
					bitmap.compress(Bitmap.CompressFormat.JPEG, newQuality, b);
					newQuality -= 5;
				}
				// The bitmap passed in, or the date-stamped copy, is recycled here, so it cannot
				// be used after this call.
				bitmap.recycle();// 自由选择是否进行回收
				System.gc();// 建议系统回收bitmap
				return b;
			} catch (Exception e) {
				CrashReport.postCatchedException(new Exception(
						"BitmapUtils 276 line compressImage error", e));
			}
		}
		return null;
	}
	
	/**
	 * 根据图片路径生成压缩后的图片数据
	 */
	public static ByteArrayOutputStream compressImageFile(String filePath,
			boolean drawDate) {
		Bitmap bitmap = null;
		String exifDate = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			options.inJustDecodeBounds = false;
			int outWidth = options.outWidth;
			int outHeight = options.outHeight;
			int inSampleSize = 1;
			// Sample factor from the original size. Landscape or square at least 1080 wide uses
			// floor(w/1080). Portrait over 2000 tall uses h/2000. Portrait 1081 to 2000 tall uses
			// floor(h/1080). For example, 4000x3000 gives 3, 3000x4000 gives 2, and 1000x1500
			// gives 1.
			if (options.outWidth >= options.outHeight) {
				if (options.outWidth >= 1080) {
					inSampleSize = (int) (options.outWidth / 1080f);
					options.outWidth = 1080;
					options.outHeight = options.outHeight / inSampleSize;
				}
			} else if (options.outWidth < options.outHeight) {
				if (options.outHeight > 2000) {
					inSampleSize = options.outHeight / 2000;
					options.outHeight = 2000;
					options.outWidth = options.outWidth / inSampleSize;
					
				} else if (options.outHeight > 1080) {
					inSampleSize = (int) (options.outHeight / 1080f);
					options.outHeight = 1080;
					options.outWidth = options.outWidth / inSampleSize;
				}
			}
			// A zero factor is raised to 1.
			inSampleSize = inSampleSize > 0 ? inSampleSize : 1;

			File tempFile = new File(filePath);
			FileInputStream tempIs = new FileInputStream(tempFile);
			BitmapFactory.decodeFileDescriptor(tempIs.getFD(), null, options);
			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeStream(tempIs, null, options);
			tempIs.close();

			System.err.println("getImageByPath===="+"width===="+outWidth+"  "+options.outWidth+"======height=="+outHeight+" "+options.outHeight+"============"+inSampleSize+"===========compute==");

			ExifInterface exifInterface = new ExifInterface(filePath);
			String date = exifInterface.getAttribute("DateTime");
			// Uses the EXIF DateTime if there is one; otherwise it uses the file's last-modified
			// time, formatted as yyyyMMddHHmmss, and passes it through GeneralUtils.formatDate.
			if (date != null && !"".equals(date)) {
				exifDate = GeneralUtils.parseExifDate(date);
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				File imgFile = new File(filePath);
				exifDate = sdf.format(new Date(imgFile.lastModified()));
				exifDate = GeneralUtils.formatDate(exifDate);
			}
			// 查看图片是否需要旋转，若需要旋转，则旋转图片
			int degree = ImageUtils.getExifDegree(filePath);
			// The bitmap that gets compressed comes from this fresh decode of the path, rotated by
			// the EXIF degree.
			Bitmap bit = BitmapFactory.decodeFile(filePath, options);
			bitmap = ImageUtils.rotateBitmap(degree, bit);
		} catch (Exception e) {
			// Any exception is reported to the crash service and gives null.
			CrashReport.postCatchedException(new Exception(
					"BitmapUtils 119 line getImageByPath error"));
			CrashReport.postCatchedException(new Exception(e));
			return null;
		}

		if (bitmap == null) {
			return null;
		}
		return compressBitmap(bitmap, exifDate,drawDate, filePath);
	}
	public static InputStream bitmapToInputStream(Bitmap b,int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument does not change the bytes; the whole image is
		// held in memory.
		b.compress(Bitmap.CompressFormat.PNG, quality , baos);
		InputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
		return inputStream;
	}
	

	/**
	 * 压缩图片并保存到指定路径，失败时返回原路径
	 */
	public static String saveCompressedImage(String srcPath, String srcPathTmp) {
		try {
			// mkdir creates one level only, directly under the external storage root.
			File nekkoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/sytmp");
			if (!nekkoFile.exists()) {
				nekkoFile.mkdir();
			}
			File nekkoFile2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/sypaster");
            if (!nekkoFile2.exists()) {
                nekkoFile2.mkdir();
            }
			// If compressImageFile returns null, the dereference throws and the catch below
			// returns srcPath.
			byte[] data = compressImageFile(srcPath, false).toByteArray();
			File tempFile = new File(srcPathTmp);
			FileOutputStream tempoutStream = new FileOutputStream(tempFile);
			try {
				tempoutStream.write(data);
				tempoutStream.flush();
			} finally {
				tempoutStream.close();
			}
			// On success the caller gets srcPathTmp, and on any failure it gets srcPath back, so
			// the result always names a readable image path.
			return srcPathTmp;
		} catch (Exception e) {
			CrashReport.postCatchedException(new Exception(
					"BitmapUtils 316 getCompressImageNew is error"));
			CrashReport.postCatchedException(e);
			return srcPath;
		}
	}
	
	/**
	 * 供编辑图片页面使用，压缩图片后保存到sytmp目录
	 */
	public static void copyImageToSytmp(String newPath){
		try {
			File nekkoFile = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/sytmp");
			if (!nekkoFile.exists()) {
				nekkoFile.mkdir();
			}

			// Keeps newPath's file name, so the copy overwrites any earlier copy with that name in
			// sytmp.
			File tempFile = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/sytmp/"
					+ newPath.substring(newPath.lastIndexOf("/"), newPath.length()));
			byte[] data = compressImageFile(newPath, false).toByteArray();
			FileOutputStream tempoutStream = new FileOutputStream(tempFile);
			try {
				tempoutStream.write(data);
				tempoutStream.flush();
			} finally {
				tempoutStream.close();
			}
		} catch (Exception e) {
			// Failures are only printed, and the caller gets no signal.
			e.printStackTrace();
		}
	}
}
