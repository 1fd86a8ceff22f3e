/*
 * Holds the description of an offline package: a JS SDK entry, base i18n data, a string-to-string
 * entry-code mapping and a map of mini-app beans, and moves it across a Parcel. The Parcel
 * constructor and readFromParcel read the fields in exactly the order writeToParcel writes them:
 * jssdk, baseI18n, then each map as an int count followed by that many key/value pairs. A change
 * to any one of these three methods must be made in the other two as well, or every later field is
 * read from the wrong position.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class GZLOfflineInfoBean implements Parcelable {

    /**
     * Written with writeParcelable, so it may be null; readParcelable gives back null for a null
     * write.
     */
    private GZLOfflineJSBean jssdk;
    // base 国际化key
    private GZLOfflineI18nBean baseI18n;
    // mapping 映射，key 为 entryCode
    private Map<String,String> entrycodeMapping;
    /**
     * Each key goes through writeString and each value is a nested parcelable that may be null.
     */
    private Map<String,GZLOfflineMiniAppBean> miniprograms;

    public GZLOfflineI18nBean getBaseI18n() {
        return baseI18n;
    }

    public Map<String, String> getEntrycodeMapping() {
        return entrycodeMapping;
    }

    public GZLOfflineJSBean getJssdk() {
        return jssdk;
    }

    public Map<String, GZLOfflineMiniAppBean> getMiniprograms() {
        return miniprograms;
    }

    public void setBaseI18n(GZLOfflineI18nBean baseI18n) {
        this.baseI18n = baseI18n;
    }

    public void setEntrycodeMapping(Map<String, String> entrycodeMapping) {
        this.entrycodeMapping = entrycodeMapping;
    }

    public void setJssdk(GZLOfflineJSBean jssdk) {
        this.jssdk = jssdk;
    }

    public void setMiniprograms(Map<String, GZLOfflineMiniAppBean> miniprograms) {
        this.miniprograms = miniprograms;
    }

    /**
     * Leaves both maps null, and writeToParcel calls size() on each, so both must be set before
     * this object is parceled.
     */
    public GZLOfflineInfoBean() {

    }

    public GZLOfflineInfoBean(Parcel in) {
        jssdk = in.readParcelable(GZLOfflineJSBean.class.getClassLoader());
        baseI18n = in.readParcelable(GZLOfflineI18nBean.class.getClassLoader());
        // The count comes before the pairs and also sizes the HashMap; a mapping of two entries is
        // read as 2, key1, value1, key2, value2.
        int mappingLength = in.readInt();
        entrycodeMapping = new HashMap<>(mappingLength);
        for (int i=0;i<mappingLength;++i) {
            String key = in.readString();
            String value = in.readString();
            entrycodeMapping.put(key,value);
        }
        int miniprogramsLength = in.readInt();
        miniprograms = new HashMap<>(miniprogramsLength);
        for (int i=0;i<miniprogramsLength;++i) {
            String key = in.readString();
            GZLOfflineMiniAppBean value = in.readParcelable(GZLOfflineMiniAppBean.class.getClassLoader());
            miniprograms.put(key,value);
        }
    }

    public static final Creator<GZLOfflineInfoBean> CREATOR = new Creator<GZLOfflineInfoBean>() {
        @Override
        public GZLOfflineInfoBean createFromParcel(Parcel in) {
            return new GZLOfflineInfoBean(in);
        }

        @Override
        public GZLOfflineInfoBean[] newArray(int size) {
            return new GZLOfflineInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same read sequence as the Parcel constructor, but it refills this instance and replaces both
     * maps with new ones instead of merging into them.
     */
    public void readFromParcel(Parcel in) {
        jssdk = in.readParcelable(GZLOfflineJSBean.class.getClassLoader());
        baseI18n = in.readParcelable(GZLOfflineI18nBean.class.getClassLoader());
        int mappingLength = in.readInt();
        entrycodeMapping = new HashMap<>(mappingLength);
        for (int i=0;i<mappingLength;++i) {
            String key = in.readString();
            String value = in.readString();
            entrycodeMapping.put(key,value);
        }
        int miniprogramsLength = in.readInt();
        miniprograms = new HashMap<>(miniprogramsLength);
        for (int i=0;i<miniprogramsLength;++i) {
            String key = in.readString();
            GZLOfflineMiniAppBean value = in.readParcelable(GZLOfflineMiniAppBean.class.getClassLoader());
            miniprograms.put(key,value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(jssdk,flags);
        dest.writeParcelable(baseI18n,flags);
        // HashMap iteration order is not fixed, so pairs may arrive in another order; this does no
        // harm because the reader puts them back by key.
        dest.writeInt(entrycodeMapping.size());
        for (Map.Entry<String,String> entry : entrycodeMapping.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(miniprograms.size());
        for (Map.Entry<String,GZLOfflineMiniAppBean> entry : miniprograms.entrySet()) {
            dest.writeString(entry.getKey());
            // writeParcelable also writes the class name, which the reader resolves with the
            // GZLOfflineMiniAppBean class loader.
            dest.writeParcelable(entry.getValue(),flags);
        }
    }
}
