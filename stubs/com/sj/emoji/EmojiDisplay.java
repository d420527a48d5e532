// Stand-in for XhsEmoticonsKeyboard (com.sj.emoji): finds the emoji characters in a text.
package com.sj.emoji;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiDisplay {

    /** One emoji: a pictograph, symbol or flag code point, with an optional variation selector. */
    public static final Pattern EMOJI_RANGE = Pattern.compile(
            "(?:[\\x{1F300}-\\x{1FAFF}]|[\\x{1F1E6}-\\x{1F1FF}]{2}|[\\x{2600}-\\x{27BF}]|[\\x{2B00}-\\x{2BFF}])\\x{FE0F}?");

    public static Matcher getMatcher(CharSequence matchStr) {
        return EMOJI_RANGE.matcher(matchStr);
    }
}
