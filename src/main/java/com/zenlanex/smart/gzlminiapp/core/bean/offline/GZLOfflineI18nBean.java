/*
 * The language files of the offline package, relative to its base folder: the Chinese one and the
 * English one, parceled as two strings in that order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;
import android.os.Parcelable;

public class GZLOfflineI18nBean implements Parcelable {
    private String zh;
    private String en;

    public GZLOfflineI18nBean() {
    }

    public GZLOfflineI18nBean(Parcel in) {
        zh = in.readString();
        en = in.readString();
    }

    public static final Creator<GZLOfflineI18nBean> CREATOR = new Creator<GZLOfflineI18nBean>() {
        @Override
        public GZLOfflineI18nBean createFromParcel(Parcel in) {
            return new GZLOfflineI18nBean(in);
        }

        @Override
        public GZLOfflineI18nBean[] newArray(int size) {
            return new GZLOfflineI18nBean[size];
        }
    };

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zh);
        dest.writeString(en);
    }
}
