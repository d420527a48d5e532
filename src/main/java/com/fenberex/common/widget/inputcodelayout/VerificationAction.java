package com.fenberex.common.widget.inputcodelayout;

/** What a verification-code input offers its screen. */
public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {

        /** The code changed (same arguments as TextWatcher.onTextChanged). */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** Every box is filled. */
        void onInputCompleted(CharSequence s);
    }
}
