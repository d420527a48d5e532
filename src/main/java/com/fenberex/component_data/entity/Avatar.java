/*
 * Value object that can be stored by Java serialization and carried in an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order (a
 * string, two ints, then three strings), because a Parcel holds no field names.
 */
package com.fenberex.component_data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 头像实体
 */
public class Avatar implements Parcelable, Serializable ,Cloneable{
    /**
     * The only public field and the only one left out of the parcel layout: a copy rebuilt through
     * CREATOR has it null, while Java serialization keeps it.
     */
    public String u_z;
    private String ident;
    private int w;
    private int h;
    private String u;
    private String url;
    private String u_j;

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getU_j() {
        return u_j;
    }

    public void setU_j(String u_j) {
        this.u_j = u_j;
    }

    public static final Creator<Avatar> CREATOR = new Creator<Avatar>() {

        @Override
        public Avatar createFromParcel(Parcel source) {
            Avatar avatar = new Avatar();
            // Reads back in exactly the order writeToParcel wrote; reordering or adding a field on
            // one side only shifts every later value.
            avatar.ident = source.readString();
            avatar.w = source.readInt();
            avatar.h = source.readInt();
            avatar.u = source.readString();
            avatar.url = source.readString();
            avatar.u_j = source.readString();
            return avatar;
        }

        @Override
        public Avatar[] newArray(int size) {
            return null;
        }


    };


    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ident);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeString(this.u);
        dest.writeString(this.url);
        dest.writeString(this.u_j);
    }
}
