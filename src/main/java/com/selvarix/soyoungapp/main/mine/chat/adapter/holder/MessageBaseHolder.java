/*
 * Common base for chat row holders: inflateView creates the row, and the getters expose shared
 * views that the list adapter styles for every message type.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenberex.common.widget.SyTextView;

public abstract class MessageBaseHolder {

    public abstract View inflateView();

    public abstract ImageView getAvatarView();

    public abstract ImageView getStatusView();

    public abstract ProgressBar getProgressBar();

    public abstract SyTextView getNameView();

    public abstract SyTextView getTimeView();

}
