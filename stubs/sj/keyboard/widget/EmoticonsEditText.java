// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): an EditText that runs its EmoticonFilters over each change,
// so emoticon text becomes pictures, and reports its size changes.
package sj.keyboard.widget;

import android.content.Context;
import android.widget.EditText;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.EmoticonFilter;

public class EmoticonsEditText extends EditText {

    private List<EmoticonFilter> mFilterList;
    private OnSizeChangedListener onSizeChangedListener;

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEmoticonFilter(EmoticonFilter emoticonFilter) {
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        }
        mFilterList.add(emoticonFilter);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.onSizeChangedListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the TextView constructor too, before this class's fields are set.
        if (mFilterList != null) {
            for (EmoticonFilter filter : mFilterList) {
                filter.filter(this, text, start, lengthBefore, lengthAfter);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
