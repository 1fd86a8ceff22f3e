/*
 * Plain data record for one carousel picture: its URL, title, description and link, with int codes
 * for type, site, sort, status and hit count, plus creator and modifier ids. Every field has a
 * getter and setter that store and return values unchanged, with no validation or conversion.
 */
package com.solvivik.smart.recipe.bean;

import java.io.Serializable;

public class RecommendCarouselBean implements Serializable {

    /**
     * carouselType, picSite and showStatus are held as raw ints, and nothing here maps them to
     * named cases.
     */
    private int carouselType;
    private String creatorId;
    private String description;
    /**
     * Creation and modification times are kept as strings and never parsed here.
     */
    private String gmtCreate;
    private String gmtModified;
    private int hits;
    /**
     * The id is an int, while the other beans in this package use long or String ids.
     */
    private int id;
    private String linkUrl;
    private String modifierId;
    private int picSite;
    /**
     * picSort is stored as given. This class does no ordering by it.
     */
    private int picSort;
    private String picUrl;
    /**
     * The show window's start and end are strings, and this class never compares them with the
     * current time.
     */
    private String showEndTime;
    private String showStartTime;
    private int showStatus;
    private String title;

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

    public String getShowEndTime() {
        return showEndTime;
    }

    public String getShowStartTime() {
        return showStartTime;
    }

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

    /**
     * Stores the id without any range check, so 0 and negative ids are kept as given.
     */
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

    /**
     * The URL is stored exactly as given, with no trimming or splitting.
     */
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
