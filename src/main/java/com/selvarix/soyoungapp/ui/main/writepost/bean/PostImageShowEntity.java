/*
 * Parcelable carrier of an int what, an int position and a list of LocalMedia, so the three can
 * travel between Android components. Each constructor fills a different subset of the fields, and
 * the rest keep their defaults. The Parcel constructor and writeToParcel must use the same order:
 * what, then position, then the typed list.
 */
package com.selvarix.soyoungapp.ui.main.writepost.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PostImageShowEntity implements Parcelable {
    public int what;
    public int position;
    /**
     * Starts as an empty list, but the constructors that take a list replace it with the caller's
     * reference, so passing null leaves it null.
     */
    public List<LocalMedia> medias = new ArrayList<>();

    public PostImageShowEntity() {
    }

    public PostImageShowEntity(int what) {
        this.what = what;
    }

    public PostImageShowEntity(int what, int position) {
        this.what = what;
        this.position = position;
    }

    public PostImageShowEntity(int what, List<LocalMedia> medias) {
        this.what = what;
        this.medias = medias;
    }

    public PostImageShowEntity(int what, List<LocalMedia> medias, int position) {
        this.what = what;
        this.position = position;
        this.medias = medias;
    }

    protected PostImageShowEntity(Parcel in) {
        what = in.readInt();
        position = in.readInt();
        // createTypedArrayList uses LocalMedia.CREATOR to rebuild each element that writeTypedList
        // wrote, so changing one side alone breaks unparceling.
        medias = in.createTypedArrayList(LocalMedia.CREATOR);
    }

    public static final Creator<PostImageShowEntity> CREATOR = new Creator<PostImageShowEntity>() {
        @Override
        public PostImageShowEntity createFromParcel(Parcel in) {
            return new PostImageShowEntity(in);
        }

        @Override
        public PostImageShowEntity[] newArray(int size) {
            return new PostImageShowEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(what);
        dest.writeInt(position);
        dest.writeTypedList(medias);
    }
}
