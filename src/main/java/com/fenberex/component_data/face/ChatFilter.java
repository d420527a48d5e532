/*
 * Turns bracketed emoticon codes such as "[smile]" in text into image spans. addEmoticonSpans
 * scans a whole Spannable and looks each match up in FaceUtils' name map. It then calls
 * setEmoticonSpan, which draws through the drawable cache shared with FaceConversionUtil. As an
 * EmoticonFilter, filter runs on an EditText's edits: it clears and rebuilds spans from the edit
 * start to the end of the text, at the editor's font height.
 */
package com.fenberex.component_data.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;

import com.sj.emoji.EmojiDisplayListener;
import com.sj.emoji.EmojiSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonSpan;

public class ChatFilter extends EmoticonFilter {
    private int fontHeight = -1;
    /**
     * Matches "[" then one or more characters other than "]" then "]"; in "hi [ok] [x" only "[ok]"
     * matches.
     */
    public static final Pattern EMOTICON_PATTERN = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);

    public static Spannable addEmoticonSpans(Context context, Spannable sp, CharSequence content, int emoticonSize, EmojiDisplayListener emojiDisplayListener) {
        Matcher localMatcher = matchEmoticons(content);
        if (localMatcher != null) {
            while (localMatcher.find()) {
                String emoticons = localMatcher.group();
                String imgName = FaceUtils.getFaceImageNames().get(emoticons);
                // Without a listener, only codes found in the name map get a span. With one, every
                // bracketed match is handed over, even when imgName is null, and the listener
                // decides what to draw.
                if (emojiDisplayListener == null) {
                    if (!TextUtils.isEmpty(imgName)) {
                        setEmoticonSpan(context, sp, imgName, emoticonSize, localMatcher.start(), localMatcher.end());
                    }
                } else {
                    emojiDisplayListener.onEmojiDisplay(context, sp, imgName, emoticonSize, localMatcher.start(), localMatcher.end());
                }
            }
        }
        return sp;
    }

    public static Matcher matchEmoticons(CharSequence content) {
        return EMOTICON_PATTERN.matcher(content);
    }

    public static void setEmoticonSpan(Context context, Spannable sp,
                                       String emoticonName, int emoticonSize, int start,
                                       int end) {
        // Reuses a drawable cached under the image name and loads one through
        // EmoticonFilter.getDrawable only on a miss. The cached instance is shared, so the bounds
        // set below apply to every span already holding it.
        Drawable drawable = FaceConversionUtil.getInstance().getCachedDrawable(emoticonName);
        if (drawable == null) {
            drawable = getDrawable(context, emoticonName);
        }
        if (drawable != null) {
            FaceConversionUtil.getInstance().cacheDrawable(emoticonName, drawable);
            if (emoticonSize == -1) { // full size
                emoticonSize = drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), emoticonSize);
            } else {
                drawable.setBounds(0, 0, emoticonSize, emoticonSize);
            }
            // 创建并设置它的位置
            EmojiSpan span = new EmojiSpan( drawable);
            // INCLUSIVE_EXCLUSIVE means text typed right at the span start joins the span, while
            // text typed right after its end does not.
            sp.setSpan(span, start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private void removeEmoticonSpans(Spannable sp, int start, int end) {
        if(start == end) {
            return;
        }
        EmoticonSpan[] spans = sp.getSpans(start, end, EmoticonSpan.class);
        for (int i = 0; i < spans.length; i++) {
            sp.removeSpan(spans[i]);
        }
    }

    @Override
    public void filter(EditText editText, CharSequence text, int start,
                       int lengthBefore, int lengthAfter) {
        // The font height is measured once, on the first call, and kept for every later edit this
        // instance handles.
        fontHeight = fontHeight == -1 ? EmoticonsKeyboardUtils.getFontHeight(editText) : fontHeight;
        // Clears spans from the edit start to the end of the text, so the rescan below does not
        // stack new spans on old ones.
        removeEmoticonSpans(editText.getText(), start, text.toString().length());
        String content = text.toString().substring(start, text.toString().length());
        Matcher localMatcher = matchEmoticons(content);
        if (localMatcher != null) {
            while (localMatcher.find()) {
                String emoticons = localMatcher.group();
                String imgName = FaceUtils.getFaceImageNames().get(emoticons);
                if (!TextUtils.isEmpty(imgName)) {
                    // Match offsets are relative to the substring, so start is added back: with
                    // start 5, a match at 2..6 is spanned at 7..11.
                    setEmoticonSpan(editText.getContext(), editText.getText(),
                            imgName, fontHeight, localMatcher.start() + start, localMatcher.end() + start);
                }
            }
        }
    }

}
