/*
 * Holds one row of the browsing-record list. A row is either a date header that carries only its
 * header text, or a record whose fields Gson fills from JSON. Alternate names let differently
 * named keys land in the same field.
 */
package com.solvivik.smart.user.other.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Describe 浏览记录实体
 */
public class BrowsedRecordBean implements Serializable, SectionEntity {
    //区分item和head
    public boolean isHeader;
    //分组头部文字
    public String header;

    @SerializedName(value = "id")
    public String id;

    /**
     * Either topicId or menuId in the JSON fills this field. The fragment uses it as the detail id
     * and shows a toast when it is empty.
     */
    @SerializedName(alternate = "menuId", value = "topicId")
    public String secondId;

    @SerializedName(value = "topicUuid")
    public String threeId;

    @SerializedName(alternate = "author", value = "userNickname")
    public String name;

    @SerializedName(alternate = "mainImg", value = "coverImg")
    public String imgPath;

    @SerializedName(alternate = "name", value = "title")
    public String title;

    @SerializedName(value = "createTime")
    public long time;

    public BrowsedRecordBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    @Override
    public int getItemType() {
        //-99为头部类型，-100为普通类型
        if (isHeader()) {
            return -99;
        } else {
            return -100;
        }
    }
}
