/*
 * Parcelable holder for one language pack (key, JSON content, version), so the pack can be passed
 * through Intents or across processes. The JSON content travels as a Serializable.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

@Keep
public class I18NData implements Parcelable {

    private String langKey;

    private JSONObject langContent;
    private String version;

    public I18NData() {}

    public JSONObject getLangContent() {
        return langContent;
    }

    public String getLangKey() {
        return langKey;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Reads in the same order writeToParcel writes: key, content, version. Changing one order
     * without the other shifts the fields and breaks the content cast.
     */
    public void readFromParcel(Parcel source) {
        langKey = source.readString();
        langContent = (JSONObject) source.readSerializable();
        version = source.readString();
    }

    public void setLangContent(JSONObject langContent) {
        this.langContent = langContent;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match both readFromParcel and the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(langKey);
        dest.writeSerializable(langContent);
        dest.writeString(version);
    }

    /**
     * Parcelable requires the static CREATOR field; it delegates to the Parcel constructor.
     */
    public static final Creator<I18NData> CREATOR = new Creator<I18NData>() {
        @Override
        public I18NData createFromParcel(Parcel source) {
            return new I18NData(source);
        }
        @Override
        public I18NData[] newArray(int i) {
            return new I18NData[i];
        }
    };

    /**
     * Duplicates readFromParcel; both must change together.
     */
    public I18NData(Parcel source) {
        langKey = source.readString();
        langContent = (JSONObject) source.readSerializable();
        version = source.readString();
    }
}
