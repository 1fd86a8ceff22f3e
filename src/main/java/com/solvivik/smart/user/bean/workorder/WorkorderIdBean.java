/*
 * One product line of a work order: purchase date, product model, product group and product as
 * LookupBean references, plus a quantity. WorkorderBean holds a list of these; its parcel code
 * stores each one through writeToParcel and rebuilds it with CREATOR, and the comment below shows
 * each LookupBean serialized as logicalName plus keyattributes.
 */
package com.solvivik.smart.user.bean.workorder;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkorderIdBean implements Parcelable {

    /**
     * new_buydate :
     * new_productmodel_id : {"logicalName":"new_productmodel","keyattributes":{"name":"KLPG010E10T"}}
     * new_productgroup_id : {"logicalName":"new_productgroup","keyattributes":{"evteria_name":"ZW0400"}}
     * new_product_id : null
     */

    private String      new_buydate                 = "";                   /*购买日期*/
    private LookupBean  new_productmodel_id         = null;                    /*产品型号*/
    private LookupBean  new_productgroup_id         = null;                    /*品类*/
    private LookupBean  new_product_id              = null;                    /*产品*/
    /**
     * Starts at 1 on every new instance and changes only through setNew_qty.
     */
    private int         new_qty                     = 1;


    /**
     * Sets only the purchase date; the three lookups stay null until their setters run.
     */
    public WorkorderIdBean (String buyDate){
        super();
        setNew_buydate(buyDate);
    }


    public String getNew_buydate() {
        return new_buydate;
    }

    public LookupBean getNew_product_id() {
        return new_product_id;
    }

    public LookupBean getNew_productgroup_id() {
        return new_productgroup_id;
    }

    public LookupBean getNew_productmodel_id() {
        return new_productmodel_id;
    }

    public int getNew_qty() {
        return new_qty;
    }

    public void setNew_buydate(String new_buydate) {
        this.new_buydate = new_buydate;
    }

    public void setNew_product_id(LookupBean new_product_id) {
        this.new_product_id = new_product_id;
    }

    public void setNew_productgroup_id(LookupBean new_productgroup_id) {
        this.new_productgroup_id = new_productgroup_id;
    }

    public void setNew_productmodel_id(LookupBean new_productmodel_id) {
        this.new_productmodel_id = new_productmodel_id;
    }

    public void setNew_qty(int new_qty) {
        this.new_qty = new_qty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order is purchase date, model, group, product, and the Parcel constructor reads the same
        // four in the same order.
        parcel.writeString(new_buydate);
        parcel.writeParcelable(new_productmodel_id,i);
        parcel.writeParcelable(new_productgroup_id,i);
        parcel.writeParcelable(new_product_id,i);
    }

    public WorkorderIdBean(Parcel parcel){
        new_buydate         = parcel.readString();
        // Uses LookupBean's class loader so the class name stored by writeParcelable resolves; a
        // null lookup written above comes back as null.
        new_productmodel_id = parcel.readParcelable(LookupBean.class.getClassLoader());
        new_productgroup_id = parcel.readParcelable(LookupBean.class.getClassLoader());
        new_product_id      = parcel.readParcelable(LookupBean.class.getClassLoader());
    }

    public static final Creator<WorkorderIdBean> CREATOR = new Creator<WorkorderIdBean>() {
        @Override
        public WorkorderIdBean createFromParcel(Parcel parcel) {
            return new WorkorderIdBean(parcel);
        }

        @Override
        public WorkorderIdBean[] newArray(int i) {
            // Array of i nulls, used when the framework builds arrays of product lines.
            return new WorkorderIdBean[i];
        }
    };

}
