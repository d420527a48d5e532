/*
 * Binds one project detail entry to a row of text, image and container views. setEntity, or a
 * change inside the entity's content object, sets dirty bits and asks for a rebind.
 * executeBindings then copies the content strings into text views, passes star ratings and image
 * URLs to helper binders, and shows one of three sections according to the entity's index. Three
 * input bits drive this: 0x1 for a change inside the observed content object, 0x2 for a new entity
 * and 0x4 for a full invalidate. Only the content object is observed, so the entity's own fields
 * are re-read only after setEntity or invalidateAll. Every read and write of the shared dirty bits
 * happens under the binding's own lock.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.menuui.project.bean.Content;
import com.selvarix.soyoungapp.menuui.project.bean.DetailInfo;

/**
 * Concrete binding for the project row: it unpacks the located views for the superclass, tracks
 * dirty bits and writes the bound values on each pass.
 */
public class ItemProjectLayoutBindingImpl extends ItemProjectLayoutBinding  {

    /**
     * Stays null because the layout pulls in no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id-bearing view to the array slot it takes when mapBindings walks the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These entries fill slots 27 through 38 of the 39-slot bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vUserProfileRoot, 27);
        sViewsWithIds.put(R.id.zlsd, 28);
        sViewsWithIds.put(R.id.xgcx, 29);
        sViewsWithIds.put(R.id.hfsj, 30);
        sViewsWithIds.put(R.id.tag1_text, 31);
        sViewsWithIds.put(R.id.hide_line, 32);
        sViewsWithIds.put(R.id.ll_hide, 33);
        sViewsWithIds.put(R.id.ll_method, 34);
        sViewsWithIds.put(R.id.ll_effect, 35);
        sViewsWithIds.put(R.id.recover_hide, 36);
        sViewsWithIds.put(R.id.btn_hide_layout, 37);
        sViewsWithIds.put(R.id.btn_hide, 38);
    }
    /**
     * Root LinearLayout of the row, taken from slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Section that is visible only when the entity index is 0.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Section that is visible only when the entity index is 1.
     */
    @NonNull
    private final LinearLayout mboundView10;

    /**
     * Walks the inflated root once and collects 39 views, slots 0 to 38, into an array that the
     * private constructor unpacks.
     */
    public ItemProjectLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ItemProjectLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 1 is the number of observable local slots, matching the single content slot
        // used by executeBindings and onFieldChange. Each cast must match the view class at that
        // slot, or a ClassCastException is thrown.
        super(bindingComponent, root, 1
            , (com.fenberex.common.widget.SyTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[4]
            , (com.fenberex.common.widget.SyTextView) bindings[38]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[6]
            , (com.fenberex.common.widget.SyTextView) bindings[19]
            , (com.fenberex.common.widget.SyTextView) bindings[12]
            , (com.fenberex.common.widget.SyTextView) bindings[20]
            , (com.fenberex.common.widget.SyTextView) bindings[16]
            , (com.fenberex.common.widget.SyTextView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (com.fenberex.common.widget.SyTextView) bindings[30]
            , (android.view.View) bindings[32]
            , (com.fenberex.common.widget.SyTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[26]
            , (com.fenberex.common.widget.SyTextView) bindings[11]
            , (com.fenberex.common.widget.SyTextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (com.fenberex.common.widget.SyTextView) bindings[7]
            , (com.fenberex.common.widget.SyTextView) bindings[18]
            , (com.fenberex.common.widget.SyTextView) bindings[9]
            , (com.fenberex.common.widget.SyTextView) bindings[36]
            , (com.fenberex.common.widget.SyTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (com.fenberex.common.widget.SyTextView) bindings[23]
            , (com.fenberex.common.widget.SyTextView) bindings[31]
            , (android.widget.LinearLayout) bindings[25]
            , (com.fenberex.common.widget.SyTextView) bindings[24]
            , (com.fenberex.common.widget.SyTextView) bindings[2]
            , (com.fenberex.common.widget.SyTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[27]
            , (com.fenberex.common.widget.SyTextView) bindings[29]
            , (com.fenberex.common.widget.SyTextView) bindings[28]
            );
        // Clears the tags of views that carry bound values once they are held in fields.
        this.anesthesia.setTag(null);
        this.attention.setTag(null);
        this.complexity.setTag(null);
        this.crowd.setTag(null);
        this.defect.setTag(null);
        this.duration.setTag(null);
        this.effect.setTag(null);
        this.effectDuration.setTag(null);
        this.effectImage.setTag(null);
        this.hospitalization.setTag(null);
        this.llTab2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.merit.setTag(null);
        this.method.setTag(null);
        this.methodImage.setTag(null);
        this.methodType.setTag(null);
        this.notice.setTag(null);
        this.recover.setTag(null);
        this.risk.setTag(null);
        this.security.setTag(null);
        this.stitchesDay.setTag(null);
        this.tag2Text.setTag(null);
        this.treatmentTimes.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTitleName.setTag(null);
        // setRootTag links the root to this binding. invalidateAll then replaces the all-ones
        // initial flags with 0x4 and requests the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone is enough, because both guards in executeBindings (masks 0x7
                // and 0x6) include that bit, so every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial all-ones value, means a bind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 65 is accepted, the same id that setEntity passes to
        // notifyPropertyChanged. Any other id returns false and leaves the binding unchanged, and
        // a value of the wrong type fails the cast with ClassCastException.
        if (65 == variableId) {
            setEntity((DetailInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable DetailInfo Entity) {
        // The reference is stored before the bit is set, so a pass started by requestRebind reads
        // the new entity. Bit 0x2 reruns both the content block and the index-driven visibility
        // block.
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local slot 0 is the content object registered in executeBindings. No other slot is
        // observed, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEntityGetContent((Content) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntityGetContent(Content EntityGetContent, int fieldId) {
        // Only field id 0, a change to the whole object, is handled. It sets 0x1, which lies
        // inside mask 0x7 but outside mask 0x6, so the next pass rewrites the text, star and image
        // views and leaves section visibility as it was.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and then clears the flags under the lock, so a change that arrives mid-bind sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String entityGetContentGetMethodType = null;
        java.lang.String entityGetContentGetRecover = null;
        java.lang.String entityGetContentGetHospitalization = null;
        com.selvarix.soyoungapp.menuui.project.bean.DetailInfo entity = mEntity;
        java.lang.String entityGetContentGetMethodImg = null;
        int entityIndex2 = 0;
        java.lang.String entityGetContentGetEffect = null;
        java.lang.String entityGetContentGetEffectImg = null;
        java.lang.String entityGetContentGetTreatmentTimes = null;
        java.lang.String entityGetContentGetItemName = null;
        java.lang.String entityGetContentGetRisk = null;
        java.lang.String entityGetContentGetAnesthesia = null;
        java.lang.String entityGetContentGetDefect = null;
        java.lang.String entityGetContentGetNotice = null;
        java.lang.String entityGetContentGetComplexity = null;
        com.selvarix.soyoungapp.menuui.project.bean.Content entityGetContent = null;
        java.lang.String entityGetContentGetDuration = null;
        java.lang.String entityGetContentGetEffectDuration = null;

        boolean entityIndexInt1;
        boolean entityIndexInt0;
        boolean entityIndexInt2;
        int entityIndexInt0ViewVISIBLEViewGONE = 0;
        int entityIndexInt1ViewVISIBLEViewGONE = 0;
        int entityIndexInt2ViewVISIBLEViewGONE = 0;
        java.lang.String entityGetContentGetAttention = null;
        java.lang.String entityGetContentGetMerit = null;
        java.lang.String entityGetContentGetSecurity = null;
        java.lang.String entityGetContentGetStitchesDay = null;
        java.lang.String entityGetContentGetCrowd = null;
        java.lang.String entityGetContentGetSummary = null;
        java.lang.String entityGetContentGetMethod = null;

        // Mask 0x7 covers all three input bits: a content change, a new entity or a full
        // invalidate each require the content fields to be read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (entity != null) {
                    // read entity.content
                    entityGetContent = entity.getContent();
                }
                // Points observable slot 0 at the current content object, which may be null, so
                // later changes to that object reach onFieldChange.
                updateRegistration(0, entityGetContent);


                // With a null entity or a null content, every string below stays null, and those
                // nulls are what the views receive.
                if (entityGetContent != null) {
                    // read entity.content.methodType
                    entityGetContentGetMethodType = entityGetContent.getMethod_type();
                    // read entity.content.duration
                    entityGetContentGetDuration = entityGetContent.getDuration();
                    // read entity.content.merit
                    entityGetContentGetMerit = entityGetContent.getMerit();
                    // read entity.content.notice
                    entityGetContentGetNotice = entityGetContent.getNotice();
                    // read entity.content.effectImg
                    entityGetContentGetEffectImg = entityGetContent.getEffect_img();
                    // read entity.content.attention
                    entityGetContentGetAttention = entityGetContent.getAttention();
                    // read entity.content.risk
                    entityGetContentGetRisk = entityGetContent.getRisk();
                    // read entity.content.stitchesDay
                    entityGetContentGetStitchesDay = entityGetContent.getStitches_day();
                    // read entity.content.security
                    entityGetContentGetSecurity = entityGetContent.getSecurity();
                    // read entity.content.treatmentTimes
                    entityGetContentGetTreatmentTimes = entityGetContent.getTreatment_times();
                    // read entity.content.summary
                    entityGetContentGetSummary = entityGetContent.getSummary();
                    // read entity.content.crowd
                    entityGetContentGetCrowd = entityGetContent.getCrowd();
                    // read entity.content.anesthesia
                    entityGetContentGetAnesthesia = entityGetContent.getAnesthesia();
                    // read entity.content.method
                    entityGetContentGetMethod = entityGetContent.getMethod();
                    // read entity.content.effectDuration
                    entityGetContentGetEffectDuration = entityGetContent.getEffect_duration();
                    // read entity.content.hospitalization
                    entityGetContentGetHospitalization = entityGetContent.getHospitalization();
                    // read entity.content.methodImg
                    entityGetContentGetMethodImg = entityGetContent.getMethod_img();
                    // read entity.content.recover
                    entityGetContentGetRecover = entityGetContent.getRecover();
                    // read entity.content.defect
                    entityGetContentGetDefect = entityGetContent.getDefect();
                    // read entity.content.itemName
                    entityGetContentGetItemName = entityGetContent.getItem_name();
                    // read entity.content.effect
                    entityGetContentGetEffect = entityGetContent.getEffect();
                    // read entity.content.complexity
                    entityGetContentGetComplexity = entityGetContent.getComplexity();
                }
        }
        // Only a new entity or a full invalidate (mask 0x6) re-reads the index; a content change
        // never alters section visibility.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null entity leaves the index at its default 0, which shows the first section.
                if (entity != null) {
                    // read entity.index
                    entityIndex2 = entity.getIndex();
                }


                // read entity.index == 1
                entityIndexInt1 = (entityIndex2) == (1);
                // read entity.index == 0
                entityIndexInt0 = (entityIndex2) == (0);
                // read entity.index == 2
                entityIndexInt2 = (entityIndex2) == (2);
            if((dirtyFlags & 0x6L) != 0) {
                if(entityIndexInt1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(entityIndexInt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(entityIndexInt2) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read entity.index == 2 ? View.VISIBLE : View.GONE
                entityIndexInt2ViewVISIBLEViewGONE = ((entityIndexInt2) ? (View.VISIBLE) : (View.GONE));
                // read entity.index == 0 ? View.VISIBLE : View.GONE
                entityIndexInt0ViewVISIBLEViewGONE = ((entityIndexInt0) ? (View.VISIBLE) : (View.GONE));
                // read entity.index == 1 ? View.VISIBLE : View.GONE
                entityIndexInt1ViewVISIBLEViewGONE = ((entityIndexInt1) ? (View.VISIBLE) : (View.GONE));
        }

        // Each star rating is passed its own icon name; the two images go through the loader with
        // URL strings that may be null.
        if ((dirtyFlags & 0x7L) != 0) {
            com.selvarix.soyoungapp.menuui.project.BindProjectStarMethod.bindProjectStar(this.attention, entityGetContentGetAttention, "icon_attention");
            com.selvarix.soyoungapp.menuui.project.BindProjectStarMethod.bindProjectStar(this.complexity, entityGetContentGetComplexity, "icon_complexity");
            com.selvarix.soyoungapp.menuui.project.BindProjectStarMethod.bindProjectStar(this.security, entityGetContentGetSecurity, "icon_security");
            com.selvarix.soyoungapp.menuui.project.ProjectImageLoader.loadImage(this.effectImage, entityGetContentGetEffectImg);
            com.selvarix.soyoungapp.menuui.project.ProjectImageLoader.loadImage(this.methodImage, entityGetContentGetMethodImg);
            this.anesthesia.setText(entityGetContentGetAnesthesia);

            this.duration.setText(entityGetContentGetDuration);
            this.methodType.setText(entityGetContentGetMethodType);
            this.crowd.setText(entityGetContentGetCrowd);
            this.defect.setText(entityGetContentGetDefect);
            this.effect.setText(entityGetContentGetEffect);
            this.effectDuration.setText(entityGetContentGetEffectDuration);
            this.hospitalization.setText(entityGetContentGetHospitalization);
            this.merit.setText(entityGetContentGetMerit);
            this.method.setText(entityGetContentGetMethod);
            this.notice.setText(entityGetContentGetNotice);
            this.recover.setText(entityGetContentGetRecover);
            this.risk.setText(entityGetContentGetRisk);
            this.stitchesDay.setText(entityGetContentGetStitchesDay);
            this.treatmentTimes.setText(entityGetContentGetTreatmentTimes);
            this.tvTitle.setText(entityGetContentGetItemName);
            this.tvTitleName.setText(entityGetContentGetSummary);
        }
        // Exactly one of mboundView1, mboundView10 and tag2Text is visible for index 0, 1 or 2.
        // Any other index, for example 3, sets all three to GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            // llTab2 receives the whole entity rather than its content, so it is refreshed only
            // under mask 0x6.
            com.selvarix.soyoungapp.menuui.project.BindeProjectMethod.bindProjectView(this.llTab2, entity);
            this.mboundView1.setVisibility(entityIndexInt0ViewVISIBLEViewGONE);
            this.mboundView10.setVisibility(entityIndexInt1ViewVISIBLEViewGONE);
            this.tag2Text.setVisibility(entityIndexInt2ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
