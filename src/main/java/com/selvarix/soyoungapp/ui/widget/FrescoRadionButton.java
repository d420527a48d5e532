/*
 * Shows an icon and a label for one tab and switches both between a normal look and a checked
 * look. The checked state, colors, text size and the two icon URIs come from XML attributes or
 * setters, and each change goes through refreshState. refreshState picks the text color and either
 * sets a local drawable resource or hands the URI to Tools.displayImageHomeIcon. setChecked
 * reports real state changes to a listener, along with the view's id. Clicking the view does not
 * change its state by itself.
 */
package com.selvarix.soyoungapp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Constant;
import com.selvarix.soyoungapp.utils.Tools;

/**
 * 底部tab组合View，图片加文字
 */
public class FrescoRadionButton extends LinearLayout {
    private ImageView iconView;
    private SyTextView textView;
    private Context context;

    private String text;
    private int normalColor;
    private int checkedColor;
    private boolean checked;
    private int textSize;
    private int defaultTextSize = 12;

    private String normalIconUri = "";
    private String checkedIconUri = "";

    private OnCheckedChangedListener checkedChangedListener;

    public FrescoRadionButton(final Context context) {
        super(context);
        // This constructor reads no attributes and never calls refreshState, so the colors and
        // icon stay as the layout defines them until a setter runs.
        text = "";
        checked = false;
        initView(context);
    }


    public FrescoRadionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        readAttributes(context, attrs);
    }


    public FrescoRadionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        readAttributes(context, attrs);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.laout_fresco_radiobutton, this);
        this.setClickable(true);
        iconView = (ImageView) findViewById(R.id.fresco_img);
        textView = (SyTextView) findViewById(R.id.fresco_stv);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The indices assume the styleable lists, in order: text, normal color, checked color,
        // text size, checked flag, normal icon and checked icon.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Fresco_RadioBtn);
        text = array.getString(0);//后面数字为下标
        // Both colors default to white when the attribute is missing.
        normalColor = array.getColor(1, getResources().getColor(R.color.white));
        checkedColor = array.getColor(2, getResources().getColor(R.color.white));
        // The size is applied to the text only when the attribute is present; otherwise the
        // layout's own size stays.
        textSize = array.getDimensionPixelSize(3, defaultTextSize);
        if (array.hasValue(3)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        checked = array.getBoolean(4, false);
        // Resource ids are stored as prefixed URIs so that refreshState handles local and remote
        // icons the same way; a missing attribute yields id 0.
        normalIconUri = Constant.RES + array.getResourceId(5, 0);
        checkedIconUri = Constant.RES + array.getResourceId(6, 0);

        refreshState();

        textView.setText(text);
        array.recycle();
    }

    /**
     * 设置图片
     *
     * @param normalIconUri
     * @param checkedIconUri
     */
    public void setIconUris(String normalIconUri, String checkedIconUri) {
        // Both URIs are required; if either is empty, nothing changes.
        if (TextUtils.isEmpty(normalIconUri) || TextUtils.isEmpty(checkedIconUri)) {
            return;
        }

        this.normalIconUri = normalIconUri;
        this.checkedIconUri = checkedIconUri;
        refreshState();

    }

    /**
     * 设置文字
     *
     * @param text
     */
    public void setRadioText(String text) {
        // Empty text is ignored, so this method cannot clear the label.
        if (TextUtils.isEmpty(text)) {
            return;
        } else {
            textView.setText(text);
        }
    }

    /**
     * 设置文字大小
     *
     * @param textSize
     */
    public void setRadioTextSize(int textSize) {
        // The single-argument setTextSize reads the value as sp, unlike the pixel size taken from
        // XML.
        textView.setTextSize(textSize);
    }

    /**
     * 设置两种状态下的字体颜色
     *
     * @param normalColor
     * @param checkedColor
     */

    public void setTextColors(String normalColor, String checkedColor) {
        // An empty string keeps the current color; a malformed one makes Color.parseColor throw.
        if (!TextUtils.isEmpty(normalColor)) {
            this.normalColor = Color.parseColor(normalColor);
        }

        if (!TextUtils.isEmpty(checkedColor)) {
            this.checkedColor = Color.parseColor(checkedColor);
        }
        refreshState();
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current state again neither redraws nor notifies the listener.
        if (this.checked != checked) {
            this.checked = checked;
            refreshState();
            if (checkedChangedListener != null) {
                checkedChangedListener.onCheckedChanged(getId(), checked);
            }
        }
    }

    private void refreshState() {
        // A URI with either local prefix is shown straight from resources; any other string goes
        // to Tools.displayImageHomeIcon.
        if (checked) {
            textView.setTextColor(checkedColor);
            // The local branch shows the resource id given in the URI.
            if (checkedIconUri.startsWith("res:///") || checkedIconUri.startsWith(Constant.RES)) {
                iconView.setImageResource(localResId(checkedIconUri));
            } else {
                Tools.displayImageHomeIcon(checkedIconUri, iconView, context);
            }
        } else {
            textView.setTextColor(normalColor);
            if (normalIconUri.startsWith("res:///") || normalIconUri.startsWith(Constant.RES)) {
                iconView.setImageResource(localResId(normalIconUri));
            } else {
                Tools.displayImageHomeIcon(normalIconUri, iconView, context);
            }
        }
    }

    private int localResId(String uri) {
        String prefix = uri.startsWith(Constant.RES) ? Constant.RES : "res:///";
        return Integer.parseInt(uri.substring(prefix.length()));
    }

    /**
     * Only sets a click listener; the caller has to change the checked state through setChecked.
     */
    public void setOnRadioCheckLisener(OnClickListener listener) {
        this.setOnClickListener(listener);
    }


    /**
     * 设置选中状态改变时的监听
     *
     * @param checkedChangedListener
     */

    public void setOnCheckedChanged(OnCheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public interface OnCheckedChangedListener {
        /**
         * Receives the view's id and the new state, after the look has already been refreshed.
         */
        void onCheckedChanged(int id, boolean isChecked);
    }

}
