/*
 * Keeps the item_calendar_care row in step with a CareListBean. setEntity and change events from
 * the bean, its user, its isOpen flag and the user's list each OR a bit into mDirtyFlags;
 * executeBindings later snapshots those bits and refreshes only the views whose inputs changed.
 * Bits 0x1 to 0x8 mark the four watched objects, 0x10 to 0x400 mark single properties, and 0x800
 * marks a full refresh. executeBindings reruns updateRegistration for the user, its list and
 * isOpen whenever it rereads them, so replacing any of them moves the listener to the new object.
 * Every access to mDirtyFlags is synchronized on the binding.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.common.util.BooleanUtils;
import com.xuzhu.cbprogressbar.CBProgressBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.calendar.bindmethod.CalendarBindMethod;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean;
import com.selvarix.soyoungapp.ui.main.calendar.entity.UserBeanItemEntity;
import com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarDetailListener;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarRecyclerView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ItemCalendarCareBindingImpl extends ItemCalendarCareBinding {

    /**
     * Both stay null, so mapBindings gets no included layouts and no extra id-to-index map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x800.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each mboundViewN holds bindings[N] from mapBindings; none is exposed, so only
     * executeBindings writes to them.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final ImageView mboundView13;
    @NonNull
    private final ImageView mboundView14;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final View mboundView9;
    @NonNull
    private final RelativeLayout mboundView10;
    @NonNull
    private final CalendarRecyclerView mboundView12;

    /**
     * Collects the layout's 15 views into an array by index before the private constructor assigns
     * them.
     */
    public ItemCalendarCareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ItemCalendarCareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots: 0 entity, 1 user, 2 isOpen, 3 user list, matching
        // the cases in onFieldChange. Indexes 2, 7 and 11 become the public cycle, myProgress and
        // tipNum fields.
        super(bindingComponent, root, 4
                , (TextView) bindings[2]
                , (CBProgressBar) bindings[7]
                , (TextView) bindings[11]
        );
        // Each bound view has its tag cleared once captured, then setRootTag links the root view
        // to this binding.
        this.cycle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (CalendarRecyclerView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (View) bindings[9];
        this.mboundView9.setTag(null);
        this.myProgress.setTag(null);
        this.tipNum.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the views reflect the entity, still null here, once bindings
        // run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing because 0x800 is in every top-level mask in
            // executeBindings except 0xc00000, whose bits are derived inside the pass. That one
            // bit therefore reruns every step, including the layout manager step that only it
            // triggers.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 65 is the same id setEntity passes to notifyPropertyChanged; any other id returns false,
        // telling the caller the variable does not belong to this layout.
        if (65 == variableId) {
            setEntity((CareListBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEntity(@Nullable CareListBean Entity) {
        // Moves slot 0's listener from the previous bean to this one, or drops it for null, so
        // later property changes on the new bean reach onFieldChange case 0.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized (this) {
            // Bit 0x1 is in every mask that reads from the entity, so a new bean has all its
            // values reread on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        // Only requests a pass; the views change later, when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true marks the binding
        // dirty and requests a rebind, while false ignores the event.
        switch (localFieldId) {
            case 0:
                return onChangeEntity((CareListBean) object, fieldId);
            case 1:
                return onChangeEntityUser((CareListBean.UserBean) object, fieldId);
            case 2:
                return onChangeEntityIsOpen((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeEntityUserList((ObservableArrayList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEntity(CareListBean Entity, int fieldId) {
        // fieldId 0 sets 0x1 and rereads everything derived from the entity, as a new setEntity
        // would. Each other id sets one bit that only the matching checks test; for example, 36
        // sets 0x10, so only the 0x811 cycle text is redone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 36) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 102) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 119) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 79) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 120) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEntityUser(CareListBean.UserBean User, int fieldId) {
        // A user change sets 0x2 for id 0, or 0x400 for id 106. Bit 0x400 appears only in the
        // 0xc4b and 0xc43 masks, so it rebuilds the same-people tip text without touching the
        // list.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 106) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEntityIsOpen(ObservableBoolean IsOpen, int fieldId) {
        // isOpen reports only whole-object changes here; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEntityUserList(ObservableArrayList<UserBeanItemEntity> UserList, int fieldId) {
        // A list change sets 0x8, which 0x84b and 0x80b include, so the emptiness test, the
        // adapter and the visibilities are refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and clear happen under the lock, so a change arriving while views are
            // written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local keeps its default when its check fails. It is written to a view only under
        // the same mask that computed it, or a mask that implies it, such as 0x80b within 0x84b.
        String entityTip = null;
        int entityIsChaiViewVISIBLEViewGONE = 0;
        ObservableBoolean entityIsOpen = null;
        ObservableArrayList<UserBeanItemEntity> entityUserList = null;
        CareListBean.UserBean entityUser = null;
        String entityCycle = null;
        boolean entityUserNotNull = false;
        boolean entityUserListNotEmpty = false;
        ItemBinding<UserBeanItemEntity> entityItemViewUser = null;
        CareListBean Entity = mEntity;
        String samePeopleTip2 = null;
        String entityMethod = null;
        Drawable entityIsOpenArrowDrawable = null;
        String samePeopleTip = null;
        String entityUserTotal = null;
        String entityColor = null;
        int mboundView13AndroidViewVISIBLEViewGONE = 0;
        int entityIsOpenViewVISIBLEViewGONE = 0;
        int entityUserViewVISIBLEViewGONE = 0;
        int entityUserListViewVISIBLEViewGONE = 0;
        int calendarItemIsGoneViewVISIBLEViewGONE = 0;
        boolean calendarItemIsCurrent = false;
        View.OnClickListener chatListener = null;
        View.OnClickListener uploadImageListener = null;
        View.OnClickListener openOrCloseListener = null;
        View.OnClickListener toSamePeopleListener = null;
        String tipNumText = null;

        // 0xfff covers bits 0 to 11, the only bits callers set; the higher bits are added only
        // within this pass.
        if ((dirtyFlags & 0xfffL) != 0) {

            // is_chai is reread on a new entity, a full refresh or id 43; a null entity counts as
            // false, which hides mboundView14.
            if ((dirtyFlags & 0xa01L) != 0) {
                // read Entity.is_chai
                boolean entityIsChai = (Entity != null) ? Entity.isIs_chai() : false;
                if ((dirtyFlags & 0xa01L) != 0) {
                    if (entityIsChai) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                entityIsChaiViewVISIBLEViewGONE = entityIsChai ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x821L) != 0) {
                // read Entity.color
                entityColor = (Entity != null) ? Entity.getColor() : null;
            }
            // User and list are read together and their slots 1 and 3 re-registered, so replacing
            // either object keeps change events coming from the current one. A null user or list
            // counts as a list of size 0.
            if ((dirtyFlags & 0x84bL) != 0) {
                // read Entity.user
                entityUser = (Entity != null) ? Entity.getUser() : null;
                updateRegistration(1, entityUser);
                entityUserNotNull = entityUser != null;

                // read Entity.user.list
                entityUserList = (entityUser != null) ? entityUser.list : null;
                updateRegistration(3, entityUserList);

                // read entityUserList.size() > 0
                entityUserListNotEmpty = ((entityUserList != null) ? entityUserList.size() : 0) > 0;
                // mboundView10 and mboundView9 need both a user and at least one list entry to be
                // shown; a user whose list has 0 entries gives GONE.
                if ((dirtyFlags & 0x80bL) != 0) {
                    // a user with a non-empty list is shown
                    boolean allTrueEntityUserEntityUserListSizeGTJavaLangIntegerValueOfEntityUserListSize0 = BooleanUtils.allTrue(Boolean.valueOf(entityUserNotNull), Boolean.valueOf(entityUserListNotEmpty));
                    if ((dirtyFlags & 0x80bL) != 0) {
                        if (allTrueEntityUserEntityUserListSizeGTJavaLangIntegerValueOfEntityUserListSize0) {
                            dirtyFlags |= 0x8000000L;
                        } else {
                            dirtyFlags |= 0x4000000L;
                        }
                    }
                    entityUserViewVISIBLEViewGONE = allTrueEntityUserEntityUserListSizeGTJavaLangIntegerValueOfEntityUserListSize0 ? View.VISIBLE : View.GONE;
                }
            }
            // Listeners are built from the entity only on 0x801, meaning a new entity or a full
            // refresh, never on single property changes.
            if ((dirtyFlags & 0x801L) != 0) {
                // read CalendarDetailListener.chatListener(Entity)
                chatListener = CalendarDetailListener.chatListener(Entity);
                // read CalendarDetailListener.uploadImage(Entity)
                uploadImageListener = CalendarDetailListener.uploadImage(Entity);
                // read CalendarDetailListener.openOrCloseListener(Entity)
                openOrCloseListener = CalendarDetailListener.openOrCloseListener(Entity);
                // read CalendarDetailListener.toSamePeople(Entity)
                toSamePeopleListener = CalendarDetailListener.toSamePeople(Entity);
            }
            if ((dirtyFlags & 0x811L) != 0) {
                // read Entity.cycle
                entityCycle = (Entity != null) ? Entity.getCycle() : null;
            }
            // 0xc4b includes 0x400 so that a change in the user total also recomputes is_current,
            // which is needed below to pick the tip format.
            if ((dirtyFlags & 0xc4bL) != 0) {
                // read Entity.is_current
                String entityIsCurrent = (Entity != null) ? Entity.getIs_current() : null;
                // mboundView3 is shown when calendarItemIsGone returns true and hidden otherwise.
                if ((dirtyFlags & 0x841L) != 0) {
                    // read CalendarBindMethod.calendarItemIsGone(entityIsCurrent)
                    boolean calendarItemIsGoneEntityIsCurrent = CalendarBindMethod.calendarItemIsGone(entityIsCurrent);
                    if ((dirtyFlags & 0x841L) != 0) {
                        if (calendarItemIsGoneEntityIsCurrent) {
                            dirtyFlags |= 0x8000L;
                        } else {
                            dirtyFlags |= 0x4000L;
                        }
                    }
                    calendarItemIsGoneViewVISIBLEViewGONE = calendarItemIsGoneEntityIsCurrent ? View.VISIBLE : View.GONE;
                }
                // read CalendarBindMethod.calendarItemIsCurrent(entityIsCurrent)
                calendarItemIsCurrent = CalendarBindMethod.calendarItemIsCurrent(entityIsCurrent);
                if ((dirtyFlags & 0x841L) != 0) {
                    if (calendarItemIsCurrent) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // 0x800000 or 0x400000 selects the tip format for the current or non-current case;
                // only that one string is built in the 0xc00000 block.
                if ((dirtyFlags & 0xc43L) != 0) {
                    if (calendarItemIsCurrent) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // The horizontal list also requires the item to be current. A non-current item
                // whose user holds 3 entries shows mboundView10 but keeps mboundView12 GONE.
                if ((dirtyFlags & 0x84bL) != 0) {
                    // the user list is shown only for the current item
                    boolean allTrueEntityUserListCurrent = BooleanUtils.allTrue(Boolean.valueOf(entityUserNotNull), Boolean.valueOf(entityUserListNotEmpty), Boolean.valueOf(calendarItemIsCurrent));
                    if ((dirtyFlags & 0x84bL) != 0) {
                        if (allTrueEntityUserListCurrent) {
                            dirtyFlags |= 0x200000L;
                        } else {
                            dirtyFlags |= 0x100000L;
                        }
                    }
                    entityUserListViewVISIBLEViewGONE = allTrueEntityUserListCurrent ? View.VISIBLE : View.GONE;
                }
                // Under 0x841, the only mask that applies this value, mboundView13 is VISIBLE for
                // the current item and GONE for any other.
                mboundView13AndroidViewVISIBLEViewGONE = ((dirtyFlags & 0x841L) != 0 && !calendarItemIsCurrent) ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x805L) != 0) {
                // read Entity.isOpen
                entityIsOpen = (Entity != null) ? Entity.isOpen : null;
                // Re-registering slot 2 means later toggles of the new ObservableBoolean set 0x4
                // and rerun this block; a null isOpen counts as closed.
                updateRegistration(2, entityIsOpen);

                // read Entity.isOpen.get()
                boolean entityIsOpenBoolean = (entityIsOpen != null) ? entityIsOpen.get() : false;
                if ((dirtyFlags & 0x805L) != 0) {
                    if (entityIsOpenBoolean) {
                        dirtyFlags |= 0x2000L | 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000L | 0x1000000L;
                    }
                }
                entityIsOpenViewVISIBLEViewGONE = entityIsOpenBoolean ? View.VISIBLE : View.GONE;
                // Open shows up_arrow_project and mboundView5; closed shows down_arrow_project and
                // hides mboundView5.
                entityIsOpenArrowDrawable = entityIsOpenBoolean ? getDrawableFromResource(this.mboundView4, R.drawable.up_arrow_project) : getDrawableFromResource(this.mboundView4, R.drawable.down_arrow_project);
            }
            if ((dirtyFlags & 0x80bL) != 0) {
                // read Entity.itemViewUser
                entityItemViewUser = (Entity != null) ? Entity.itemViewUser : null;
            }
            if ((dirtyFlags & 0x901L) != 0) {
                // read Entity.method
                entityMethod = (Entity != null) ? Entity.getMethod() : null;
            }
            if ((dirtyFlags & 0x881L) != 0) {
                // read Entity.tip
                entityTip = (Entity != null) ? Entity.getTip() : null;
            }
        }
        // Reached only when the 0xc43 check chose a bit. The user is read again because on a pass
        // that sets only 0x400, the 0x84b read above was skipped and entityUser is still null.
        if ((dirtyFlags & 0xc00000L) != 0) {
            // read Entity.user
            entityUser = (Entity != null) ? Entity.getUser() : null;
            updateRegistration(1, entityUser);

            // read Entity.user.total
            entityUserTotal = (entityUser != null) ? entityUser.getTotal() : null;

            if ((dirtyFlags & 0x400000L) != 0) {
                // The non-current text inserts the total into item_same_people_tip; with a null
                // user, the format receives null.
                samePeopleTip = String.format(tipNum.getResources().getString(R.string.item_same_people_tip), entityUserTotal);
            }
            if ((dirtyFlags & 0x800000L) != 0) {
                samePeopleTip2 = String.format(tipNum.getResources().getString(R.string.item_same_people_tip_2), entityUserTotal);
            }
        }
        if ((dirtyFlags & 0xc43L) != 0) {
            // Only the string for the chosen case was formatted, so the other one is null here and
            // is never picked.
            tipNumText = calendarItemIsCurrent ? samePeopleTip2 : samePeopleTip;
        }
        if ((dirtyFlags & 0x811L) != 0) {
            TextViewBindingAdapter.setText(this.cycle, entityCycle);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            CalendarBindMethod.shapColor(this.cycle, entityColor);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            // mboundView10 and mboundView12 share the same-people listener; mboundView12 also
            // receives the bean, and calendarCycleSize sizes myProgress from it.
            this.mboundView1.setOnClickListener(openOrCloseListener);
            this.mboundView10.setOnClickListener(toSamePeopleListener);
            this.mboundView12.setOnClickListener(toSamePeopleListener);
            this.mboundView12.setCareListBean(Entity);
            this.mboundView13.setOnClickListener(uploadImageListener);
            this.mboundView14.setOnClickListener(chatListener);
            CalendarBindMethod.calendarCycleSize(this.myProgress, Entity);
        }
        if ((dirtyFlags & 0x80bL) != 0) {
            this.mboundView10.setVisibility(entityUserViewVISIBLEViewGONE);
            // Binds the user list with the entity's item binding; this reruns whenever the entity,
            // the user or the list changes.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView12, entityItemViewUser, entityUserList, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
            this.mboundView9.setVisibility(entityUserViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x84bL) != 0) {
            this.mboundView12.setVisibility(entityUserListViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Only the full-refresh bit reaches this, so the horizontal, non-reversed layout
            // manager is installed once per invalidateAll, not on each data change.
            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView12, LayoutManagers.linear(LinearLayout.HORIZONTAL, false));
        }
        if ((dirtyFlags & 0x841L) != 0) {
            this.mboundView13.setVisibility(mboundView13AndroidViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(calendarItemIsGoneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            this.mboundView14.setVisibility(entityIsChaiViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView4, entityIsOpenArrowDrawable);
            this.mboundView5.setVisibility(entityIsOpenViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, entityTip);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, entityMethod);
        }
        // Reruns for a new entity, a changed user, a changed is_current (0x40) or a changed total
        // (0x400).
        if ((dirtyFlags & 0xc43L) != 0) {
            TextViewBindingAdapter.setText(this.tipNum, tipNumText);
        }
    }

}
