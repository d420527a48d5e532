// Stand-in for this app's version of XhsEmoticonsKeyboard (sj.keyboard): what XhsEmoticonsKeyBoard tells its
// owner: keyClick when the voice key is tapped (the owner decides whether to switch to voice, see showVoice),
// showAssociate with the text while something is typed, hideAssociate when the input is emptied,
// chatEditextClick when the text field is tapped (an owner that does not care need not implement it).
package sj.keyboard.interfaces;

import android.text.Editable;
import android.view.View;

public interface KeyboardKeyClickListener {
    void keyClick();

    void showAssociate(Editable s);

    void hideAssociate();

    default void chatEditextClick(View view) {
    }
}
