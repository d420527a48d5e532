// Stand-in for Android-PickerView (com.bigkoo.pickerview): a bottom sheet of wheels (year, month, day, and
// hour, minute, second as the type says) between a cancel and a confirm button, within the builder's date range.
// Confirm hands the chosen date to the OnTimeSelectListener; each wheel change goes to the change listener.
// Shown in a Dialog (isDialog) or over the bottom of the Activity's window.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final TimePickerBuilder mBuilder;
    private final Context mContext;
    private final FrameLayout mRootView;
    private final LinearLayout mContainer;
    private final WheelView[] mWheels = new WheelView[6];
    private final List<List<Integer>> mValues = new ArrayList<>();
    private final Calendar mStart;
    private final Calendar mEnd;
    private Dialog mDialog;
    private View mClickView;
    private boolean mShowing;

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        mContext = builder.context;
        mStart = builder.startDate != null ? (Calendar) builder.startDate.clone() : defaultCalendar(1900, 0, 1);
        mEnd = builder.endDate != null ? (Calendar) builder.endDate.clone() : defaultCalendar(2100, 11, 31);

        mRootView = new FrameLayout(mContext);
        mContainer = new LinearLayout(mContext);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(Color.WHITE);
        mContainer.setClickable(true);
        mRootView.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xfff5f5f5);
        TextView cancel = button("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1f));
        TextView submit = button("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.timeSelectListener != null) {
                    mBuilder.timeSelectListener.onTimeSelect(getSelectedDate(), mClickView);
                }
                dismiss();
            }
        });
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContainer.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            mValues.add(new ArrayList<Integer>());
            final WheelView wheel = new WheelView(mContext);
            wheel.setCyclic(false);
            wheel.setTextSize(18);
            mWheels[i] = wheel;
            boolean shown = builder.type != null && i < builder.type.length && builder.type[i];
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    Date date = getSelectedDate();
                    Calendar selected = Calendar.getInstance();
                    selected.setTime(date);
                    fillWheels(selected);
                    if (mBuilder.timeSelectChangeListener != null) {
                        mBuilder.timeSelectChangeListener.onTimeSelectChanged(getSelectedDate());
                    }
                }
            });
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        mContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar initial = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        fillWheels(clamp(initial));

        if (builder.isDialog) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRootView);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            }
            mDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialog) {
                    mShowing = false;
                }
            });
        } else {
            mRootView.setBackgroundColor(0x60000000);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private static Calendar defaultCalendar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    private TextView button(String text) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xff057dff);
        int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private Calendar clamp(Calendar c) {
        if (c.before(mStart)) {
            return (Calendar) mStart.clone();
        }
        if (c.after(mEnd)) {
            return (Calendar) mEnd.clone();
        }
        return c;
    }

    /** Refills every wheel for the given date, so that only dates in the range can be chosen. */
    private void fillWheels(Calendar date) {
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        int startYear = mStart.get(Calendar.YEAR);
        int endYear = mEnd.get(Calendar.YEAR);
        boolean atStartYear = year == startYear;
        boolean atEndYear = year == endYear;
        int minMonth = atStartYear ? mStart.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = atEndYear ? mEnd.get(Calendar.MONTH) + 1 : 12;
        month = Math.max(minMonth, Math.min(maxMonth, month));
        Calendar monthCal = defaultCalendar(year, month - 1, 1);
        int minDay = atStartYear && month == mStart.get(Calendar.MONTH) + 1 ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = atEndYear && month == mEnd.get(Calendar.MONTH) + 1
                ? mEnd.get(Calendar.DAY_OF_MONTH) : monthCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.max(minDay, Math.min(maxDay, day));
        fill(0, startYear, endYear, year);
        fill(1, minMonth, maxMonth, month);
        fill(2, minDay, maxDay, day);
        fill(3, 0, 23, date.get(Calendar.HOUR_OF_DAY));
        fill(4, 0, 59, date.get(Calendar.MINUTE));
        fill(5, 0, 59, date.get(Calendar.SECOND));
    }

    private void fill(int wheel, int from, int to, int selected) {
        List<Integer> values = mValues.get(wheel);
        values.clear();
        List<String> labels = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            values.add(v);
            labels.add(v + LABELS[wheel]);
        }
        mWheels[wheel].setAdapter(new ArrayWheelAdapter<>(labels));
        mWheels[wheel].setCurrentItem(Math.max(0, values.indexOf(selected)));
    }

    private int value(int wheel) {
        List<Integer> values = mValues.get(wheel);
        int index = Math.min(mWheels[wheel].getCurrentItem(), values.size() - 1);
        return values.isEmpty() ? 0 : values.get(Math.max(0, index));
    }

    private Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int year = value(0);
        int month = value(1) - 1;
        Calendar monthCal = defaultCalendar(year, month, 1);
        int day = Math.min(value(2), monthCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(year, month, day, value(3), value(4), value(5));
        return c.getTime();
    }

    /** The Dialog the picker is shown in (null unless isDialog). */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The panel with the buttons and wheels; its parent is a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }

    public void show(View clickView) {
        mClickView = clickView;
        show();
    }

    public void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        if (mDialog != null) {
            mDialog.show();
        } else if (mContext instanceof Activity) {
            ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
            // The panel is added to the decor view at once here, without the slide-up animation
            // the library's picker plays when it is not a dialog.
            decor.addView(mRootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        // Outside dialog mode the view is removed at once here, while the library's picker first
        // plays its slide-out animation and only then removes itself.
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        mShowing = false;
    }
}
