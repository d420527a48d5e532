/*
 * Common base for the picture adapters, so the fragment can hold any of them and hand over items
 * through setmContentData. Holders are typed as RecyclerView.ViewHolder, so subclasses cast them
 * when binding.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class HospitalOfficialPictureBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract void setmContentData(List< HospitalOfficialPictureItemBean > contentData);

}
