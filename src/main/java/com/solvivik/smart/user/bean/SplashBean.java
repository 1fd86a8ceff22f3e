/*
 * Parcelable splash-advertisement entry whose fields pass between components through writeToParcel
 * and the Parcel constructor, with CREATOR rebuilding instances; only url is exposed to callers.
 */
package com.solvivik.smart.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：开屏广告
 */
public class SplashBean implements Parcelable {

    private String id;
    private int sort;
    private String type;
    private String url;

    /**
     * Reads in the same order writeToParcel writes (id, sort, type, url); reordering either side
     * shifts every value into the wrong field.
     */
    public SplashBean(Parcel parcel){
        //这里从Parcel容器内读取宿主数据
        id = parcel.readString();
        sort = parcel.readInt();
        type = parcel.readString();
        url = parcel.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeInt(sort);
        parcel.writeString(type);
        parcel.writeString(url);
    }

    public static final Creator<SplashBean> CREATOR = new Creator<SplashBean>() {
        @Override
        public SplashBean createFromParcel(Parcel parcel) {
            return new SplashBean(parcel);
        }

        @Override
        public SplashBean[] newArray(int i) {
            // Returns an array of i nulls for the framework to fill.
            return new SplashBean[i];
        }
    };

}
