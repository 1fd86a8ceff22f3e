/*
 * Parcelable carrier for one providerType string, which is the only entry written to and read from
 * the parcel.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class DevelopInfo implements Parcelable {
    /**
     * Expected values for providerType; nothing here checks that the field holds one of them.
     */
    public static String TYPE_OFFICIAL = "official";
    public static String TYPE_THIRD = "third";
    public String providerType;

    public static final Creator<DevelopInfo> CREATOR = new Creator<DevelopInfo>() {
        @Override
        public DevelopInfo createFromParcel(Parcel in) {
            return new DevelopInfo(in);
        }

        @Override
        public DevelopInfo[] newArray(int size) {
            return new DevelopInfo[size];
        }
    };

    public DevelopInfo() {
    }

    /**
     * Must read in the same order writeToParcel writes; with a single string that is just
     * providerType.
     */
    public DevelopInfo(Parcel in) {
        providerType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerType);
    }


}
