// Stand-in for this app's version of XhsEmoticonsKeyboard (sj.keyboard): what XhsEmoticonsKeyBoard tells its
// owner: keyClick when the voice key is tapped (the owner decides whether to switch to voice, see showVoice),
// showAssociate with the text while something is typed, hideAssociate when the input is emptied.
package sj.keyboard.interfaces;

import android.text.Editable;

public interface KeyboardKeyClickListener {
    void keyClick();

    void showAssociate(Editable s);

    void hideAssociate();
}
