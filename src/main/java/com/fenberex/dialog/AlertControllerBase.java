/*
 * Turns the contents copied in by AlertParams.apply into views. installContent drops the window
 * title and makes the subclass's createContentView result the dialog's content. The helpers text,
 * iconView, button and customView return null for an absent part, and add skips a null child. A
 * missing part therefore leaves neither a view nor a margin. After the build only the title stays
 * live, through setTitle and the kept titleView. Every other field is read once while building, so
 * apply must come before installContent, and later changes do not reach the views.
 */
package com.fenberex.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What the app's alert dialogs share: the parts a Builder gathers (icon, title, texts, buttons,
 * a custom view) and the views built from them when the dialog is created. A button tap calls
 * its listener with the button's id (DialogInterface.BUTTON_POSITIVE etc.) and dismisses the
 * dialog. The three dialog kinds lay the parts out differently (subclasses).
 */
public abstract class AlertControllerBase {

    /**
     * Every button dismisses this dialog and passes it to its listener. window is only stored
     * here, for subclasses.
     */
    protected final Context context;
    protected final AppCompatDialog dialog;
    protected final Window window;

    /**
     * This is a drawable resource id; 0 or below means no icon.
     */
    protected int iconId;
    protected CharSequence title;
    protected CharSequence header;
    protected CharSequence message;
    protected CharSequence content;
    protected CharSequence positiveButtonText;
    protected DialogInterface.OnClickListener positiveButtonListener;
    protected CharSequence negativeButtonText;
    protected DialogInterface.OnClickListener negativeButtonListener;
    protected CharSequence neutralButtonText;
    protected DialogInterface.OnClickListener neutralButtonListener;
    protected DialogInterface.OnClickListener onClickListener;
    protected View view;
    /**
     * The layout is inflated only when view is null; 0 means none.
     */
    protected int viewLayoutResId;

    /**
     * titleView() sets this during each build. It stays null before the first build.
     */
    private TextView titleView;

    protected AlertControllerBase(Context context, AppCompatDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        // Before the build only the field changes, and titleView() picks it up later.
        if (titleView != null) {
            titleView.setText(title);
            // An empty title hides the view so it takes no room; a later non-empty title shows it
            // again.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * No key is handled here, so returning false leaves the dialog's normal handling in place.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /** Builds the dialog's views and puts them in the dialog. */
    public void installContent() {
        // The order matters: window features must be requested before content is set.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView());
    }

    protected abstract View createContentView();

    // ---------------------------------------------------------------- building blocks

    protected int dp(float value) {
        // The int cast truncates. For example, 0.5 dp at density 3 is 1.5 and gives 1 px, where
        // SizeUtil.dp2px rounds to 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    protected GradientDrawable roundBackground(int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    protected LinearLayout column() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    protected ImageView iconView() {
        // An id of 0 or below gives null, so add leaves no space for an icon.
        if (iconId <= 0) {
            return null;
        }
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconId);
        return icon;
    }

    protected TextView titleView() {
        // Unlike text(), this always returns a view, and it keeps that view so setTitle can reach
        // the dialog after it is built.
        titleView = text(title, 17, Color.parseColor("#333333"), true);
        if (titleView == null) {
            // No title: an empty, hidden title view, so that setTitle can still show one later.
            titleView = styledText("", 17, Color.parseColor("#333333"), true);
            titleView.setVisibility(View.GONE);
        }
        return titleView;
    }

    /** A centred text, or null when there is nothing to show. */
    protected TextView text(CharSequence value, float sizeSp, int color, boolean bold) {
        // TextUtils.isEmpty is true for both null and "", so neither produces a view.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return styledText(value, sizeSp, color, bold);
    }

    private TextView styledText(CharSequence value, float sizeSp, int color, boolean bold) {
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        // Adds 3 dp of extra space to each line on top of its normal height.
        textView.setLineSpacing(dp(3), 1f);
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return textView;
    }

    /** The custom view (given, or inflated from its layout), or null. */
    protected View customView(ViewGroup parent) {
        // A given view takes precedence over the layout id. It is detached from its old parent
        // first, because ViewGroup.addView throws for a child that already has a parent.
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
        if (viewLayoutResId != 0) {
            // With attachToRoot false the view comes back unattached, and add keeps its root
            // height only when that height is a fixed positive size.
            return LayoutInflater.from(context).inflate(viewLayoutResId, parent, false);
        }
        return null;
    }

    /** A button that calls the listener with which and dismisses the dialog; null without text. */
    protected TextView button(CharSequence text, final DialogInterface.OnClickListener listener, final int which, int textColor) {
        // A button appears only when its text is set; a listener alone adds nothing.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(textColor);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(dp(48));
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still closes the dialog. The listener runs before dismiss, so
                // the dialog is still showing while it runs.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            }
        });
        return button;
    }

    protected static void add(ViewGroup parent, View child, int topMargin, int sideMargin) {
        if (child == null) {
            return;
        }
        // A child with a fixed height of its own (a divider's 1 px line) keeps it; the rest wrap their content.
        ViewGroup.LayoutParams own = child.getLayoutParams();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                own != null && own.height > 0 ? own.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width always fills the parent, and sideMargin is applied to both sides.
        lp.topMargin = topMargin;
        lp.leftMargin = sideMargin;
        lp.rightMargin = sideMargin;
        parent.addView(child, lp);
    }

    /**
     * The size is stored in the line's own layout params so it survives being added. A vertical
     * line is 1 px wide and fills the height; a horizontal one fills the width and is 1 px tall.
     */
    protected View divider(boolean vertical) {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        line.setLayoutParams(vertical
                ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    /**
     * What the Builders gather; apply hands it to the controller of the dialog being created.
     */
    public static class AlertParams {
        public final Context context;
        public int iconId;
        public CharSequence title;
        public CharSequence header;
        public CharSequence message;
        public CharSequence content;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;
        public DialogInterface.OnClickListener onClickListener;
        public View view;
        public int viewLayoutResId;
        /**
         * apply does not copy these five fields to the controller.
         */
        public boolean viewSpacingSpecified;
        /**
         * This is true unless a caller sets it otherwise.
         */
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;

        public AlertParams(Context context) {
            this.context = context;
        }

        /**
         * Copies references, so the controller uses the same listener and custom view objects.
         * This must run before installContent for the parts to show.
         */
        public void apply(AlertControllerBase controller) {
            controller.iconId = iconId;
            controller.title = title;
            controller.header = header;
            controller.message = message;
            controller.content = content;
            controller.positiveButtonText = positiveButtonText;
            controller.positiveButtonListener = positiveButtonListener;
            controller.negativeButtonText = negativeButtonText;
            controller.negativeButtonListener = negativeButtonListener;
            controller.neutralButtonText = neutralButtonText;
            controller.neutralButtonListener = neutralButtonListener;
            controller.onClickListener = onClickListener;
            controller.view = view;
            controller.viewLayoutResId = viewLayoutResId;
        }
    }
}
