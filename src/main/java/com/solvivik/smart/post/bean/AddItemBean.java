/*
 * One cell of a post's or comment's media picker: the local path ("add" for the add button), its
 * type (1 image, 2 video) and, for a video, the thumbnail shown in its place.
 */
package com.solvivik.smart.post.bean;

import android.graphics.Bitmap;

public class AddItemBean {
    private String path;
    private int type;
    private Bitmap bitmap;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
