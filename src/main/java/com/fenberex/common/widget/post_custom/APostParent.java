/*
 * Builds one block of a post editor in code. On top is a frame with the picture, 200 dp high and
 * cropped to fill, with a small delete mark in its top end corner. Below it is a borderless text
 * field. The block keeps the picture's local path, upload path, size strings and description for
 * whoever assembles the post. It forwards four events to listeners set from outside: delete and
 * picture taps carry the block id, while focus changes and finished text edits carry the field or
 * its text. Subclasses supply getImgType.
 */
package com.fenberex.common.widget.post_custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.post_custom.IPostDelete;
import com.fenberex.common.listener.post_custom.IPostFocus;
import com.fenberex.common.listener.post_custom.IPostImgClick;
import com.fenberex.common.listener.post_custom.IPostTextChangerLisener;
import com.fenberex.common.widget.SyEditText;

/**
 * One block of a post being written: a picture (or a video's frame) with a delete mark, its
 * description (mark info), and the text the user writes below it. The block's tag is its id (the
 * time it was made), which the delete and click callbacks pass back. Subclasses say whether the
 * block is a picture (type 0) or a video (type 1).
 */
public abstract class APostParent extends LinearLayout {

    /**
     * Identifies the block to the delete and click listeners; it is fixed at construction.
     */
    protected final long id;
    protected final FrameLayout imageFrame;
    protected final ImageView imageView;
    protected final TextView deleteView;
    protected final EditText editText;

    private String imgPath;
    private String imgUploadPath;
    private String mImgWidth = "";
    private String mImgHeigh = "";
    private CharSequence markInfo = "";
    private View popView;

    private IPostDelete onImgDelete;
    private IPostImgClick onImgClick;
    private IPostFocus onPostFocus;
    private IPostTextChangerLisener onPostTextChange;

    public APostParent(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Current time in ms plus a random 0 to 999 lowers the chance that blocks built in the
        // same millisecond share an id.
        id = System.currentTimeMillis() + (long) (Math.random() * 1000);
        // The tag is the id as a string, so a container can find the block with
        // findViewWithTag(String.valueOf(id)).
        setTag(String.valueOf(id));

        imageFrame = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture is 200 dp high and as wide as the frame; CENTER_CROP fills that box and cuts
        // off what overflows.
        imageFrame.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(200)));

        deleteView = new TextView(context);
        deleteView.setText("\u00d7");
        deleteView.setTextColor(Color.WHITE);
        deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        deleteView.setGravity(Gravity.CENTER);
        deleteView.setBackgroundColor(0x80000000);
        // The delete mark is a 28 dp square pinned to the frame's top end corner, drawn over the
        // picture.
        imageFrame.addView(deleteView, new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.TOP | Gravity.END));
        // WRAP_CONTENT lets the frame take the picture's fixed height.
        addView(imageFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new SyEditText(context);
        editText.setBackground(null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setHint("");
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImgDelete != null) {
                    // The callback gets the block id and getImgType, so the receiver knows whether
                    // a picture or a video is removed; the block does not remove itself.
                    onImgDelete.delete(id, getImgType());
                }
            }
        });
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImgClick != null) {
                    // Only a tap on the picture is reported here; the delete mark on top handles
                    // its own taps.
                    onImgClick.click(id);
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onPostFocus != null) {
                    // Passes the text field, not the block, as the view.
                    onPostFocus.focus(hasFocus, v);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reported after each edit, with the field's whole current text.
                if (onPostTextChange != null) {
                    onPostTextChange.change(s);
                }
            }
        });
    }

    protected int dp(float value) {
        // The cast rounds down to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 0: a picture; 1: a video. */
    public abstract int getImgType();

    // ---------------------------------------------------------------- the picture

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
        // The path is stored before loading starts, and getImgPath returns it as given.
        showImage(imgPath);
    }

    protected void showImage(String path) {
        ImageWorker.loadImageWithDefault(getContext(), path, imageView);
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgUploadPath(String imgUploadPath) {
        // Only stored here; getImgUploadPath hands it back.
        this.imgUploadPath = imgUploadPath;
    }

    public String getImgUploadPath() {
        return imgUploadPath;
    }

    public void setmImgWidth(String width) {
        // Width and height are kept as strings and start empty rather than null.
        this.mImgWidth = width;
    }

    public String getmImgWidth() {
        return mImgWidth;
    }

    public void setmImgHeigh(String height) {
        this.mImgHeigh = height;
    }

    public String getmImgHeigh() {
        return mImgHeigh;
    }

    public void setMarkInfo(CharSequence markInfo) {
        // A null description is stored as an empty string, so getMarkInfo never returns null.
        this.markInfo = markInfo == null ? "" : markInfo;
    }

    /** The picture's description. */
    public CharSequence getMarkInfo() {
        return markInfo;
    }

    /** The view that pops up over the screen while the block is edited. */
    public void setPopView(View popView) {
        this.popView = popView;
    }

    // ---------------------------------------------------------------- the text below

    public Editable getText() {
        // This is the field's live Editable, so changing it edits the field and reaches the
        // text-change listener.
        return editText.getText();
    }

    public void setText(CharSequence text) {
        // This also passes through the text watcher, so the text-change listener hears it.
        editText.setText(text);
    }

    public void requestEditFocus() {
        // Focus comes first, then the caret goes to the end so typing continues after the existing
        // text; a focus change also reaches the focus listener.
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    public boolean isEditFocused() {
        // True only when the text field itself holds focus.
        return editText.isFocused();
    }

    // ---------------------------------------------------------------- listeners

    public void setOnImgDelete(IPostDelete onImgDelete) {
        // Each setter replaces the one listener of its kind, and null turns that event off.
        this.onImgDelete = onImgDelete;
    }

    public void setOnImgClick(IPostImgClick onImgClick) {
        this.onImgClick = onImgClick;
    }

    public void setOnPostFocus(IPostFocus onPostFocus) {
        this.onPostFocus = onPostFocus;
    }

    public void setOnPostTextChange(IPostTextChangerLisener onPostTextChange) {
        this.onPostTextChange = onPostTextChange;
    }
}
