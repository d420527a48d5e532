package com.fenberex.common.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The day a photo was taken, as shown on it ("yyyy-MM-dd").
 */
public class GeneralUtils {

    private static final String SHOWN = "yyyy-MM-dd";

    /** From the EXIF DateTime text ("yyyy:MM:dd HH:mm:ss"); unreadable text is returned as is. */
    public static String parseExifDate(String exifDateTime) {
        return reformat(exifDateTime, "yyyy:MM:dd HH:mm:ss");
    }

    /** From "yyyyMMddHHmmss"; unreadable text is returned as is. */
    public static String formatDate(String compactDateTime) {
        return reformat(compactDateTime, "yyyyMMddHHmmss");
    }

    private static String reformat(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
            return new SimpleDateFormat(SHOWN, Locale.US).format(date);
        } catch (ParseException e) {
            return text;
        }
    }
}
