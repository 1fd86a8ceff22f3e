/*
 * A message of a camera's message center: when and what happened (its code, type, title and
 * text), its pictures, videos, audio clips and cloud video files, and the extra parameters that
 * name its lens or AI source.
 */
package com.calverex.smart.ipc.messagecenter.bean;

import java.util.Map;

/**
 * A plain mutable holder with no checks: each field starts at Java's default (null, 0 or false)
 * until its setter runs, and the array and map setters keep the reference given.
 */
public class CameraMessageBean {
    /**
     * The model keys its deletion picks by this id, and a successful delete drops every loaded
     * bean whose id was in the batch, so two beans sharing an id are picked and removed together.
     */
    private String id;
    private String dateTime;
    /**
     * Passed as it stands, with the title and id, to the media page that
     * CameraMessageCenterModel.showMessageDetails opens.
     */
    private long time;
    private String msgTitle;
    private String msgContent;
    private String msgTypeContent;
    private String msgCode;
    private int msgType;
    /**
     * A single string, not an array: showMessageDetails opens it whole as the url when
     * makeMediaType gives 102, and opens nothing when it is null or empty.
     */
    private String attachPics;
    private String[] attachPicList;
    /**
     * Only the first entry is ever opened by showMessageDetails, for any media type other than 101
     * or 102; a null or empty array opens nothing.
     */
    private String[] attachVideos;
    /**
     * Only the first entry is opened, when makeMediaType gives 101; null or empty opens nothing.
     */
    private String[] attachAudios;
    private String cloudVideoFiles;
    private boolean hasCloudVideo;
    /**
     * Mirrors whether the id is in the model's deletion set; the model writes it on toggle,
     * select-all and clear, so setting it from elsewhere leaves the flag and the set out of step.
     */
    private boolean delete;
    private Map<String, Object> extendParams;
    private String[] sourceIds;
    private long homeId;
    private double score;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTypeContent() {
        return msgTypeContent;
    }

    public void setMsgTypeContent(String msgTypeContent) {
        this.msgTypeContent = msgTypeContent;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getAttachPics() {
        return attachPics;
    }

    public void setAttachPics(String attachPics) {
        this.attachPics = attachPics;
    }

    public String[] getAttachPicList() {
        return attachPicList;
    }

    public void setAttachPicList(String[] attachPicList) {
        this.attachPicList = attachPicList;
    }

    public String[] getAttachVideos() {
        return attachVideos;
    }

    public void setAttachVideos(String[] attachVideos) {
        this.attachVideos = attachVideos;
    }

    public String[] getAttachAudios() {
        return attachAudios;
    }

    public void setAttachAudios(String[] attachAudios) {
        this.attachAudios = attachAudios;
    }

    public String getCloudVideoFiles() {
        return cloudVideoFiles;
    }

    public void setCloudVideoFiles(String cloudVideoFiles) {
        this.cloudVideoFiles = cloudVideoFiles;
    }

    public boolean isHasCloudVideo() {
        return hasCloudVideo;
    }

    public void setHasCloudVideo(boolean hasCloudVideo) {
        this.hasCloudVideo = hasCloudVideo;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public Map<String, Object> getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(Map<String, Object> extendParams) {
        this.extendParams = extendParams;
    }

    public String[] getSourceIds() {
        return sourceIds;
    }

    public void setSourceIds(String[] sourceIds) {
        this.sourceIds = sourceIds;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
