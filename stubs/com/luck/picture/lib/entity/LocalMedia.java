/*
 * Stand-in for PictureSelector (com.luck.picture.lib, not served): a picked file, as data.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    public String realPath;
    public long size;
    public String mimeType;

    public LocalMedia(String realPath, long size, String mimeType) {
        this.realPath = realPath;
        this.size = size;
        this.mimeType = mimeType;
    }

    public String getRealPath() { return realPath; }
    public long getSize() { return size; }
    public String getMimeType() { return mimeType; }
}
