/*
 * Renders Unicode emoji in an EditText as images. On each edit it clears emoji spans from the edit
 * start to the end of the text and rescans that tail with EmojiDisplay's matcher. Each match gets
 * a span whose image resource is named after the emoji's first code point. Images are sized to the
 * editor's font height, which is measured on the first call.
 */
package com.fenberex.component_data.face;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.widget.EditText;

import com.sj.emoji.EmojiDisplay;
import com.sj.emoji.EmojiSpan;

import java.util.regex.Matcher;

import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class EmojiFilter extends EmoticonFilter {
    private int fontHeight = -1;

    private void removeEmojiSpans(Spannable sp, int start, int end) {
        if(start == end) {
            return;
        }
        EmojiSpan[] spans = sp.getSpans(start, end, EmojiSpan.class);
        for (int i = 0; i < spans.length; i++) {
            sp.removeSpan(spans[i]);
        }
    }

    @Override
    public void filter(EditText editText, CharSequence text, int start,
                       int lengthBefore, int lengthAfter) {
        fontHeight = fontHeight == -1 ? EmoticonsKeyboardUtils.getFontHeight(editText) : fontHeight;
        removeEmojiSpans(editText.getText(), start, text.toString().length());
        String content = text.toString().substring(start, text.toString().length());
        Matcher localMatcher = EmojiDisplay.getMatcher(content);
        if (localMatcher != null) {
            while (localMatcher.find()) {
                String emojilStr = localMatcher.group();
                // Only the first code point is used, in lowercase hex, so U+1F600 becomes "1f600"
                // and the resource name "emoji_0x1f600". A match with no such resource gets no
                // span.
                String emojiUnicode = Integer.toHexString(Character.codePointAt(emojilStr, 0));
                Drawable drawable = getDrawable(editText.getContext(), "emoji_0x" + emojiUnicode);
                if (drawable != null) {
                    int itemHeight;
                    int itemWidth;
                    // Intrinsic size is used only when the measured font height itself came back
                    // as -1.
                    if (fontHeight == -1) {
                        itemHeight = drawable.getIntrinsicHeight();
                        itemWidth = drawable.getIntrinsicWidth();
                    } else {
                        itemHeight = fontHeight;
                        itemWidth = fontHeight;
                    }
                    drawable.setBounds(0, 0, itemHeight, itemWidth);
                    EmojiSpan span = new EmojiSpan(drawable);
                    // Offsets are shifted by start because matching ran on the substring that
                    // begins at start.
                    editText.getText().setSpan(span, localMatcher.start() + start, localMatcher.end() + start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

}
