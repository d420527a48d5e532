// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): shows the emoji characters of a text as the app's emoji
// pictures (drawables named emoji_0x<code point>), where the app has them.
package sj.keyboard.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;

import com.sj.emoji.EmojiSpan;

import java.util.regex.Matcher;

import sj.keyboard.interfaces.EmoticonFilter;

public class EmojiDisplay {

    /** Puts a picture span on each emoji with a picture; fontSize is the picture's side in pixels. */
    public static Spannable filterFromResource(Context context, Spannable spannable, int fontSize) {
        if (spannable == null) {
            return null;
        }
        Matcher matcher = com.sj.emoji.EmojiDisplay.getMatcher(spannable);
        while (matcher.find()) {
            String hex = Integer.toHexString(Character.codePointAt(matcher.group(), 0));
            Drawable drawable = EmoticonFilter.getDrawable(context, "emoji_0x" + hex);
            if (drawable != null) {
                int size = fontSize > 0 ? fontSize : drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new EmojiSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
