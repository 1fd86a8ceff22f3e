/*
 * Base bean for an offline resource, holding a random-number string and the resource's full source
 * path, parceled as two strings in that order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;
import android.os.Parcelable;

public class GZLOfflineSourceInfoBean implements Parcelable {
    private String randomNumber;
    // source全路径
    private String sourcePath;

    public GZLOfflineSourceInfoBean() {

    }

    /**
     * randomNumber is read before sourcePath to match writeToParcel; GZLOfflineJSBean appends its
     * own field after these two, so this order must stay fixed.
     */
    public GZLOfflineSourceInfoBean(Parcel in) {
        randomNumber = in.readString();
        sourcePath = in.readString();
    }

    public static final Creator<GZLOfflineSourceInfoBean> CREATOR = new Creator<GZLOfflineSourceInfoBean>() {
        @Override
        public GZLOfflineSourceInfoBean createFromParcel(Parcel in) {
            return new GZLOfflineSourceInfoBean(in);
        }

        @Override
        public GZLOfflineSourceInfoBean[] newArray(int size) {
            return new GZLOfflineSourceInfoBean[size];
        }
    };

    public String getRandomNumber() {
        return randomNumber;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        randomNumber = in.readString();
        sourcePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(randomNumber);
        dest.writeString(sourcePath);
    }
}
