/*
 * Gson target for a product query response: Data wraps an Entities list, and each Entity takes
 * new_productgroupidname, new_productmodule_idname and productnumber into productGroupName,
 * productName and newCode. Callers read rows through getData().getEntities(), and name and
 * new_itemtype carry no annotation, so Gson matches them by their own field names.
 */
package com.solvivik.smart.user.bean.workorder;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressLint("ParcelCreator")
public class WorkorderProductEntity implements Parcelable {

    /**
     * Data : {"Entities":[{"new_productgroupidname":"ZW0550","new_productmodule_idname":"KLPG010E1073NMX","productnumber":null}]}
     */

    @SerializedName("Data")
    private Data data;

    /**
     * Null when the response has no Data key, so check it before calling getEntities.
     */
    public Data getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    public class Data implements Parcelable {

        /**
         * Entities : [{"new_productgroupidname":"ZW0550","new_productmodule_idname":"KLPG010E1073NMX","productnumber":null}]
         */

        @SerializedName("Entities")
        private List<Entity> entities = null;

        /**
         * Can return null when the Data object had no Entities key, since the field starts null.
         */
        public List<Entity> getEntities() {
            return entities;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
        }


        /**
         * One product row; Entity is an inner class of Data, which is itself inner to
         * WorkorderProductEntity, so building one directly needs both enclosing instances.
         */
        public class Entity implements Parcelable{

            /**
             * new_productgroupidname : ZW0550
             * new_productmodule_idname : KLPG010E1073NMX
             * productnumber : null
             */

            @SerializedName("new_productgroupidname")
            private String    productGroupName;
            @SerializedName("new_productmodule_idname")
            private String    productName;
            @SerializedName("productnumber")
            private String    newCode;
            private String    name;
            /**
             * Gson matches it to the key new_itemtype; it stays 0 when that key is missing and has
             * only a getter.
             */
            private int new_itemtype;
            public Entity(){}
            /**
             * Lets code build a row by hand from a group name, module name and code, leaving name
             * null and new_itemtype 0.
             */
            public Entity(String productGroupName,String productName,String newCode){
                super();
                this.productGroupName   = productGroupName;
                this.productName        = productName;
                this.newCode            = newCode;
            }

            public String getName() {
                return name;
            }

            public String getNewCode() {
                return newCode;
            }

            public int getNew_itemtype() {
                return new_itemtype;
            }

            public String getProductGroupName() {
                return productGroupName;
            }

            public String getProductName() {
                return productName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNewCode(String newCode) {
                this.newCode = newCode;
            }

            public void setProductGroupName(String productGroupName) {
                this.productGroupName = productGroupName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {

            }
        }
    }
}
