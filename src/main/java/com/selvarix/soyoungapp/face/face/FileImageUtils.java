/*
 * Turns images into one-byte-per-pixel grayscale arrays and reports their width and height,
 * working either on a Bitmap in memory or on a file read whole and decoded with BitmapFactory.
 * Both grayscale methods use the same weighted sum, and the file-based ones start from
 * readFileBytes.
 */
package com.selvarix.soyoungapp.face.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;

public class FileImageUtils {
  public static byte[] toGrayscale(Bitmap bmpOriginal) {
    int width, height;
    height = bmpOriginal.getHeight();
    width = bmpOriginal.getWidth();

    int[] data = new int[height * width];
    bmpOriginal.getPixels(data, 0, width, 0, 0, width, height);
    byte[] retData = new byte[width * height];
    for (int i = 0; i < height; i++)
      for (int j = 0; j < width; j++) {
        int grey = data[width * i + j];

        // Alpha is ignored; e.g. pixel 0xFF336699 gives red 51, green 102, blue 153, and 51*0.3 +
        // 102*0.59 + 153*0.11 = 92.31 truncates to 92.
        int red = ((grey & 0x00FF0000) >> 16);
        int green = ((grey & 0x0000FF00) >> 8);
        int blue = (grey & 0x000000FF);
        grey = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);

        // Results above 127 wrap to negative byte values but keep the same eight bits.
        retData[width * i + j] = (byte) grey;
      }
    return retData;
  }

  public static byte[] readFileBytes(String imageFile) {
    FileInputStream fis = null;
    byte[] bytes;
    try {
      fis = new FileInputStream(imageFile);
      // The buffer is sized by available() and filled by one read; any exception prints a stack
      // trace and yields null.
      bytes = new byte[fis.available()];
      fis.read(bytes);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return bytes;
  }

  public static byte[] decodeGrayscale(String filePath){
    byte[] bytes = readFileBytes(filePath);
    BitmapFactory.Options options = new BitmapFactory.Options();
    // A missing or unreadable file makes bytes null, and bytes.length then throws
    // NullPointerException.
    Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    int width, height;
    height = bmp.getHeight();
    width = bmp.getWidth();
    int[] data = new int[height * width];
    bmp.getPixels(data, 0, width, 0, 0, width, height);
    byte[] retData = new byte[width * height];
    for ( int i = 0; i < height; i++)
      for (int j = 0 ; j < width; j++){
        int grey = data[ width * i + j];

        int red = ((grey & 0x00FF0000) >> 16);
        int green = ((grey & 0x0000FF00) >> 8);
        int blue = (grey & 0x000000FF);

        grey = (int) ((float) red * 0.3 + (float)green * 0.59 + (float)blue * 0.11);

        retData[width * i + j] = (byte) grey;
      }
    return retData;
  }

  public static int[] getBitmapSize(Bitmap bitmap) {
    int[] size = new int[2];

    size[0] = bitmap.getWidth();
    size[1] = bitmap.getHeight();

    return size;
  }


  public static int[] getImageSize(String filePath){
    byte[] bytes = readFileBytes(filePath);
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Decodes the whole image only to read its width and height, returned as [width, height].
    Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    int[] size = new int[2];

    size[0] = bmp.getWidth();
    size[1] = bmp.getHeight();

    return size;
  }
}
