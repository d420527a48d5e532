/*
 * Exposes the views of the person_card_view layout as final fields and holds two bindable
 * variables, a PersonCardViewModel and a PersonCardEntity, that the layout's expressions read.
 * Instances come only from the static inflate and bind methods, which pass the layout id to
 * DataBindingUtil or ViewDataBinding.bind. The concrete subclass that comes back fills the view
 * fields through the protected constructor and implements both setters. The getters return the
 * last value a setter stored, so they read null until a setter runs.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.personcard.PersonCardEntity;
import com.selvarix.soyoungapp.widget.personcard.PersonCardViewModel;

public abstract class PersonCardViewBinding extends ViewDataBinding {
    @NonNull
    public final View cover;
    @NonNull
    public final ImageView imgAll;
    @NonNull
    public final SyTextView itemAll;
    @NonNull
    public final LinearLayout llFold;
    @NonNull
    public final LinearLayout personCardDeffrent;
    @NonNull
    public final RelativeLayout personCardFloaRl;
    @NonNull
    public final TextView personCardTitle;
    @NonNull
    public final TextView platformOrder;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final LinearLayout unfoldFold;
    /**
     * Read back by getModel; only the subclass's setModel writes it, so it stays null until that
     * is called.
     */
    @Bindable
    protected PersonCardViewModel mModel;
    @Bindable
    protected PersonCardEntity mEntity;

    /**
     * _localFieldCount goes to ViewDataBinding, which uses it to size its table of observed
     * fields; each view argument is stored unchanged in the matching final field.
     */
    protected PersonCardViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View cover
        , ImageView imgAll
        , SyTextView itemAll
        , LinearLayout llFold
        , LinearLayout personCardDeffrent
        , RelativeLayout personCardFloaRl
        , TextView personCardTitle
        , TextView platformOrder
        , TextView textView2
        , LinearLayout unfoldFold
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.imgAll = imgAll;
        this.itemAll = itemAll;
        this.llFold = llFold;
        this.personCardDeffrent = personCardDeffrent;
        this.personCardFloaRl = personCardFloaRl;
        this.personCardTitle = personCardTitle;
        this.platformOrder = platformOrder;
        this.textView2 = textView2;
        this.unfoldFold = unfoldFold;
    }

    public abstract void setModel(@Nullable PersonCardViewModel model);

    @Nullable
    public PersonCardViewModel getModel() {
        return mModel;
    }

    public abstract void setEntity(@Nullable PersonCardEntity entity);

    @Nullable
    public PersonCardEntity getEntity() {
        return mEntity;
    }

    @NonNull
    public static PersonCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the app-wide default component, so callers that have no
        // DataBindingComponent of their own get the same result as the two-argument form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent with attachToRoot false inflates the card detached, so the caller must add
        // getRoot() to a parent itself.
        return DataBindingUtil.<PersonCardViewBinding>inflate(inflater, R.layout.person_card_view, null, false, component);
    }

    @NonNull
    public static PersonCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<PersonCardViewBinding>inflate(inflater, R.layout.person_card_view, root, attachToRoot, component);
    }

    /**
     * Wraps a view that was already inflated from person_card_view; the layout id selects which
     * binding class the library builds for that view.
     */
    public static PersonCardViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PersonCardViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (PersonCardViewBinding)bind(component, view, R.layout.person_card_view);
    }
}
