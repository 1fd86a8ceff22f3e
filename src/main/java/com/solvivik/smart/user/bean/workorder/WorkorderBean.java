/*
 * Request body for creating a service work order: contact name and phone; province, city, county
 * and sales channel as LookupBean references; address, order number, memo, order type, service
 * category and expected visit time; and a list of WorkorderIdBean product lines. Callers build it
 * with a constructor and setters, and the Parcelable methods carry it between components, writing
 * each field, nested LookupBean and product line in one fixed order that the Parcel constructor
 * reads back.
 */
package com.solvivik.smart.user.bean.workorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * description：创建工单的业务实体Bean
 */

public class WorkorderBean implements Parcelable {

    /**
     * These type and category codes are static but not final, so reassigning one changes the
     * default that later instances pick up through the field initializers below.
     */
    public static int   WORKORDERTYPE2          = 2;        //非正常流程
    public static int   WORKORDERTYPE240        = 240;      //正常的流程
    public static int   SERVICE_INSTALL         = 3;
    public static int   SERVICE_REPAIR          = 4;
    private String              new_contact                     = "";           //contact中文名(姓名）                            false
    private String              new_feedbacktel                 = "";           //反馈手机号
    private LookupBean          new_province_id                 = null;            //省
    private LookupBean          new_city_id                     = null;            //市
    private LookupBean          new_county_id                   = null;            //区
    private String              new_address                     = null;            //详细地址
    private String              evteria_order_number             = "";           //导购平台订单号        //					false
    private LookupBean          evteria_sales_channels_id        = null;            //销售渠道
    private String              new_memo                        = "";           //留言	        	//					false
    /**
     * Defaults to WORKORDERTYPE2, value 2, unless a constructor or setNew_type supplies another
     * type such as WORKORDERTYPE240.
     */
    private int                 new_type                        = WORKORDERTYPE2;
    /**
     * Defaults to SERVICE_INSTALL, value 3; SERVICE_REPAIR, value 4, is set through
     * setEvteria_service_categories.
     */
    private int                 evteria_service_categories       = SERVICE_INSTALL;       /*服务类型*/
    private String              evteria_expectarrivetime         = "";           /*期望到店时间--用于期望上门时间*/
    /**
     * Gson writes and reads the product lines under this long key instead of the field name.
     */
    @SerializedName("lk_new_srv_workorder_new_srv_productline_new_workorder_id")
    private List<WorkorderIdBean> workorderList                   = null;

    /**
     * Creates the product-line list so getWorkorderList and setWorkorderList never see null on a
     * freshly built bean.
     */
    public WorkorderBean(){
        workorderList = new ArrayList<WorkorderIdBean>();
    }

    /**
     * Runs this() first so the list exists before any setter; the service category and expected
     * time keep their defaults, so a bean built here still has category 3 and an empty arrival
     * time.
     */
    public WorkorderBean(String contact,String feedbackTel,String address,String orderNumber,String memo,int type){
        this();
        setNew_contact(contact);
        setNew_feedbacktel(feedbackTel);
        setNew_address(address);
        setEvteria_order_number(orderNumber);
        setNew_memo(memo);
        setNew_type(type);
    }

    public String getEvteria_expectarrivetime() {
        return evteria_expectarrivetime;
    }

    public String getEvteria_order_number() {
        return evteria_order_number;
    }

    public LookupBean getEvteria_sales_channels_id() {
        return evteria_sales_channels_id;
    }

    public int getEvteria_service_categories() {
        return evteria_service_categories;
    }

    public String getNew_address() {
        return new_address;
    }

    public LookupBean getNew_city_id() {
        return new_city_id;
    }

    public String getNew_contact() {
        return new_contact;
    }

    public LookupBean getNew_county_id() {
        return new_county_id;
    }

    public String getNew_feedbacktel() {
        return new_feedbacktel;
    }

    public String getNew_memo() {
        return new_memo;
    }

    public LookupBean getNew_province_id() {
        return new_province_id;
    }

    public int getNew_type() {
        return new_type;
    }

    /**
     * Returns the live list, so adding product lines to it puts them in the request without
     * calling setWorkorderList.
     */
    public List<WorkorderIdBean> getWorkorderList() {
        return workorderList;
    }

    public void setEvteria_expectarrivetime(String evteria_expectarrivetime) {
        this.evteria_expectarrivetime = evteria_expectarrivetime;
    }

    public void setEvteria_order_number(String evteria_order_number) {
        this.evteria_order_number = evteria_order_number;
    }

    public void setEvteria_sales_channels_id(LookupBean evteria_sales_channels_id) {
        this.evteria_sales_channels_id = evteria_sales_channels_id;
    }

    public void setEvteria_service_categories(int evteria_service_categories) {
        this.evteria_service_categories = evteria_service_categories;
    }

    public void setNew_address(String new_address) {
        this.new_address = new_address;
    }

    public void setNew_city_id(LookupBean new_city_id) {
        this.new_city_id = new_city_id;
    }

    public void setNew_contact(String new_contact) {
        this.new_contact = new_contact;
    }

    public void setNew_county_id(LookupBean new_county_id) {
        this.new_county_id = new_county_id;
    }

    public void setNew_feedbacktel(String new_feedbacktel) {
        this.new_feedbacktel = new_feedbacktel;
    }

    public void setNew_memo(String new_memo) {
        this.new_memo = new_memo;
    }

    public void setNew_province_id(LookupBean new_province_id) {
        this.new_province_id = new_province_id;
    }

    public void setNew_type(int new_type) {
        this.new_type = new_type;
    }

    /**
     * Replaces the contents in place and keeps the same list object; the argument must not be
     * null, since addAll on null throws NullPointerException.
     */
    public void setWorkorderList(List<WorkorderIdBean> workorderList) {
        this.workorderList.clear();
        this.workorderList.addAll(workorderList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is contact, phone, province, city, county, address, order number, channel,
        // memo, type, category, arrival time, product lines; the Parcel constructor must read in
        // exactly this sequence.
        parcel.writeString(new_contact);
        parcel.writeString(new_feedbacktel);
        parcel.writeParcelable(new_province_id,i);
        parcel.writeParcelable(new_city_id,i);
        parcel.writeParcelable(new_county_id,i);
        parcel.writeString(new_address);
        parcel.writeString(evteria_order_number);
        parcel.writeParcelable(evteria_sales_channels_id,i);
        parcel.writeString(new_memo);
        parcel.writeInt(new_type);
        parcel.writeInt(evteria_service_categories);
        parcel.writeString(evteria_expectarrivetime);
        // writeTypedList stores each WorkorderIdBean through its own writeToParcel, matched on the
        // read side by createTypedArrayList with WorkorderIdBean.CREATOR.
        parcel.writeTypedList(workorderList);
    }

    /**
     * Does not call this(); the list comes from createTypedArrayList, which returns null if a null
     * list was written.
     */
    public WorkorderBean(Parcel parcel){
        new_contact                 = parcel.readString();
        new_feedbacktel             = parcel.readString();
        // Each LookupBean is read with its class loader so the class name stored by
        // writeParcelable resolves, and a null reference written earlier reads back as null.
        new_province_id             = parcel.readParcelable(LookupBean.class.getClassLoader());
        new_city_id                 = parcel.readParcelable(LookupBean.class.getClassLoader());
        new_county_id               = parcel.readParcelable(LookupBean.class.getClassLoader());
        new_address                 = parcel.readString();
        evteria_order_number         = parcel.readString();
        evteria_sales_channels_id   = parcel.readParcelable(LookupBean.class.getClassLoader());
        new_memo                    = parcel.readString();
        new_type                    = parcel.readInt();
        evteria_service_categories   = parcel.readInt();
        evteria_expectarrivetime     = parcel.readString();
        workorderList               = parcel.createTypedArrayList(WorkorderIdBean.CREATOR);

    }

    public static final Creator<WorkorderBean> CREATOR = new Creator<WorkorderBean>() {
        @Override
        public WorkorderBean createFromParcel(Parcel parcel) {
            return new WorkorderBean(parcel);
        }

        @Override
        public WorkorderBean[] newArray(int i) {
            return new WorkorderBean[i];
        }
    };


}
