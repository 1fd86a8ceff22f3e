/*
 * Cover image record holding an id, a sort order and a URL, made Parcelable so Android can pass it
 * between components. Only the URL has a getter.
 */
package com.solvivik.smart.recipe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 封面图
 */
public class CourseCoverBean implements Parcelable {
    private String id;
    private int sort;
    private String url;

    /**
     * Reads string, int, string in exactly the order writeToParcel writes them. Changing one order
     * without the other misreads every field.
     */
    public CourseCoverBean(Parcel in) {
        id = in.readString();
        sort = in.readInt();
        url = in.readString();
    }

    /**
     * Android requires this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CourseCoverBean> CREATOR = new Creator<CourseCoverBean>() {
        @Override
        public CourseCoverBean createFromParcel(Parcel in) {
            return new CourseCoverBean(in);
        }

        @Override
        public CourseCoverBean[] newArray(int size) {
            return new CourseCoverBean[size];
        }
    };

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(sort);
        dest.writeString(url);
    }
}
