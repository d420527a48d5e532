/*
 * Decodes image files with size-bounded sampling, corrects orientation from the EXIF tag,
 * rescales, and writes the result as JPEG. decodeRotatedBitmap chains getExifRotation,
 * decodeSampledBitmap, rotateBitmap and scaleBitmap to return a bitmap exactly REQ_WIDTH wide.
 * rotateImageFileIfNeeded uses the same rotation to write a corrected copy into the app temp
 * directory. rotateBitmap recycles its input whenever it returns a different bitmap.
 */
package com.fenberex.common.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.fenberex.common.util.file.FenbeRexSDCardUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * Rotate an image by the given angle.
	 * 
	 * @return The resulted Bitmap after manipulation
	 */
	public static Bitmap rotateBitmap(int orientation, Bitmap src) {
		// On OutOfMemoryError the unrotated source is returned. The source is recycled only when a
		// distinct rotated bitmap was made, so a returned bitmap is never recycled.
		Matrix matrix = new Matrix();
		matrix.postRotate(orientation);
		Bitmap target = null;
		try {
			target = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
					src.getHeight(), matrix, true);
		} catch (java.lang.OutOfMemoryError e) {
		}
		if (target == null) {
			target = src;
		}
		// recycle if needed
		if (src != target) {
			src.recycle();
		}
		return target;
	}

	/**
	 * Scale an image by the given factor.
	 *
	 * @return The resulted Bitmap after scale
	 */
	public static Bitmap scaleBitmap(Bitmap src, float angle) {
		Matrix matrix = new Matrix();
		// The argument is a uniform scale factor applied to both axes; the source is not recycled.
		matrix.postScale(angle, angle);
		Bitmap target = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		return target;
	}

	public static Bitmap decodeScaledBitmap(String filePath) throws IOException {

		File image = new File(filePath);
		if(!image.exists()){
			return null;
		}
		BitmapFactory.Options opt1 = new BitmapFactory.Options();
		opt1.inJustDecodeBounds = true;
		FileInputStream in = new FileInputStream(image);
		BitmapFactory.decodeStream(in, null, opt1);
		in.close();
		int scale = 1;
		// Chooses a power-of-two sample so the longer side lands near 600: the exponent is
		// round(log2(maxSide/600)). For example, 2400 gives 2, so the sample is 4 and the result
		// is 600; 1000 gives 0.74, rounded to 1, so the sample is 2 and the result is 500.
		if (opt1.outHeight > 600 || opt1.outWidth > 600) {
			scale = (int) Math.pow(
					2,
					(int) Math.round(Math.log(600
							/ (double) Math.max(opt1.outHeight, opt1.outWidth))
							/ Math.log(0.5)));
		}
		BitmapFactory.Options opt2 = new BitmapFactory.Options();
		opt2.inSampleSize = scale;
		in = new FileInputStream(image);
		Bitmap bm = BitmapFactory.decodeStream(in, null, opt2);
		in.close();
		return bm;
	}

	//对图片按照宽度的尺寸进行压缩
	public static Bitmap decodeBitmapByWidth(String srcPath, float width, float height){
		BitmapFactory.Options opt1 = new BitmapFactory.Options();
		opt1.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opt1);
		opt1.inJustDecodeBounds = false;

		int w = opt1.outWidth; // 得到图片的宽，高
		int h = opt1.outHeight;
        int sampleSize = 1;
		if(w > width) {
			// For example, a 3000-wide image with width 1080 gives ceil(2.78) = 3, so the decoded
			// width is about 1000.
			sampleSize = (int) Math.ceil(opt1.outWidth / width);
		}
		opt1.inSampleSize = sampleSize <= 0 ? 1 :  sampleSize;
		bitmap = BitmapFactory.decodeFile(srcPath, opt1);

		return bitmap;
	}


	public static Bitmap decodeRotatedBitmap(String srcPath, int REQ_WIDTH, int REQ_HEIGHT) {
		int orientation = getExifRotation(srcPath);

		Bitmap bitmapOriginal = decodeSampledBitmap(srcPath, REQ_WIDTH, REQ_HEIGHT);
		if (bitmapOriginal == null) {
			return null;
		}
		Bitmap bitmap = rotateBitmap(orientation, bitmapOriginal);

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Scaling both axes by REQ_WIDTH/width keeps the aspect ratio. A 90 or 270 degree rotation
		// has already swapped width and height before this check.
		if (width != REQ_WIDTH) {
			Bitmap resizedBitmap = scaleBitmap(bitmap, REQ_WIDTH / (width*1f));
			bitmap.recycle();

			return resizedBitmap;
		}
		return bitmap;
	}


	//将bitmap保存到本地，返回file对象
	public static File saveBitmapToFile(Bitmap bitmap, String path){
		File file = new File(path);
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			try {
				// Quality is 100. An IOException is only printed and the File is still returned,
				// so its existence is not a guarantee.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} finally {
				bos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}


	public static Bitmap decodeSampledBitmap(String srcPath, int REQ_WIDTH, int REQ_HEIGHT) {

		BitmapFactory.Options opt1 = new BitmapFactory.Options();
		opt1.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opt1);

		int w = opt1.outWidth; // 得到图片的宽，高
		int h = opt1.outHeight;
		opt1.inSampleSize = 1;
		// Landscape samples by width, and portrait or square by height. Integer division floors,
		// so 3000 wide with REQ_WIDTH 1080 gives 2 and a 1500-wide result, larger than requested.
		if (w > h) {
			//根据宽度进行比例压缩
			if (w > REQ_WIDTH) {
				opt1.inSampleSize = w / REQ_WIDTH;
			}
		}else{
			if (h > REQ_HEIGHT) {
				opt1.inSampleSize = h / REQ_HEIGHT;
			}
		}
		opt1.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(srcPath, opt1);
	}


    public static String rotateImageFileIfNeeded(String srcPath) {
		int orientation = getExifRotation(srcPath);
		// Zero covers both no rotation and no readable EXIF; the original path comes back and
		// nothing is written.
		if(orientation == 0){//不需要旋转，直接返回
			return srcPath;
		}

		Bitmap bitmapOriginal=BitmapFactory.decodeFile(srcPath);
		if(bitmapOriginal == null){
			// An undecodable file gives null here, unlike the no-rotation case.
			return null;
		}
		Bitmap bitmap = BitmapUtils.rotateBitmap(orientation, bitmapOriginal);

		//save rotated bitmap to file
		String path = FenbeRexSDCardUtil.getTempDir()+ File.separator + System.currentTimeMillis()+".jpg";
		BitmapUtils.saveBitmapToFile(bitmap, path);

		return path;
	}


    public static int getExifRotation(String srcPath) {
        int orientation = 0;

        // find out if we need to rotate the image
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(srcPath);
            int exifRotation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotations map to degrees; mirrored orientations, unknown values
            // and read failures all give 0.
            switch (exifRotation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;

                default:
                    orientation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return orientation;
    }

}
