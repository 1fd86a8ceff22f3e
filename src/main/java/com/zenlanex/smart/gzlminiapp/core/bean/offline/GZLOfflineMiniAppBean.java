/*
 * Describes one mini-app inside an offline package: its mini-program source, functional and widget
 * sources, i18n data, an offline-only flag and an info path. The Parcel constructor and
 * readFromParcel read the six fields in the same order writeToParcel writes them, so adding or
 * reordering a field means changing all three together. There are no maps or counts here; the
 * three source beans and the i18n bean go through writeParcelable and may be null.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;
import android.os.Parcelable;

public class GZLOfflineMiniAppBean implements Parcelable {

    /**
     * Typed as GZLOfflineMiniSourceBean and read with that class's loader, while functional and
     * widget use the base source-info type.
     */
    private GZLOfflineMiniSourceBean miniprogram;
    private GZLOfflineSourceInfoBean functional;
    private GZLOfflineSourceInfoBean widget;
    private GZLOfflineI18nBean i18n;
    /**
     * Carried as a single byte: true is written as 1 and false as 0.
     */
    private boolean onlyLoadOffline;
    private String infoPath;

    public GZLOfflineMiniAppBean() {

    }

    public GZLOfflineSourceInfoBean getFunctional() {
        return functional;
    }

    public GZLOfflineI18nBean getI18n() {
        return i18n;
    }

    public String getInfoPath() {
        return infoPath;
    }

    public GZLOfflineMiniSourceBean getMiniprogram() {
        return miniprogram;
    }

    public GZLOfflineSourceInfoBean getWidget() {
        return widget;
    }

    public boolean isOnlyLoadOffline() {
        return onlyLoadOffline;
    }

    public GZLOfflineMiniAppBean(Parcel in) {
        miniprogram = in.readParcelable(GZLOfflineMiniSourceBean.class.getClassLoader());
        functional = in.readParcelable(GZLOfflineSourceInfoBean.class.getClassLoader());
        widget = in.readParcelable(GZLOfflineSourceInfoBean.class.getClassLoader());
        i18n = in.readParcelable(GZLOfflineI18nBean.class.getClassLoader());
        // Any nonzero byte reads back as true, so only a 0 gives false.
        onlyLoadOffline = in.readByte() != 0;
        infoPath = in.readString();
    }

    public static final Creator<GZLOfflineMiniAppBean> CREATOR = new Creator<GZLOfflineMiniAppBean>() {
        @Override
        public GZLOfflineMiniAppBean createFromParcel(Parcel in) {
            return new GZLOfflineMiniAppBean(in);
        }

        @Override
        public GZLOfflineMiniAppBean[] newArray(int size) {
            return new GZLOfflineMiniAppBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites all six fields of this instance in place, using the same sequence as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        miniprogram = in.readParcelable(GZLOfflineMiniSourceBean.class.getClassLoader());
        functional = in.readParcelable(GZLOfflineSourceInfoBean.class.getClassLoader());
        widget = in.readParcelable(GZLOfflineSourceInfoBean.class.getClassLoader());
        i18n = in.readParcelable(GZLOfflineI18nBean.class.getClassLoader());
        onlyLoadOffline = in.readByte() != 0;
        infoPath = in.readString();
    }

    public void setFunctional(GZLOfflineSourceInfoBean functional) {
        this.functional = functional;
    }

    public void setI18n(GZLOfflineI18nBean i18n) {
        this.i18n = i18n;
    }

    public void setInfoPath(String infoPath) {
        this.infoPath = infoPath;
    }

    public void setMiniprogram(GZLOfflineMiniSourceBean miniprogram) {
        this.miniprogram = miniprogram;
    }

    public void setOnlyLoadOffline(boolean onlyLoadOffline) {
        this.onlyLoadOffline = onlyLoadOffline;
    }

    public void setWidget(GZLOfflineSourceInfoBean widget) {
        this.widget = widget;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(miniprogram,flags);
        dest.writeParcelable(functional,flags);
        dest.writeParcelable(widget,flags);
        dest.writeParcelable(i18n,flags);
        dest.writeByte((byte) (onlyLoadOffline ? 1 : 0));
        dest.writeString(infoPath);
    }
}
