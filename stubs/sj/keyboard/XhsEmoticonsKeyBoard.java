// Stand-in for this app's version of XhsEmoticonsKeyboard (sj.keyboard): a chat input bar: a voice/text switch,
// the text field (or a press-to-talk button in voice mode), an emoticon key, and a "+" key that gives way to a
// send button once there is text; under the bar a panel shows either the emoticons or the views given with
// addFuncView. The owner hears of the voice key (keyClick), of typing (showAssociate / hideAssociate) and of a
// tap on the text field (chatEditextClick).
package sj.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.interfaces.KeyboardKeyClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;

public class XhsEmoticonsKeyBoard extends LinearLayout {

    private final LinearLayout mBar;
    private final TextView mBtnVoiceOrText;
    private final EmoticonsEditText mEtChat;
    private final Button mBtnVoice;
    private final TextView mBtnFace;
    private final TextView mBtnMultimedia;
    private final Button mBtnSend;
    private final FrameLayout mFuncLayout;
    private final EmoticonsKeyBoardLayout mEmoticonsLayout;
    private final FrameLayout mAppsLayout;
    private KeyboardKeyClickListener mKeyboardKeyClickListener;

    public XhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (6 * density);

        mBar = new LinearLayout(context);
        mBar.setOrientation(HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setPadding(pad, pad, pad, pad);
        mBar.setBackgroundColor(0xfff7f7f7);
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mBtnVoiceOrText = key(context, "语音");
        mBar.addView(mBtnVoiceOrText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        FrameLayout center = new FrameLayout(context);
        mEtChat = new EmoticonsEditText(context);
        mEtChat.setMaxLines(4);
        mEtChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        center.addView(mEtChat, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBtnVoice = new Button(context);
        mBtnVoice.setText("按住 说话");
        mBtnVoice.setVisibility(GONE);
        center.addView(mBtnVoice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutParams lpCenter = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        lpCenter.leftMargin = lpCenter.rightMargin = pad;
        mBar.addView(center, lpCenter);

        mBtnFace = key(context, "表情");
        mBar.addView(mBtnFace, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mBtnMultimedia = key(context, "+");
        mBar.addView(mBtnMultimedia, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mBtnSend = new Button(context);
        mBtnSend.setText("发送");
        mBtnSend.setVisibility(GONE);
        mBar.addView(mBtnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mFuncLayout = new FrameLayout(context);
        mFuncLayout.setVisibility(GONE);
        addView(mFuncLayout, new LayoutParams(LayoutParams.MATCH_PARENT, EmoticonsKeyboardUtils.getDefKeyboardHeight(context)));
        mEmoticonsLayout = new EmoticonsKeyBoardLayout(context);
        mEmoticonsLayout.setVisibility(GONE);
        mFuncLayout.addView(mEmoticonsLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAppsLayout = new FrameLayout(context);
        mAppsLayout.setVisibility(GONE);
        mFuncLayout.addView(mAppsLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBtnVoiceOrText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtChat.getVisibility() == VISIBLE) {
                    // The owner checks its permissions and then calls showVoice.
                    if (mKeyboardKeyClickListener != null) {
                        mKeyboardKeyClickListener.keyClick();
                    } else {
                        showVoice();
                    }
                } else {
                    showText();
                    EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
                }
            }
        });
        mBtnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFunc(mEmoticonsLayout);
            }
        });
        mBtnMultimedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFunc(mAppsLayout);
            }
        });
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                hideFunc();
                if (event.getAction() == android.view.MotionEvent.ACTION_UP && mKeyboardKeyClickListener != null) {
                    mKeyboardKeyClickListener.chatEditextClick(v);
                }
                return false;
            }
        });
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = TextUtils.isEmpty(s);
                mBtnSend.setVisibility(empty ? GONE : VISIBLE);
                mBtnMultimedia.setVisibility(empty ? VISIBLE : GONE);
                if (mKeyboardKeyClickListener != null) {
                    if (empty) {
                        mKeyboardKeyClickListener.hideAssociate();
                    } else {
                        mKeyboardKeyClickListener.showAssociate(s);
                    }
                }
            }
        });
    }

    private static TextView key(Context context, String text) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        key.setTextColor(0xff555555);
        key.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        key.setPadding(pad, pad, pad, pad);
        return key;
    }

    private void toggleFunc(View panel) {
        if (mFuncLayout.getVisibility() == VISIBLE && panel.getVisibility() == VISIBLE) {
            hideFunc();
            EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
            return;
        }
        showText();
        EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
        mEmoticonsLayout.setVisibility(panel == mEmoticonsLayout ? VISIBLE : GONE);
        mAppsLayout.setVisibility(panel == mAppsLayout ? VISIBLE : GONE);
        mFuncLayout.setVisibility(VISIBLE);
    }

    private void hideFunc() {
        mFuncLayout.setVisibility(GONE);
        mEmoticonsLayout.setVisibility(GONE);
        mAppsLayout.setVisibility(GONE);
    }

    private void showText() {
        mEtChat.setVisibility(VISIBLE);
        mBtnVoice.setVisibility(GONE);
        mBtnVoiceOrText.setText("语音");
    }

    /** The emoticon pages of the emoticon panel. */
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        mEmoticonsLayout.setAdapter(pageSetAdapter);
    }

    /** A view for the panel that the "+" key opens. */
    public void addFuncView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mAppsLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setKeyboardKeyClickListener(KeyboardKeyClickListener listener) {
        mKeyboardKeyClickListener = listener;
    }

    /** Voice mode: the press-to-talk button in place of the text field; soft keyboard and panel closed. */
    public void showVoice() {
        hideFunc();
        EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
        mEtChat.setVisibility(GONE);
        mBtnVoice.setVisibility(VISIBLE);
        mBtnVoiceOrText.setText("键盘");
    }

    /** Closes the soft keyboard and the panel. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
        hideFunc();
    }

    /** Shows the whole input bar again. */
    public void showBottom() {
        setVisibility(VISIBLE);
        mBar.setVisibility(VISIBLE);
    }

    /** Hides the whole input bar (and the panel). */
    public void hideBottom() {
        reset();
        mBar.setVisibility(GONE);
        setVisibility(GONE);
    }

    /** In a full-screen window: back closes an open panel, other keys go to the text field when it has focus. */
    public boolean dispatchKeyEventInFullScreen(KeyEvent event) {
        if (event == null) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && mFuncLayout.getVisibility() == VISIBLE) {
                hideFunc();
                return true;
            }
            return false;
        }
        if (mEtChat.isFocused()) {
            return mEtChat.dispatchKeyEvent(event);
        }
        return false;
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnVoice() {
        return mBtnVoice;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }
}
