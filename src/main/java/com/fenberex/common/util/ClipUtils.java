/*
 * Puts the trimmed text on the system clipboard as a plain-text clip with no label; a null text
 * throws on trim.
 */
package com.fenberex.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipUtils {

    public static void copyToClipboard(String text, Context mContext) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text.trim());
        clipboard.setPrimaryClip(clip);
    }

}
