/*
 * One picture of a motion-JPEG message: its file name and path, when it was taken, and its place in
 * the sequence, and whether it is the one picked in the message's strip.
 */
package com.calverex.smart.ipc.messagecenter.bean;

public class MJPEGInfoItemBean {
    private String filename;
    private String filePath;
    private long timestamp;
    private String timestampString;
    private int index;
    private boolean selected;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestampString() {
        return timestampString;
    }

    public void setTimestampString(String timestampString) {
        this.timestampString = timestampString;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
