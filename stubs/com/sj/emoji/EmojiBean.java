// Stand-in for XhsEmoticonsKeyboard (com.sj.emoji): one emoji: its character and its picture (0: none).
package com.sj.emoji;

public class EmojiBean {
    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }

    public EmojiBean(int icon, int codePoint) {
        this(icon, new String(Character.toChars(codePoint)));
    }
}
