// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): turns emoticon text typed into an EmoticonsEditText into
// pictures; getDrawable finds a picture among the app's drawables or mipmaps by name.
package sj.keyboard.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

public abstract class EmoticonFilter {

    /** Called after the text changed: text is the whole new text, start where the change begins. */
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);

    /** The drawable (or mipmap) of the app with this name, or null. */
    public static Drawable getDrawable(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
