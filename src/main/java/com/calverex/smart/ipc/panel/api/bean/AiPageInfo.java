/* A page of a device's recordings found by an AI text search: each file's id, score, time, text, picture and video, and its stream's payload. */
package com.calverex.smart.ipc.panel.api.bean;

import java.util.List;

public class AiPageInfo {
    /**
     * Null until setData runs, so iterating the result of getData without a null check can throw
     * NullPointerException.
     */
    private List<VideoRecordFileVO> data;

    public List<VideoRecordFileVO> getData() {
        return data;
    }

    public void setData(List<VideoRecordFileVO> data) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through getData.
        this.data = data;
    }

    /**
     * Its numeric fields are primitives, so a value the answer leaves out reads as 0, not null; an
     * id of 0 cannot be told from a missing one.
     */
    public static class VideoRecordFileVO {
        private long id;
        private double score;
        private long eventTime;
        private String description;
        private String picUrl;
        private String videoUrl;
        /**
         * The only reference field holding nested data; it stays null when the answer has no
         * payload, so reading a value through it needs a null check first.
         */
        private StoragePayloadInfoVO payLoadInfo;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public double getScore() {
            // Any double is stored as given; no range is enforced here, and NaN passes through
            // unchanged.
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public long getEventTime() {
            // Kept as the long it was set to; no unit conversion happens in this class.
            return eventTime;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public StoragePayloadInfoVO getPayLoadInfo() {
            return payLoadInfo;
        }

        public void setPayLoadInfo(StoragePayloadInfoVO payLoadInfo) {
            this.payLoadInfo = payLoadInfo;
        }
    }

    /**
     * Every field is a boxed Integer, so an unset value stays null, and assigning it to an int
     * unboxes it and throws NullPointerException; compare against null first.
     */
    public static class StoragePayloadInfoVO {
        private Integer vType;
        private Integer vWide;
        private Integer vHigh;
        private Integer vFps;
        private Integer aType;
        private Integer aSampling;
        private Integer aChannels;
        private Integer aBitwide;
        /**
         * Same boxed rule as the fields above: null when unset, never defaulted to 0 here.
         */
        private Integer securityLevel;
        private Integer version;

        /**
         * The accessors keep each field's lower-case first letter after get or set, as in getvType
         * and setvType for vType.
         */
        public Integer getvType() {
            return vType;
        }

        public void setvType(Integer vType) {
            this.vType = vType;
        }

        public Integer getvWide() {
            return vWide;
        }

        public void setvWide(Integer vWide) {
            this.vWide = vWide;
        }

        public Integer getvHigh() {
            return vHigh;
        }

        public void setvHigh(Integer vHigh) {
            this.vHigh = vHigh;
        }

        public Integer getvFps() {
            return vFps;
        }

        public void setvFps(Integer vFps) {
            this.vFps = vFps;
        }

        public Integer getaType() {
            return aType;
        }

        public void setaType(Integer aType) {
            this.aType = aType;
        }

        public Integer getaSampling() {
            return aSampling;
        }

        public void setaSampling(Integer aSampling) {
            this.aSampling = aSampling;
        }

        public Integer getaChannels() {
            return aChannels;
        }

        public void setaChannels(Integer aChannels) {
            this.aChannels = aChannels;
        }

        public Integer getaBitwide() {
            return aBitwide;
        }

        public void setaBitwide(Integer aBitwide) {
            this.aBitwide = aBitwide;
        }

        public Integer getSecurityLevel() {
            return securityLevel;
        }

        public void setSecurityLevel(Integer securityLevel) {
            this.securityLevel = securityLevel;
        }

        public Integer getVersion() {
            return version;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }
    }
}
