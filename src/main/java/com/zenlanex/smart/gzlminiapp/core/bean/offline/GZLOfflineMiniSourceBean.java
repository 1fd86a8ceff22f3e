/*
 * The mini-program source of a mini app in the offline package (its random number and source path,
 * as the base source-info bean holds them); parceled as the base bean.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;

public class GZLOfflineMiniSourceBean extends GZLOfflineSourceInfoBean {

    public GZLOfflineMiniSourceBean() {
    }

    public GZLOfflineMiniSourceBean(Parcel in) {
        super(in);
    }

    public static final Creator<GZLOfflineMiniSourceBean> CREATOR = new Creator<GZLOfflineMiniSourceBean>() {
        @Override
        public GZLOfflineMiniSourceBean createFromParcel(Parcel in) {
            return new GZLOfflineMiniSourceBean(in);
        }

        @Override
        public GZLOfflineMiniSourceBean[] newArray(int size) {
            return new GZLOfflineMiniSourceBean[size];
        }
    };
}
