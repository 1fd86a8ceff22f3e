/*
 * The counters of a user's page in the forum.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * Five int counters that start at 0, so a counter never set reads 0, the same as a real count of
 * zero.
 */
public class UserHomeNumBean implements Serializable {
    private int topicNum;
    /**
     * Kept apart from topicNum; this class does not say whether one count includes the other.
     */
    private int officialTopicNum;
    private int followNum;
    private int fansNum;
    /**
     * A separate counter from fansNum; nothing here keeps it at or below fansNum.
     */
    private int newFansNum;

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getOfficialTopicNum() {
        return officialTopicNum;
    }

    public void setOfficialTopicNum(int officialTopicNum) {
        this.officialTopicNum = officialTopicNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getNewFansNum() {
        return newFansNum;
    }

    public void setNewFansNum(int newFansNum) {
        this.newFansNum = newFansNum;
    }
}
