/*
 * One row of a sectioned list. A header row carries only a title; an item row carries a name,
 * detail text, a float score with its label, and an icon URL. getItemType turns the header flag
 * into −99 or −100 so the list can choose a layout. PopParamBean uses the same pair of values.
 */
package com.solvivik.smart.recipe.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class CollectBean implements Serializable, SectionEntity {
    private String name;
    private String detail;
    private float score;
    private String scoreName;
    private boolean isHeader;
    private String header;
    private String iconUrl;

    /**
     * Sets only the header fields; name, detail, scoreName and iconUrl stay null and score stays 0
     * until their setters are called.
     */
    public CollectBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }


    public String getDetail() {
        return detail;
    }

    public String getHeader() {
        return header;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int getItemType() {
        // Returns −99 for header rows and −100 for every other row, reading the flag on each call.
        if(isHeader()){
            return -99;
        }
        return -100;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public String getScoreName() {
        return scoreName;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * This overload changes the header flag and therefore the item type. The String overload below
     * changes only the title.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
