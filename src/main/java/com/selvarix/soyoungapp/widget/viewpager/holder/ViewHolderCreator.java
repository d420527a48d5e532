/*
 * Factory whose single method supplies a ViewHolder of the declared type.
 */
package com.selvarix.soyoungapp.widget.viewpager.holder;

public interface ViewHolderCreator <VH extends ViewHolder>{

    VH createViewHolder();
}
