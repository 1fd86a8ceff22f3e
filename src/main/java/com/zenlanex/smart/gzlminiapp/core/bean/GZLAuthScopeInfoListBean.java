/*
 * Parcelable list of auth scope entries, each with an i18n code, a scope and an icon. The outer
 * bean writes its list with Parcel.writeList. It reads the list back into a fresh ArrayList using
 * the entry class's class loader, so each entry is rebuilt through GZLAuthScopeInfoBean.CREATOR.
 * Each entry writes i18nCode, scope, icon in that order, and both its Parcel constructor and
 * readFromParcel read them back in the same order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GZLAuthScopeInfoListBean implements Parcelable {

    /**
     * Null on a bean built with the no-arg constructor until setDataAuthInfoList is called. Beans
     * built from a parcel always get a non-null list.
     */
    private List<GZLAuthScopeInfoBean> dataAuthInfoList;

    public GZLAuthScopeInfoListBean(Parcel in) {
        // Assigns a new ArrayList first and fills it in place; the class loader lets Parcel find
        // the entry class and its CREATOR.
        in.readList(dataAuthInfoList = new ArrayList(),GZLAuthScopeInfoBean.class.getClassLoader());
    }

    public static final Creator<GZLAuthScopeInfoListBean> CREATOR = new Creator<GZLAuthScopeInfoListBean>() {
        @Override
        public GZLAuthScopeInfoListBean createFromParcel(Parcel in) {
            return new GZLAuthScopeInfoListBean(in);
        }

        @Override
        public GZLAuthScopeInfoListBean[] newArray(int size) {
            return new GZLAuthScopeInfoListBean[size];
        }
    };

    public List<GZLAuthScopeInfoBean> getDataAuthInfoList() {
        return dataAuthInfoList;
    }

    public void setDataAuthInfoList(List<GZLAuthScopeInfoBean> dataAuthInfoList) {
        this.dataAuthInfoList = dataAuthInfoList;
    }

    public GZLAuthScopeInfoListBean() {
    }

    /**
     * Field order here must stay the same in writeToParcel, the Parcel constructor and
     * readFromParcel, or the strings land in the wrong fields.
     */
    public static class GZLAuthScopeInfoBean implements Parcelable {
        private String i18nCode;

        private String scope;

        private String icon;

        public GZLAuthScopeInfoBean(Parcel in) {
            i18nCode = in.readString();
            scope = in.readString();
            icon = in.readString();
        }

        public static final Creator<GZLAuthScopeInfoBean> CREATOR = new Creator<GZLAuthScopeInfoBean>() {
            @Override
            public GZLAuthScopeInfoBean createFromParcel(Parcel in) {
                return new GZLAuthScopeInfoBean(in);
            }

            @Override
            public GZLAuthScopeInfoBean[] newArray(int size) {
                return new GZLAuthScopeInfoBean[size];
            }
        };

        public String getI18nCode() {
            return i18nCode;
        }

        public String getIcon() {
            return icon;
        }

        public String getScope() {
            return scope;
        }

        public void setI18nCode(String i18nCode) {
            this.i18nCode = i18nCode;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public GZLAuthScopeInfoBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(i18nCode);
            dest.writeString(scope);
            dest.writeString(icon);
        }

        /**
         * Overwrites all three fields in writeToParcel's order on an existing entry. CREATOR does
         * not call it; CREATOR uses the Parcel constructor.
         */
        public void readFromParcel(Parcel in) {
            i18nCode = in.readString();
            scope = in.readString();
            icon = in.readString();
        }


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(dataAuthInfoList);
    }

    /**
     * Discards the current list and rebuilds it from the parcel, the same way the Parcel
     * constructor does.
     */
    public void readFromParcel(Parcel in) {
        in.readList(dataAuthInfoList = new ArrayList(),GZLAuthScopeInfoBean.class.getClassLoader());
    }
}
