/*
 * A forum topic as the post service lists it. mediaType 2 is a video; checkStatus 0 and 2 are under review and refused.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * Mirrors one topic with no validation, so counts and status codes hold whatever the service or a
 * caller set. As a Serializable bean it can be copied whole by Java serialization.
 */
public class PostBean implements Serializable {
    private String id;
    /**
     * id and topicId are separate fields, and nothing in this class ties one to the other.
     */
    private String topicId;
    private String uuid;
    private String title;
    private String content;
    /**
     * The setter keeps the list reference it is given and the getter returns that same list, so a
     * caller changing the returned list changes this bean's list; it is null until set.
     */
    private java.util.List<String> subjectNames;
    private String userNickname;
    private String userAvatars;
    private String mediaSrc;
    /**
     * An int code that is 0 until set, so a bean never filled in does not read as a video.
     */
    private int mediaType;
    private int type;
    /**
     * Held as a long that starts at 0; this class does no conversion, so the value keeps the unit
     * it was set in.
     */
    private long createTime;
    /**
     * The three counters are plain ints starting at 0; this class never changes them, so a like or
     * comment made in the app shows only after the matching setter is called.
     */
    private int likes;
    private int comments;
    private int views;
    /**
     * Starts at 0, so by the codes in the header a bean whose status was never set reads as under
     * review.
     */
    private int checkStatus;
    /**
     * An int starting at 0 whose codes are not defined in this class.
     */
    private int reportStatus;
    /**
     * The three flags use is-prefixed getters, unlike the get-prefixed flags of FollowFansBean and
     * PersonCenterBean, and all read false until set.
     */
    private boolean like;
    private boolean follow;
    private boolean myTopic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public java.util.List<String> getSubjectNames() {
        return subjectNames;
    }

    public void setSubjectNames(java.util.List<String> subjectNames) {
        this.subjectNames = subjectNames;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserAvatars() {
        return userAvatars;
    }

    public void setUserAvatars(String userAvatars) {
        this.userAvatars = userAvatars;
    }

    public String getMediaSrc() {
        return mediaSrc;
    }

    public void setMediaSrc(String mediaSrc) {
        this.mediaSrc = mediaSrc;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isMyTopic() {
        return myTopic;
    }

    public void setMyTopic(boolean myTopic) {
        this.myTopic = myTopic;
    }
}
