/*
 * Declares the binding contract for the item_calendar_care layout. It holds three views resolved
 * by the subclass, the CareListBean being shown, and static factories that inflate or attach the
 * layout through DataBindingUtil. Callers obtain an instance from inflate or bind, then push data
 * with setEntity, which the concrete subclass implements to refresh the views.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xuzhu.cbprogressbar.CBProgressBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean;

public abstract class ItemCalendarCareBinding extends ViewDataBinding {
    @NonNull
    public final TextView tipNum;
    @NonNull
    public final CBProgressBar myProgress;
    @NonNull
    public final TextView cycle;
    /**
     * Returned by getEntity; it stays null until setEntity assigns it in the subclass.
     */
    @Bindable
    protected CareListBean mEntity;

    /**
     * The three views arrive already resolved from the inflated hierarchy; _localFieldCount sizes
     * the slots the base class uses to watch observable objects.
     */
    protected ItemCalendarCareBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView cycle, CBProgressBar myProgress, TextView tipNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cycle = cycle;
        this.myProgress = myProgress;
        this.tipNum = tipNum;
    }

    public abstract void setEntity(@Nullable CareListBean entity);

    @Nullable
    public CareListBean getEntity() {
        return mEntity;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root
     * view to a container itself.
     */
    @NonNull
    public static ItemCalendarCareBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCalendarCareBinding) DataBindingUtil.inflate(inflater, R.layout.item_calendar_care, null, false, bindingComponent);
    }

    /**
     * Uses DataBindingUtil's default component, which is null unless one has been set globally.
     */
    @NonNull
    public static ItemCalendarCareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCalendarCareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCalendarCareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCalendarCareBinding) DataBindingUtil.inflate(inflater, R.layout.item_calendar_care, root, attachToRoot, bindingComponent);
    }

    /**
     * Wraps an already inflated view instead of inflating one; the cast assumes the view comes
     * from item_calendar_care.
     */
    public static ItemCalendarCareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCalendarCareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCalendarCareBinding) bind(bindingComponent, view, R.layout.item_calendar_care);
    }
}
