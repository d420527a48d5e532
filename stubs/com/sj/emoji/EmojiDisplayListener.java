// Stand-in for XhsEmoticonsKeyboard (com.sj.emoji): shows one emoji (or emoticon) found in a text.
package com.sj.emoji;

import android.content.Context;
import android.text.Spannable;

public interface EmojiDisplayListener {
    void onEmojiDisplay(Context context, Spannable spannable, String emojiHex, int fontSize, int start, int end);
}
