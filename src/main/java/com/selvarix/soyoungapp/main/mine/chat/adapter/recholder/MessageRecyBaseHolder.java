/*
 * Abstract base for the chat list's view holders: it keeps the Context and requires each holder to
 * expose its avatar, status, progress, name and time views. A holder may return null for any of
 * these its row lacks.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenberex.common.widget.SyTextView;

public abstract class MessageRecyBaseHolder extends RecyclerView.ViewHolder{
    public Context context;
    public MessageRecyBaseHolder(View itemView) {
        super(itemView);
    }
    public MessageRecyBaseHolder(View itemView, Context context) {
        this(itemView);
        this.context=context;
    }
    public abstract ImageView getUserHeadView();
    public abstract ImageView getStatusView();
    public abstract ProgressBar getProgressBar();
    public abstract SyTextView getNameView();
    public abstract SyTextView getTimeView();

}
