/*
 * A detail-page title bar built like CommonHeader but from layout_header_detail, with a second
 * centre mode: besides the plain text title it holds a group view, an avatar image, an image-title
 * text and a badge image. setHosDocTitle switches between the plain title and the group based on a
 * scroll offset, so exactly one of the two is visible after each call. Tapping the left text
 * finishes the hosting Activity until setLeftListener replaces that, and the right-side setters
 * make their views visible as they fill them. setImageUrl loads the avatar through
 * Tools.displayImageHead, using the context saved in init.
 */
package com.selvarix.soyoungapp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

//头部导航

public class CommonHeaderDetail extends RelativeLayout implements View.OnClickListener {

    /** View */
    private View mView;
    /** 上下文 */
    private Context context;
    /** 返回按钮 */
    private TextView mLeftTextView;
    /** 中间标题 */
    private TextView mMiddleTextView;
    /** 中部文字标题 */
    private TextView mMiddleImageTitle;
    /** 右边标题 */
    private TextView mRightTextView;
    /** 右图标 */
    private ImageView right_img;

    /**
     * This group is shown in place of mMiddleTextView once the offset leaves the 0 to OFFSET_NUM
     * range in setHosDocTitle.
     */
    private RelativeLayout centerTitleRl;

    private ImageView centerHeaderImg,certificed;

    public CommonHeaderDetail(Context context) {
        super(context);
        init(context);
    }

    public CommonHeaderDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonHeaderDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** 向上位移距离 */
    public static final int OFFSET_NUM = 290;

    /**
     * Runs from every constructor; the layout is attached to this view, so the lookups below
     * search its children.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mView = inflater.inflate(R.layout.layout_header_detail, this);
        this.mLeftTextView = ((TextView) this.mView.findViewById(R.id.top_left));
        // Default back action; a later setLeftListener call replaces it.
        this.mLeftTextView.setOnClickListener(this);
        this.mRightTextView = ((TextView) this.mView.findViewById(R.id.top_right));
        this.mMiddleTextView = ((TextView) this.mView.findViewById(R.id.top_center_title));
        this.mMiddleImageTitle = ((TextView) this.mView.findViewById(R.id.top_center_img_title));
        this.right_img = (ImageView) this.mView.findViewById(R.id.right_img);
        this.centerTitleRl = (RelativeLayout) this.mView.findViewById(R.id.top_center_title_rl);
        this.centerHeaderImg = (ImageView) this.mView.findViewById(R.id.top_center_title_img);
        this.certificed = (ImageView) this.mView.findViewById(R.id.certificed);
    }

    private String certified;

    public TextView getmRightTextView() {
        return this.mRightTextView;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Only the left view is handled here, and the context must be an Activity for this
            // cast to succeed.
            case R.id.top_left:
                ((Activity) this.context).finish();
                break;
        }
    }

    public void setLeftListener(OnClickListener listener) {
        this.mLeftTextView.setOnClickListener(listener);
    }

    public void setLeftText(int resId) {
        this.mLeftTextView.setText(resId);
    }

    public void setLeftText(String text) {
        this.mLeftTextView.setText(text);
    }

    public void setMiddleText(int resId) {
        this.mMiddleTextView.setText(resId);
    }

    /**
     * The image title is a separate view from the plain title, so setting one never changes the
     * other.
     */
    public void setMiddleImgText(int resId) {
        this.mMiddleImageTitle.setText(resId);
    }

    public void setMiddleText(String text) {
        this.mMiddleTextView.setText(text);
    }

    public void setMiddleImgText(String text) {
        this.mMiddleImageTitle.setText(text);
    }

    public void setRightImage(int resId) {
        this.right_img.setVisibility(View.VISIBLE);
        this.right_img.setImageDrawable(ResUtils.getDrawable(resId));
    }

    public void setRightImage(Drawable drawable) {
        this.right_img.setVisibility(View.VISIBLE);
        this.right_img.setImageDrawable(drawable);
    }

    public void setRightImageListener(OnClickListener listener) {
        this.right_img.setOnClickListener(listener);
    }

    /**
     * Hiding the icon sets View.GONE, which removes its layout space.
     */
    public void setRightImageVisible(boolean visible) {
        this.right_img.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The same listener goes on the right text and the icon, overriding any listener set through
     * setRightImageListener.
     */
    public void setRightListener(OnClickListener listener) {
        this.mRightTextView.setOnClickListener(listener);
        this.right_img.setOnClickListener(listener);
    }

    public void setRightText(int resId) {
        this.mRightTextView.setVisibility(View.VISIBLE);
        this.mRightTextView.setText(resId);
    }

    /**
     * ResUtils.getColor(colorId) sets a colour that remains after later text-only calls.
     */
    public void setRightText(int resId, int colorId) {
        this.mRightTextView.setVisibility(View.VISIBLE);
        this.mRightTextView.setText(resId);
        this.mRightTextView.setTextColor(ResUtils.getColor(colorId));
    }

    public void setRightText(String text) {
        this.mRightTextView.setVisibility(View.VISIBLE);
        this.mRightTextView.setText(text);
    }

    public void setRightText(String text, int colorId) {
        this.mRightTextView.setVisibility(View.VISIBLE);
        this.mRightTextView.setText(text);
        this.mRightTextView.setTextColor(ResUtils.getColor(colorId));
    }

    public void setRightVisible(boolean visible) {
        this.mRightTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 当滑动至设置距离，隐藏distanceNum且显示titleImage模式
     * 当滑动至设置距离之内，显示distanceNum且隐藏titleImage模式
     */
    public void setHosDocTitle(int offset) {
        // The range is inclusive at both ends: offsets 0, 150 and 290 keep the plain title, while
        // 291 or -1 fall to the else branch and show the image group instead.
        if (offset >= 0 && offset <= OFFSET_NUM) {
            mMiddleTextView.setVisibility(View.VISIBLE);
            centerTitleRl.setVisibility(View.GONE);
        } else {
            mMiddleTextView.setVisibility(View.GONE);
            centerTitleRl.setVisibility(View.VISIBLE);
        }
    }

    public void setImageUrl(String url) {
        // The url is passed to Tools.displayImageHead unchanged, along with the context captured
        // in init.
        Tools.displayImageHead(context, url, centerHeaderImg);
    }
    public void setCertified(String certified) {
        // The value is kept in the field, and the badge is set to GONE whatever that value is,
        // null included.
        this.certified = certified;
        certificed.setVisibility(View.GONE);
    }
}
