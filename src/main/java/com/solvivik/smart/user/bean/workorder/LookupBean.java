/*
 * Parcelable reference to a record by logical name plus a LookupAttr of key attributes.
 * WorkorderBean and WorkorderIdBean use it for province, city, county, sales channel and product
 * fields, with the LOGICAL_NAME constants supplying the names, and writeToParcel nests the
 * LookupAttr so one parcel carries both.
 */
package com.solvivik.smart.user.bean.workorder;

import android.os.Parcel;
import android.os.Parcelable;

public class LookupBean implements Parcelable {

    private String logicalName = "";
    private LookupAttr keyattributes = null;

    /*仅作为参数*/
    public static final String LOGICAL_NAME_PRODUCT_TYPE        = "new_productgroup";      //产品品类
    public static final String LOGICAL_NAME_PRODUCT_MODEL       = "new_productmodel";      //产品型号
    public static final String LOGICAL_NAME_PRODUCT_NAME        = "product";                //产品名称

    public static final String LOGICAL_NAME_ADDRESS_PROVICE     = "new_province";           //省
    public static final String LOGICAL_NAME_ADDRESS_CITY        = "new_city";               //市
    public static final String LOGICAL_NAME_ADDRESS_COUNTY      = "new_county";             //区县
    public static final String LOGICAL_NAME_SALES_CHANNEL       = "evteria_sales_channels";              //销售渠道

    /**
     * Delegates with null attributes, leaving only the logical name set.
     */
    public LookupBean(String logicalName){
        this(logicalName,null);
    }


    public LookupAttr getKeyattributes() {
        return keyattributes;
    }

    public String getLogicalName() {
        return logicalName;
    }

    public void setKeyattributes(LookupAttr keyattributes) {
        this.keyattributes = keyattributes;
    }

    public void setLogicalName(String logicalName) {
        this.logicalName = logicalName;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(logicalName);
        // writeParcelable records the attribute object's class name before its data, or a null
        // marker when keyattributes is null, so a missing attribute set comes back as null.
        parcel.writeParcelable(keyattributes,i);
    }

    public LookupBean (String logicalName ,LookupAttr keyattributes){
        super();
        setLogicalName(logicalName);
        setKeyattributes(keyattributes);
    }

    public LookupBean(Parcel parcel){
        logicalName = parcel.readString();
        // Needs LookupAttr's class loader to resolve the class name stored by writeParcelable, and
        // must read after the name, matching the write order.
        keyattributes = parcel.readParcelable(LookupAttr.class.getClassLoader());
    }

    public static final Creator<LookupBean> CREATOR = new Creator<LookupBean>() {
        @Override
        public LookupBean createFromParcel(Parcel parcel) {
            return new LookupBean(parcel);
        }

        @Override
        public LookupBean[] newArray(int i) {
            return new LookupBean[i];
        }
    };


}
