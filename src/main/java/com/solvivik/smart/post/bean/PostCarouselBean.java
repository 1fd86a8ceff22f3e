/*
 * Holds one carousel entry as plain data: its identity, title, picture and link addresses,
 * description, display window, position, status, sort order, type, creator and modifier ids, hit
 * count and timestamps. Every getter returns its field as stored and every setter overwrites it.
 * There are no checks, conversions or derived values, so the object is only as valid as whatever
 * filled it.
 */
package com.solvivik.smart.post.bean;

import java.io.Serializable;

/**
 * Serializable with no transient fields, so every value, including both user id strings, is
 * carried along when an instance is serialized. Until they are set, the int fields read as 0 and
 * the String fields as null.
 */
public class PostCarouselBean implements Serializable {

    //id
    private int id;
    //标题
    private String title;
    //显示开始时间
    private String showStartTime;
    //显示结束时间
    private String showEndTime;
    //图片地址
    private String picUrl;
    //图片点击跳转地址
    private String linkUrl;
    //图片描述
    private String description;
    //轮播位置
    private int picSite;
    //状态
    private int showStatus;
    //轮播图排序
    private int picSort;
    //轮播类型
    private int carouselType;
    //用户id
    private String creatorId;
    //用户id
    private String modifierId;
    //浏览量
    private int hits;
    //创建时间
    private String gmtCreate;
    //修改时间
    private String gmtModified;

    public int getCarouselType() {
        return carouselType;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getDescription() {
        return description;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    /**
     * The hit count changes only through setHits; nothing here increments it.
     */
    public int getHits() {
        return hits;
    }

    public int getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getModifierId() {
        return modifierId;
    }

    public int getPicSite() {
        return picSite;
    }

    public int getPicSort() {
        return picSort;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * The show window is kept as two raw strings that nothing here parses or compares, so an end
     * before the start, or a null, comes back exactly as stored.
     */
    public String getShowEndTime() {
        return showEndTime;
    }

    public String getShowStartTime() {
        return showStartTime;
    }

    /**
     * Returns the raw status code; which numbers mean shown or hidden is not decided in this
     * class.
     */
    public int getShowStatus() {
        return showStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setCarouselType(int carouselType) {
        this.carouselType = carouselType;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public void setPicSite(int picSite) {
        this.picSite = picSite;
    }

    public void setPicSort(int picSort) {
        this.picSort = picSort;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setShowEndTime(String showEndTime) {
        this.showEndTime = showEndTime;
    }

    public void setShowStartTime(String showStartTime) {
        this.showStartTime = showStartTime;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
