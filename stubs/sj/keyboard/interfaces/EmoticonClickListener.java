// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): told when an emoticon cell (or the delete cell) is tapped.
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {
    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
