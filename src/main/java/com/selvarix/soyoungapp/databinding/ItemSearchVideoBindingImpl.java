/*
 * Binds one video search-result row: header text and visibility, thumbnail, duration, title, view
 * count, tag chips and an optional footer. The entity and four observable members of it (header
 * string, header flag, tag list and footer string) each occupy an observable slot, 0 to 4, and a
 * change in any of them sets its own dirty bit. Property changes on the entity for image,
 * duration, title and view count set four more bits. executeBindings tests each view group against
 * a mask made of its own bit, the entity bit 0x1 and the full-invalidate bit 0x200, so a single
 * change rewrites only the views that depend on it.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.common.widget.flowlayout.TagFlowLayout;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.entity.ItemSearchVideoEntity;

/**
 * Concrete binding for the video search row: it holds the views that have no public field and maps
 * dirty bits to view updates.
 */
public class ItemSearchVideoBindingImpl extends ItemSearchVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the footer container is located by id, in slot 10; executeBindings never writes to
        // it.
        sViewsWithIds.put(R.id.seach_item_footer, 10);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Receives the post image URL through the image helper.
     */
    @NonNull
    private final ImageView mboundView3;
    /**
     * Receives the video duration string through a helper binder.
     */
    @NonNull
    private final TextView mboundView4;
    /**
     * Flow layout that is filled from the entity's observable tag list.
     */
    @NonNull
    private final TagFlowLayout mboundView6;
    /**
     * Plain view that is shown and hidden together with the footer text.
     */
    @NonNull
    private final View mboundView9;

    /**
     * Collects 11 views, slots 0 to 10, from the inflated root.
     */
    public ItemSearchVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemSearchVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 5 is the number of observable slots, matching cases 0 to 4 of onFieldChange.
        super(bindingComponent, root, 5
            , (com.fenberex.common.widget.SyTextView) bindings[8]
            , (com.fenberex.common.widget.SyTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (com.fenberex.common.widget.SyTextView) bindings[7]
            , (com.fenberex.common.widget.SyTextView) bindings[5]
            );
        this.listFooter.setTag(null);
        this.listHeader.setTag(null);
        this.llHeader.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.fenberex.common.widget.flowlayout.TagFlowLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.videoCount.setTag(null);
        this.videoTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask in executeBindings, so one invalidate rewrites all
                // views.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 65, the id used by notifyPropertyChanged in setEntity, is accepted; any
        // other id returns false.
        if (65 == variableId) {
            setEntity((ItemSearchVideoEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable ItemSearchVideoEntity Entity) {
        // Registering before storing moves slot 0 from any previous entity to this one, so its
        // property notifications arrive as local field 0.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            // Bit 0x1 is in every view mask, so a new entity rewrites every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers must match the updateRegistration calls: 0 entity, 1 header string, 2
        // header flag, 3 tags, 4 footer string.
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((ItemSearchVideoEntity) object, fieldId);
            case 1 :
                return onChangeEntityHeaderString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeEntityIsHeader((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeEntityTags((android.databinding.ObservableArrayList<com.selvarix.soyoungapp.main.home.search.entity.ItemSearchVideoEntity.TagsBean>) object, fieldId);
            case 4 :
                return onChangeEntityFooferString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(ItemSearchVideoEntity Entity, int fieldId) {
        // Field id 0 marks the entity as if it had been replaced; each of the other four ids marks
        // a single view group. Example: id 104 sets 0x80, which only mask 0x281 contains, so only
        // videoTitle is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 109) {
            // post video image
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 59) {
            // video duration
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 104) {
            // title
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 74) {
            // view count
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityHeaderString(android.databinding.ObservableField<java.lang.String> EntityHeaderString, int fieldId) {
        // As in the other wrapper handlers, only field id 0 counts; the observable wrappers report
        // that id when their value is set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityIsHeader(android.databinding.ObservableBoolean EntityIsHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityTags(android.databinding.ObservableArrayList<com.selvarix.soyoungapp.main.home.search.entity.ItemSearchVideoEntity.TagsBean> EntityTags, int fieldId) {
        // Sets 0x8 so that the next pass hands the whole tag list to the flow layout helper again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityFooferString(android.databinding.ObservableField<java.lang.String> EntityFooferString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // These defaults take effect when the entity or a member is null: strings stay null, the
        // header flag stays false so the header is hidden, and the footer string counts as empty
        // so the footer is hidden.
        long dirtyFlags = 0;
        int entityIsFootIsHeaderViewGONE = 0;
        android.databinding.ObservableField<java.lang.String> entityFooferString = null;
        java.lang.String entityFooferStringGet = null;
        android.databinding.ObservableField<java.lang.String> entityHeaderString = null;
        java.lang.String entityVideoDuration = null;
        int entityIsFootViewVISIBLEViewGONE = 0;
        com.selvarix.soyoungapp.main.home.search.entity.ItemSearchVideoEntity entity = mEntity;
        android.databinding.ObservableArrayList<com.selvarix.soyoungapp.main.home.search.entity.ItemSearchVideoEntity.TagsBean> entityTags = null;
        java.lang.String entityTitle = null;
        java.lang.String entityViewCntStr = null;
        java.lang.String entityHeaderStringGet = null;
        java.lang.String entityPostVideoImg = null;
        boolean entityFooferStringGetEmpty = false;
        android.databinding.ObservableBoolean entityIsHeader = null;
        boolean entityIsHeaderGet = false;

        synchronized(this) {
            // Copies and clears the bits under the lock, so changes made during the pass schedule
            // a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3ff is the union of all ten input bits; each nested check narrows the work to one view
        // group.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x221L) != 0) {
                if (entity != null) {
                    // read entity.postVideoImg
                    entityPostVideoImg = entity.getPost_video_img();
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (entity != null) {
                    // read entity.viewCntStr
                    entityViewCntStr = entity.getView_cnt_str();
                }
            }
            if((dirtyFlags & 0x203L) != 0) {
                if (entity != null) {
                    // read entity.headerString
                    entityHeaderString = entity.headerString;
                }
                // Points slot 1 at the wrapper the entity holds now, so changes to that wrapper
                // keep arriving here.
                updateRegistration(1, entityHeaderString);
                if (entityHeaderString != null) {
                    // read entity.headerString.get()
                    entityHeaderStringGet = entityHeaderString.get();
                }
            }
            // A null entity or a null wrapper leaves the flag false, which hides the header.
            if((dirtyFlags & 0x205L) != 0) {
                if (entity != null) {
                    // read entity.isHeader
                    entityIsHeader = entity.isHeader;
                }
                updateRegistration(2, entityIsHeader);
                if (entityIsHeader != null) {
                    // read entity.isHeader.get()
                    entityIsHeaderGet = entityIsHeader.get();
                }
                if((dirtyFlags & 0x205L) != 0) {
                    if(entityIsHeaderGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // read entity.isHeader.get() ? View.VISIBLE : View.GONE
                entityIsFootIsHeaderViewGONE = ((entityIsHeaderGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x241L) != 0) {
                if (entity != null) {
                    // read entity.videoDuration
                    entityVideoDuration = entity.getVideoDuration();
                }
            }
            if ((dirtyFlags & 0x209L) != 0) {
                if (entity != null) {
                    // read entity.tags
                    entityTags = entity.tags;
                }
                // The tag list is only registered here, not read; the helper receives the list
                // itself.
                updateRegistration(3, entityTags);
            }
            if ((dirtyFlags & 0x281L) != 0) {
                if (entity != null) {
                    // read entity.title
                    entityTitle = entity.getTitle();
                }
            }
            // TextUtils.isEmpty treats null and "" alike, so both give GONE, while a non-empty
            // string such as "abc" gives VISIBLE.
            if((dirtyFlags & 0x211L) != 0) {
                if (entity != null) {
                    // read entity.fooferString
                    entityFooferString = entity.fooferString;
                }
                updateRegistration(4, entityFooferString);
                if (entityFooferString != null) {
                    // read entity.fooferString.get()
                    entityFooferStringGet = entityFooferString.get();
                }


                // read TextUtils.isEmpty(entity.fooferString.get())
                entityFooferStringGetEmpty = android.text.TextUtils.isEmpty(entityFooferStringGet);
                if((dirtyFlags & 0x211L) != 0) {
                    if(entityFooferStringGetEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read TextUtils.isEmpty(entity.fooferString.get()) ? View.GONE : View.VISIBLE
                entityIsFootViewVISIBLEViewGONE = ((entityFooferStringGetEmpty) ? (View.GONE) : (View.VISIBLE));
            }
        }

        // listFooter and mboundView9 share one visibility value, so both are hidden together when
        // the footer text is empty.
        if ((dirtyFlags & 0x211L) != 0) {
            this.listFooter.setText(entityFooferStringGet);
            this.listFooter.setVisibility(entityIsFootViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(entityIsFootViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            this.listHeader.setText(entityHeaderStringGet);
        }
        // llHeader is VISIBLE only when the header flag is true.
        if ((dirtyFlags & 0x205L) != 0) {
            this.llHeader.setVisibility(entityIsFootIsHeaderViewGONE);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            com.fenberex.common.imagework.ImageWorkBinding.loadRadiusImageDefault(this.mboundView3, entityPostVideoImg);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            com.selvarix.soyoungapp.main.home.search.bindmethod.SearchBaikeBindMethod.bindVideoTime(this.mboundView4, entityVideoDuration);
        }
        // Passes the observable list itself, which may be null, to the flow layout helper.
        if ((dirtyFlags & 0x209L) != 0) {
            com.selvarix.soyoungapp.common.bindingcollectionadapter.FlowLayoutBindingAdapter.bindItemsVideoFlow(this.mboundView6, entityTags);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.videoCount.setText(entityViewCntStr);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.videoTitle.setText(entityTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
