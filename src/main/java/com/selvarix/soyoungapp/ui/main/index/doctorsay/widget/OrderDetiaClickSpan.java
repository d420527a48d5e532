/*
 * Clickable text span drawn in a fixed theme color with no underline; tapping it opens
 * ChatResActivity with a fixed set of chat extras.
 */
package com.selvarix.soyoungapp.ui.main.index.doctorsay.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.activity.ChatResActivity;

/**
 * <b>功能描述：</b>订单点击spannnnnn<br>
 */
public class OrderDetiaClickSpan extends ClickableSpan
{

    Context context;


    public OrderDetiaClickSpan(Context context) {
        this.context=context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color is read from resources through the stored context each time the span is drawn.
        ds.setColor(context.getResources().getColor(R.color.color_2cc7c5));
        ds.setUnderlineText(false);// 设置字体没有下划线
    }

    @Override
    public void onClick(View widget)
    {
        // All three extras are constants, so every instance of this span opens the same chat
        // target.
        context.startActivity(new Intent(context, ChatResActivity.class)
                .putExtra("fid","1de51774340361696d18903a14af56e9")
                .putExtra("sendUid","165878")
                .putExtra("userName","客服助手"));
    }
}
