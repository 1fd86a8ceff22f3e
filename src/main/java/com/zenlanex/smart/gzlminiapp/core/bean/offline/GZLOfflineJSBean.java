/*
 * Adds an info path to the source-info bean; every parcel path handles the two inherited strings
 * (randomNumber, sourcePath) first and infoPath after them.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;

import androidx.annotation.Keep;

@Keep
public class GZLOfflineJSBean extends GZLOfflineSourceInfoBean {

    private String infoPath;
    public GZLOfflineJSBean() {

    }

    /**
     * super(in) must run first because the base fields come before infoPath in the stream.
     */
    public GZLOfflineJSBean(Parcel in) {
        super(in);
        infoPath = in.readString();
    }

    public static final Creator<GZLOfflineJSBean> CREATOR = new Creator<GZLOfflineJSBean>() {
        @Override
        public GZLOfflineJSBean createFromParcel(Parcel in) {
            return new GZLOfflineJSBean(in);
        }

        @Override
        public GZLOfflineJSBean[] newArray(int size) {
            return new GZLOfflineJSBean[size];
        }
    };

    public String getInfoPath() {
        return infoPath;
    }

    public void setInfoPath(String infoPath) {
        this.infoPath = infoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overrides the base method, so a caller holding a base-typed reference still reads the extra
     * string after the two inherited ones.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        infoPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeString(infoPath);
    }
}
