/*
 * Keeps the views of a person card layout in step with a PersonCardEntity and a
 * PersonCardViewModel. Setters and observable callbacks only OR bits into mDirtyFlags and ask for
 * a rebind. executeBindings later takes a snapshot of those bits, clears them, and recomputes and
 * applies only the view values whose masks meet the snapshot. The entity is observed in slot 0,
 * and the model's itemItems and areaItems lists in slots 1 and 2; the model object itself is not
 * observed. invalidateAll sets a bit that every entity and model mask contains, forcing a full
 * pass, and the constructor calls it once.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.fenberex.common.util.dicimal.NumberUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.personcard.BindMethod;
import com.selvarix.soyoungapp.widget.personcard.LikeItemEntity;
import com.selvarix.soyoungapp.widget.personcard.PersonCardEntity;
import com.selvarix.soyoungapp.widget.personcard.PersonCardViewModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Holds the views that have no field in the parent class and all of the dirty-bit bookkeeping; the
 * parent receives the views it exposes through the super call in the private constructor.
 */
public class PersonCardViewBindingImpl extends PersonCardViewBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 29 to 35 of the bindings array, so these views land at fixed
        // indices even though no expression writes to them; slots 0 to 28 are tagged views whose
        // tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.person_card_title, 29);
        sViewsWithIds.put(R.id.person_card_deffrent, 30);
        sViewsWithIds.put(R.id.cover, 31);
        sViewsWithIds.put(R.id.ll_fold, 32);
        sViewsWithIds.put(R.id.unfold_fold, 33);
        sViewsWithIds.put(R.id.item_all, 34);
        sViewsWithIds.put(R.id.img_all, 35);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    /**
     * mboundView17 shows model.itemItems and mboundView21 shows model.areaItems; both use the
     * model's itemView for their rows.
     */
    @NonNull
    private final com.fenberex.common.widget.ScrollListView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final com.fenberex.common.widget.ScrollListView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final android.widget.TextView mboundView24;
    @NonNull
    private final android.widget.TextView mboundView25;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final android.widget.TextView mboundView27;
    @NonNull
    private final android.widget.TextView mboundView28;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * mapBindings walks root and fills an array of 36 entries, indices 0 to 35, one per bound or
     * id-mapped view. The private constructor reads fixed indices from it, so a layout change that
     * renumbers views must change these indices as well.
     */
    public PersonCardViewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private PersonCardViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching cases 0, 1 and 2 in onFieldChange: entity,
        // model.itemItems and model.areaItems. The views listed here are the ones the parent class
        // holds, such as personCardFloaRl at index 1 and platformOrder at index 9.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[31]
            , (android.widget.ImageView) bindings[35]
            , (com.fenberex.common.widget.SyTextView) bindings[34]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[33]
            );
        // Each tagged view is stored in a final field and its tag is then set to null, since the
        // tag was only needed by mapBindings to find it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (com.fenberex.common.widget.ScrollListView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (com.fenberex.common.widget.ScrollListView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.personCardFloaRl.setTag(null);
        this.platformOrder.setTag(null);
        this.textView2.setTag(null);
        // Links root to this binding; invalidateAll then schedules the first full bind, and until
        // that pass runs no view shows entity or model data.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced, including the
                // all-ones start value of mDirtyFlags. 0x20000000 is part of every mask that
                // executeBindings tests against entity or model data, so the next pass recomputes
                // every view.
                mDirtyFlags = 0x20000000L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several setter
        // calls in a row merge into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the invalidate-all bit right after construction
            // and before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by variable id: 65 goes to setEntity and 14 to setModel. Any other id returns
        // false so the caller knows this layout has no such variable; a value of the wrong type
        // fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (65 == variableId) {
            setEntity((com.selvarix.soyoungapp.widget.personcard.PersonCardEntity) variable);
        }
        else if (14 == variableId) {
            setModel((com.selvarix.soyoungapp.widget.personcard.PersonCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.widget.personcard.PersonCardEntity Entity) {
        // Moves the slot 0 listener from the previous entity to this one, so later property
        // changes on it arrive through onFieldChange with localFieldId 0.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            // Bit 0x1 is in every entity mask, so setting a new entity recomputes every
            // entity-driven view, not just one property.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 65 as setVariable, so listeners on this binding hear that the entity
        // variable changed.
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.selvarix.soyoungapp.widget.personcard.PersonCardViewModel Model) {
        // Unlike setEntity there is no updateRegistration here: the model object is not observed,
        // and only its two lists are registered, inside executeBindings.
        this.mModel = Model;
        synchronized(this) {
            // 0x8 is in masks 0x2000000a and 0x2000000c, so both lists are read again, registered
            // again and given new adapters on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. A true result marks the
        // binding dirty and leads to a rebind; false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((com.selvarix.soyoungapp.widget.personcard.PersonCardEntity) object, fieldId);
            case 1 :
                return onChangeModelItemItems((android.databinding.ObservableArrayList<com.selvarix.soyoungapp.widget.personcard.LikeItemEntity>) object, fieldId);
            case 2 :
                return onChangeModelAreaItems((android.databinding.ObservableArrayList<com.selvarix.soyoungapp.widget.personcard.LikeItemEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.selvarix.soyoungapp.widget.personcard.PersonCardEntity Entity, int fieldId) {
        // fieldId 0 is the whole-object change, handled like a new entity by setting 0x1. Every
        // other property id sets one bit from 0x10 up to 0x10000000, and executeBindings tests
        // that bit only in the masks of the views the property feeds. Example: id 20 sets 0x10,
        // which appears only in 0x20000011, so only the floating layout's visibility is
        // recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 95) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 122) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 103) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 115) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 107) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 83) {
            // Ids 83 and 55 set 0x8000000 and 0x10000000, the two property bits of mask 0x38000001
            // that drives the four hospital share views.
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        // Ids not listed return false, so a change to an entity property this layout does not show
        // causes no rebind.
        return false;
    }
    private boolean onChangeModelItemItems(android.databinding.ObservableArrayList<com.selvarix.soyoungapp.widget.personcard.LikeItemEntity> ModelItemItems, int fieldId) {
        // Only the whole-list change id 0 is handled; bit 0x2 refreshes only mboundView17 through
        // mask 0x2000000a.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAreaItems(android.databinding.ObservableArrayList<com.selvarix.soyoungapp.widget.personcard.LikeItemEntity> ModelAreaItems, int fieldId) {
        // Same as the itemItems case, but bit 0x4 refreshes only mboundView21 through mask
        // 0x2000000c.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set by callbacks while this pass runs stay in
        // mDirtyFlags for the next pass. From here on only the local copy is read, and the extra
        // bits ORed into it below never reach mDirtyFlags.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once; a setter call during this pass changes the fields and
        // marks new bits, but this pass keeps using the values read here.
        PersonCardEntity entity = mEntity;
        PersonCardViewModel model = mModel;
        String entitySnsEvaluateText = null;
        String entitySnsImpactText = null;
        String entityConsult = null;
        String entityUserName = null;
        boolean entityNameIsEmpty = false;
        String entityViewMinute = null;
        String entityCityText = null;
        String entityGender = null;
        String lookTipText = null;
        int entityNameVisibility = 0;
        String platformOrderText = null;
        int floatVisibility = 0;
        int entityUserNameVisibility = 0;
        String entityName = null;
        String entityIpCity = null;
        int entityConsumeLikeVisibility = 0;
        String entityViewCount = null;
        String entityAgeText = null;
        String entitySnsPublishText = null;
        String entityConsultOrganization = null;
        String leftViewTimesText = null;
        int leftViewTimesVisibility = 0;
        String entityLeftViewTimes = null;
        String entityConsumeRankText = null;
        String entityIp = null;
        String entityConsumeLikeText = null;
        String entityIssueEvaluateText = null;
        String entityReturnedText = null;
        String entityPublicHospital = null;
        String entityPrivateHospital = null;
        ObservableArrayList<LikeItemEntity> modelAreaItems = null;
        ItemBinding modelItemView = null;
        ObservableArrayList<LikeItemEntity> modelItemItems = null;
        String nameAndNickText = null;

        // 0x3ffffff1 is 0x1, every per-property bit from 0x10 to 0x10000000 and the invalidate-all
        // bit; when none is set, no entity getter runs. Each inner mask is 0x1 | 0x20000000 | the
        // bits of the properties it reads.
        if ((dirtyFlags & 0x3ffffff1L) != 0) {
            // Both hospital values are read together because each of the four hospital views below
            // takes both.
            if ((dirtyFlags & 0x38000001L) != 0) {
                if (entity != null) {
                    // read entity.private_hospital
                    entityPrivateHospital = entity.getPrivate_hospital();
                    // read entity.public_hospital
                    entityPublicHospital = entity.getPublic_hospital();
                }
            }
            if ((dirtyFlags & 0x20200001L) != 0) {
                String entitySnsEvaluate = null;
                if (entity != null) {
                    // read entity.sns_evaluate
                    entitySnsEvaluate = entity.getSns_evaluate();
                }
                // mboundView18 is used only to reach Resources. The same person_card_win pattern
                // formats sns_evaluate, sns_impact, sns_publish and consume_rank; with a null
                // entity the getter is skipped and null is passed as the format argument.
                entitySnsEvaluateText = String.format(mboundView18.getResources().getString(R.string.person_card_win), entitySnsEvaluate);
            }
            if ((dirtyFlags & 0x20003801L) != 0) {
                String entityHospitalPlaceCount = null;
                String entityHospitalConsume = null;
                String entityPlatformConsume = null;
                if (entity != null) {
                    // read entity.hospital_place_count
                    entityHospitalPlaceCount = entity.getHospital_place_count();
                    // read entity.hospital_consume
                    entityHospitalConsume = entity.getHospital_consume();
                    // read entity.platform_consume
                    entityPlatformConsume = entity.getPlatform_consume();
                }
                // The person_card_count pattern takes three arguments in this order: hospital
                // place count, hospital consume, platform consume.
                platformOrderText = String.format(platformOrder.getResources().getString(R.string.person_card_count), entityHospitalPlaceCount, entityHospitalConsume, entityPlatformConsume);
            }
            if ((dirtyFlags & 0x20400001L) != 0) {
                String entitySnsImpact = null;
                if (entity != null) {
                    // read entity.sns_impact
                    entitySnsImpact = entity.getSns_impact();
                }
                entitySnsImpactText = String.format(mboundView19.getResources().getString(R.string.person_card_win), entitySnsImpact);
            }
            if ((dirtyFlags & 0x20010001L) != 0) {
                if (entity != null) {
                    // read entity.consult
                    entityConsult = entity.getConsult();
                }
            }
            if ((dirtyFlags & 0x20000201L) != 0) {
                String entityAge = null;
                if (entity != null) {
                    // read entity.age
                    entityAge = entity.getAge();
                }
                entityAgeText = String.format(mboundView7.getResources().getString(R.string.show_age), entityAge);
            }
            if ((dirtyFlags & 0x20000011L) != 0) {
                // the floating layout shows only while entity.is_open is 0
                boolean entityIsClosed = (entity != null ? entity.getIs_open() : 0) == 0;
                // The chosen branch is also recorded as a bit in the local copy of the flags.
                if ((dirtyFlags & 0x20000011L) != 0) {
                    if (entityIsClosed) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }
                // Example: with entity null, is_open counts as 0, so entityIsClosed is true and
                // personCardFloaRl becomes VISIBLE; with is_open 1 it becomes GONE.
                floatVisibility = entityIsClosed ? View.VISIBLE : View.GONE;
            }
            // Decides only whether mboundView5 is shown; GONE when user_name is null or empty. Its
            // text is settled in the name branch and after it.
            if ((dirtyFlags & 0x20000081L) != 0) {
                if (entity != null) {
                    // read entity.user_name
                    entityUserName = entity.getUser_name();
                }
                // read TextUtils.isEmpty(entity.user_name)
                boolean entityUserNameIsEmpty = TextUtils.isEmpty(entityUserName);
                if ((dirtyFlags & 0x20000081L) != 0) {
                    if (entityUserNameIsEmpty) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                // read TextUtils.isEmpty(entity.user_name) ? View.GONE : View.VISIBLE
                entityUserNameVisibility = entityUserNameIsEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x21000001L) != 0) {
                String entityReturned = null;
                if (entity != null) {
                    // read entity.returned
                    entityReturned = entity.getReturned();
                }
                // returned is formatted with person_card_low and issue_evaluate with
                // person_card_high, each into its own view.
                entityReturnedText = String.format(mboundView22.getResources().getString(R.string.person_card_low), entityReturned);
            }
            // Runs on a change of name or user_name, mask 0x200000c1, since both decide the text
            // of mboundView5.
            if ((dirtyFlags & 0x200000c1L) != 0) {
                if (entity != null) {
                    // read entity.name
                    entityName = entity.getName();
                }
                // read TextUtils.isEmpty(entity.name)
                entityNameIsEmpty = TextUtils.isEmpty(entityName);
                // Visibility of mboundView4 depends on name alone, so this narrower mask leaves
                // out the user_name bit.
                if ((dirtyFlags & 0x20000041L) != 0) {
                    if (entityNameIsEmpty) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                // Bit 0x2000000000 (name empty) or 0x1000000000 (name present) is ORed into the
                // local copy; the block after the model section reads them to choose how the text
                // of mboundView5 is built.
                if ((dirtyFlags & 0x200000c1L) != 0) {
                    if (entityNameIsEmpty) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0x20000041L) != 0) {
                    // read TextUtils.isEmpty(entity.name) ? View.GONE : View.VISIBLE
                    entityNameVisibility = entityNameIsEmpty ? View.GONE : View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x20800001L) != 0) {
                String entitySnsPublish = null;
                if (entity != null) {
                    // read entity.sns_publish
                    entitySnsPublish = entity.getSns_publish();
                }
                entitySnsPublishText = String.format(mboundView20.getResources().getString(R.string.person_card_win), entitySnsPublish);
            }
            if ((dirtyFlags & 0x22000001L) != 0) {
                String entityIssueEvaluate = null;
                if (entity != null) {
                    // read entity.issue_evaluate
                    entityIssueEvaluate = entity.getIssue_evaluate();
                }
                entityIssueEvaluateText = String.format(mboundView23.getResources().getString(R.string.person_card_high), entityIssueEvaluate);
            }
            if ((dirtyFlags & 0x20020001L) != 0) {
                if (entity != null) {
                    // read entity.consult_organization
                    entityConsultOrganization = entity.getConsult_organization();
                }
            }
            if ((dirtyFlags & 0x20000021L) != 0) {
                if (entity != null) {
                    // read entity.left_view_times
                    entityLeftViewTimes = entity.getLeft_view_times();
                }
                // Formatted even when the count is not positive, in which case the view is hidden
                // below; with a null entity null is passed as the format argument.
                leftViewTimesText = String.format(mboundView3.getResources().getString(R.string.person_card_left_view_times), entityLeftViewTimes);
                // read NumberUtils.isPositiveInt(entity.left_view_times)
                boolean entityLeftViewTimesIsPositive = NumberUtils.isPositiveInt(entityLeftViewTimes);
                if ((dirtyFlags & 0x20000021L) != 0) {
                    if (entityLeftViewTimesIsPositive) {
                            dirtyFlags |= 0x8000000000L | 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L | 0x10000000000L;
                    }
                }
                lookTipText = entityLeftViewTimesIsPositive ? textView2.getResources().getString(R.string.person_card_look_have_tip) : textView2.getResources().getString(R.string.person_card_look_tip);
                leftViewTimesVisibility = entityLeftViewTimesIsPositive ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x20100001L) != 0) {
                if (entity != null) {
                    // read entity.ip_city
                    entityIpCity = entity.getIp_city();
                }
            }
            if ((dirtyFlags & 0x20004001L) != 0) {
                if (entity != null) {
                    // read entity.view_count
                    entityViewCount = entity.getView_count();
                }
            }
            if ((dirtyFlags & 0x20040001L) != 0) {
                String entityConsumeLike = null;
                if (entity != null) {
                    // read entity.consume_like
                    entityConsumeLike = entity.getConsume_like();
                }
                // consume_like uses the person_card_consume_rank pattern. Example: an empty
                // consume_like makes mboundView14 GONE, while a value such as "3" makes it VISIBLE
                // with the formatted text.
                entityConsumeLikeText = String.format(mboundView14.getResources().getString(R.string.person_card_consume_rank), entityConsumeLike);
                // read TextUtils.isEmpty(entity.consume_like)
                boolean isEmptyEntityConsumeLike = TextUtils.isEmpty(entityConsumeLike);
                if ((dirtyFlags & 0x20040001L) != 0) {
                    if (isEmptyEntityConsumeLike) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                // read TextUtils.isEmpty(entity.consume_like) ? View.GONE : View.VISIBLE
                entityConsumeLikeVisibility = isEmptyEntityConsumeLike ? View.GONE : View.VISIBLE;
            }
            // consume_rank goes into mboundView24 through the shared person_card_win pattern.
            if ((dirtyFlags & 0x24000001L) != 0) {
                String entityConsumeRank = null;
                if (entity != null) {
                    // read entity.consume_rank
                    entityConsumeRank = entity.getConsume_rank();
                }
                entityConsumeRankText = String.format(mboundView24.getResources().getString(R.string.person_card_win), entityConsumeRank);
            }
            if ((dirtyFlags & 0x20080001L) != 0) {
                if (entity != null) {
                    // read entity.ip
                    entityIp = entity.getIp();
                }
            }
            if ((dirtyFlags & 0x20000101L) != 0) {
                if (entity != null) {
                    // read entity.gender
                    entityGender = entity.getGender();
                }
            }
            if ((dirtyFlags & 0x20008001L) != 0) {
                if (entity != null) {
                    // read entity.view_minute
                    entityViewMinute = entity.getView_minute();
                }
            }
            // city is wrapped with show_city, as age is with show_age, before reaching mboundView8
            // and mboundView7.
            if ((dirtyFlags & 0x20000401L) != 0) {
                String entityCity = null;
                if (entity != null) {
                    // read entity.city
                    entityCity = entity.getCity();
                }
                entityCityText = String.format(mboundView8.getResources().getString(R.string.show_city), entityCity);
            }
        }
        // 0x2000000e is 0x2 (itemItems), 0x4 (areaItems), 0x8 (model) and the invalidate-all bit.
        // itemView is read whenever any of them is set, because both list views bind with it.
        if ((dirtyFlags & 0x2000000eL) != 0) {
            if ((dirtyFlags & 0x2000000aL) != 0) {
                if (model != null) {
                    // read model.itemItems
                    modelItemItems = model.itemItems;
                }
                // Moves the slot 1 listener to the list the model holds now; with a null model the
                // list stays null and null is passed.
                updateRegistration(1, modelItemItems);
            }
            // Entered only on 0x4, 0x8 or invalidate-all, so a change to itemItems alone leaves
            // areaItems unread and its registration unchanged.
            if ((dirtyFlags & 0x2000000cL) != 0) {
                if (model != null) {
                    // read model.areaItems
                    modelAreaItems = model.areaItems;
                }
                updateRegistration(2, modelAreaItems);
            }
            if (model != null) {
                // read model.itemView
                modelItemView = model.itemView;
            }
        }
        // Reached only when the name branch ran and set one of its two bits. user_name is read
        // again because the first read, under mask 0x20000081, does not run when only name
        // changed.
        if ((dirtyFlags & 0x3000000000L) != 0) {
            if (entity != null) {
                // read entity.user_name
                entityUserName = entity.getUser_name();
            }
            // Example: a name "A" sets 0x1000000000, so user_name is wrapped with the
            // show_name_and_nick pattern; an empty name sets 0x2000000000 and the raw user_name is
            // used instead.
            if ((dirtyFlags & 0x1000000000L) != 0) {
                nameAndNickText = String.format(mboundView5.getResources().getString(R.string.show_name_and_nick), entityUserName);
            }
        }
        // When nameFlags is zero, entityUserNameText stays null and is not applied, since the
        // setText for mboundView5 below checks the same value.
        long nameFlags = dirtyFlags & 0x200000c1L;
        // TextUtils.isEmpty(entity.name) ? entity.user_name : String.format(show_name_and_nick, entity.user_name)
        String entityUserNameText = nameFlags != 0 ? (!entityNameIsEmpty ? nameAndNickText : entityUserName) : null;
        // Each view is written only when its own mask meets the snapshot; these masks equal the
        // ones that computed the values above, so no value is applied unless it was computed in
        // this pass.
        if ((dirtyFlags & 0x20004001L) != 0) {
            TextViewBindingAdapter.setText(mboundView10, entityViewCount);
        }
        if ((dirtyFlags & 0x20008001L) != 0) {
            TextViewBindingAdapter.setText(mboundView11, entityViewMinute);
        }
        if ((dirtyFlags & 0x20010001L) != 0) {
            TextViewBindingAdapter.setText(mboundView12, entityConsult);
        }
        if ((dirtyFlags & 0x20020001L) != 0) {
            TextViewBindingAdapter.setText(mboundView13, entityConsultOrganization);
        }
        if ((dirtyFlags & 0x20040001L) != 0) {
            mboundView14.setVisibility(entityConsumeLikeVisibility);
            TextViewBindingAdapter.setText(mboundView14, entityConsumeLikeText);
        }
        if ((dirtyFlags & 0x20080001L) != 0) {
            TextViewBindingAdapter.setText(mboundView15, entityIp);
        }
        if ((dirtyFlags & 0x20100001L) != 0) {
            TextViewBindingAdapter.setText(mboundView16, entityIpCity);
        }
        if ((dirtyFlags & 0x2000000aL) != 0) {
            // Both list views share modelItemView, so a change to it reaches a list only when that
            // list's own mask is dirty.
            BindingCollectionAdapters.setAdapter(mboundView17, modelItemView, (Integer) null, modelItemItems, (BindingListViewAdapter) null, 0, (BindingListViewAdapter.ItemIds) null, (BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 0x20200001L) != 0) {
            TextViewBindingAdapter.setText(mboundView18, entitySnsEvaluateText);
        }
        if ((dirtyFlags & 0x20400001L) != 0) {
            TextViewBindingAdapter.setText(mboundView19, entitySnsImpactText);
        }
        if ((dirtyFlags & 0x20800001L) != 0) {
            TextViewBindingAdapter.setText(mboundView20, entitySnsPublishText);
        }
        if ((dirtyFlags & 0x2000000cL) != 0) {
            BindingCollectionAdapters.setAdapter(mboundView21, modelItemView, (Integer) null, modelAreaItems, (BindingListViewAdapter) null, 0, (BindingListViewAdapter.ItemIds) null, (BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 0x21000001L) != 0) {
            TextViewBindingAdapter.setText(mboundView22, entityReturnedText);
        }
        if ((dirtyFlags & 0x22000001L) != 0) {
            TextViewBindingAdapter.setText(mboundView23, entityIssueEvaluateText);
        }
        if ((dirtyFlags & 0x24000001L) != 0) {
            TextViewBindingAdapter.setText(mboundView24, entityConsumeRankText);
        }
        if ((dirtyFlags & 0x38000001L) != 0) {
            // Each of the four BindMethod calls takes both hospital values, so a change to either
            // one reapplies all four views.
            BindMethod.pubPriPencentPubText(mboundView25, entityPublicHospital, entityPrivateHospital);
            BindMethod.pubPriPencentPriText(mboundView26, entityPublicHospital, entityPrivateHospital);
            BindMethod.pubPencent(mboundView27, entityPublicHospital, entityPrivateHospital);
            BindMethod.priPencent(mboundView28, entityPublicHospital, entityPrivateHospital);
        }
        if ((dirtyFlags & 0x20000021L) != 0) {
            // Visibility and text are set before BindMethod.compare2String runs on the same view;
            // textView2 takes its tip from the same positive-count check.
            mboundView3.setVisibility(leftViewTimesVisibility);
            TextViewBindingAdapter.setText(mboundView3, leftViewTimesText);
            BindMethod.compare2String(mboundView3, entityLeftViewTimes);
            TextViewBindingAdapter.setText(textView2, lookTipText);
        }
        if ((dirtyFlags & 0x20000041L) != 0) {
            mboundView4.setVisibility(entityNameVisibility);
            TextViewBindingAdapter.setText(mboundView4, entityName);
        }
        if ((dirtyFlags & 0x20000081L) != 0) {
            // Visibility and text of mboundView5 use different masks: visibility follows only
            // user_name, while the text follows name or user_name.
            mboundView5.setVisibility(entityUserNameVisibility);
        }
        if (nameFlags != 0) {
            TextViewBindingAdapter.setText(mboundView5, entityUserNameText);
        }
        if ((dirtyFlags & 0x20000101L) != 0) {
            BindMethod.setSexImage(mboundView6, entityGender);
        }
        if ((dirtyFlags & 0x20000201L) != 0) {
            TextViewBindingAdapter.setText(mboundView7, entityAgeText);
        }
        if ((dirtyFlags & 0x20000401L) != 0) {
            TextViewBindingAdapter.setText(mboundView8, entityCityText);
        }
        if ((dirtyFlags & 0x20000011L) != 0) {
            // Applies the visibility computed from is_open to the floating layout.
            personCardFloaRl.setVisibility(floatVisibility);
        }
        if ((dirtyFlags & 0x20003801L) != 0) {
            // platformOrder is refreshed with all three counts whenever any one of them changes.
            TextViewBindingAdapter.setText(platformOrder, platformOrderText);
        }
    }
    // dirty flag: 0x1L entity, 0x2L model.itemItems, 0x4L model.areaItems, 0x8L model, 0x20000000L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
