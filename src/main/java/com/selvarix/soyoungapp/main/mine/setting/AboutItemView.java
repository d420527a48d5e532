/*
 * Provides a settings row that inflates setting_about_item into itself and exposes setters for its
 * text and for a click listener on the whole row.
 */
package com.selvarix.soyoungapp.main.mine.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

public class AboutItemView extends LinearLayout {

    private SyTextView textView;
    private View rootView;
    private SyTextView lineView;

    public AboutItemView(Context context) {
        this(context, null);
    }

    public AboutItemView(Context context, AttributeSet attr) {
        super(context, attr);
        rootView = LayoutInflater.from(context).inflate(R.layout.setting_about_item, this);
        textView = (SyTextView) rootView.findViewById(R.id.text);
        lineView = (SyTextView) rootView.findViewById(R.id.line);
    }

    /**
     * Takes a string resource id, not a number to display; setText(String) sets literal text
     * instead.
     */
    public void setText(int id) {
        textView.setText(id);
    }

    public void setText(String string) {
        textView.setText(string);
    }

    /**
     * The listener is set on this row itself, so a tap anywhere in the row triggers it.
     */
    public void setOnClick(BaseOnClickListener onclick) {
        this.setOnClickListener(onclick);
    }
}
