/*
 * Parcelable set of key attributes for a lookup, holding code, name and product-number strings
 * that all default to null. Plain getters and setters fill it, writeToParcel flattens the five
 * strings, and the Parcel constructor with CREATOR rebuilds it, so LookupBean can nest it through
 * writeParcelable.
 */
package com.solvivik.smart.user.bean.workorder;

import android.os.Parcel;
import android.os.Parcelable;

public class LookupAttr implements Parcelable {

    private String new_code     = null;
    private String new_name     = null;
    private String evteria_name  = null;
    private String name         = null;
    private String productnumber= null;             /*产品编码*/
    /**
     * Leaves every field null; callers set only the attributes a lookup needs, as the sample in
     * WorkorderIdBean fills just name or just evteria_name.
     */
    public LookupAttr() {
    }

    public String getEvteria_name() {
        return evteria_name;
    }

    public String getName() {
        return name;
    }

    public String getNew_code() {
        return new_code;
    }

    public String getNew_name() {
        return new_name;
    }

    public String getProductnumber() {
        return productnumber;
    }

    public void setEvteria_name(String evteria_name) {
        this.evteria_name = evteria_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_code(String new_code) {
        this.new_code = new_code;
    }

    public void setNew_name(String new_name) {
        this.new_name = new_name;
    }

    public void setProductnumber(String productnumber) {
        this.productnumber = productnumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor exactly: new_code, new_name, evteria_name,
        // name, productnumber; null strings are written and read back as null.
        parcel.writeString(new_code);
        parcel.writeString(new_name);
        parcel.writeString(evteria_name);
        parcel.writeString(name);
        parcel.writeString(productnumber);
    }

    public LookupAttr(Parcel parcel){
        new_code = parcel.readString();
        new_name = parcel.readString();
        evteria_name = parcel.readString();
        name = parcel.readString();
        productnumber = parcel.readString();
    }

    public static final Creator<LookupAttr> CREATOR = new Creator<LookupAttr>() {
        @Override
        public LookupAttr createFromParcel(Parcel parcel) {
            return new LookupAttr(parcel);
        }

        @Override
        public LookupAttr[] newArray(int i) {
            // Array of i nulls for the framework to fill.
            return new LookupAttr[i];
        }
    };


}
