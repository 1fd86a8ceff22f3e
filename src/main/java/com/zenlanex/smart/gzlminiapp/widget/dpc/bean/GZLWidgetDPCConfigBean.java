/*
 * Parcelable holder for a widget's list of entry codes and its card-style string, annotated @Keep.
 * writeToParcel writes the list first and the style second, and both the Parcel constructor and
 * readFromParcel read them in that same order, which must stay matched.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GZLWidgetDPCConfigBean implements Parcelable {
    private List<String> entryCodes;

    private String cardStyle;

    public GZLWidgetDPCConfigBean() {
    }

    /**
     * createStringArrayList returns null when a null list was written, so entryCodes can be null
     * after unparceling.
     */
    public GZLWidgetDPCConfigBean(Parcel source) {
        entryCodes = source.createStringArrayList();
        cardStyle = source.readString();
    }

    public String getCardStyle() {
        return cardStyle;
    }

    public List<String> getEntryCodes() {
        return entryCodes;
    }

    /**
     * Refills an existing instance from a parcel in the same order the constructor uses.
     */
    public void readFromParcel(final android.os.Parcel source) {
        entryCodes = source.createStringArrayList();
        cardStyle = source.readString();
    }

    public void setCardStyle(String cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setEntryCodes(List<String> entryCodes) {
        this.entryCodes = entryCodes;
    }

    @Override
    public String toString() {
        return "GZLWidgetDPCConfigBean{" +
                "entryCodes=" + entryCodes +
                ", cardStyle=" + cardStyle +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because neither field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(entryCodes);
        dest.writeString(cardStyle);
    }

    public static final Creator<GZLWidgetDPCConfigBean> CREATOR = new Creator<GZLWidgetDPCConfigBean>() {
        @Override
        public GZLWidgetDPCConfigBean createFromParcel(Parcel source) {
            return new GZLWidgetDPCConfigBean(source);
        }

        @Override
        public GZLWidgetDPCConfigBean[] newArray(int size) {
            return new GZLWidgetDPCConfigBean[size];
        }
    };
}
