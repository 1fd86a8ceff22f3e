/*
 * A plain holder of one media item's values: each getter returns what its setter last stored, null
 * or zero until then, with no checks or conversions.
 */
package com.calverex.smart.gallery.bean;

import android.net.Uri;

/** One picture or video of the picker's grid, as the media store lists it. */
public class GalleryBean {
    private String id;
    private int mediaType;
    private int orientation;
    private int width;
    private int height;
    /**
     * VideoViewHolder treats this as milliseconds and divides it by 1000 before formatting it.
     */
    private int duration;
    private int size;
    /**
     * A picture cell loads imgUri and a video cell loads videoUri, so which of the two is filled
     * depends on the kind of item.
     */
    private Uri imgUri;
    private Uri videoUri;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public Uri getImgUri() { return imgUri; }
    public void setImgUri(Uri imgUri) { this.imgUri = imgUri; }
    public Uri getVideoUri() { return videoUri; }
    public void setVideoUri(Uri videoUri) { this.videoUri = videoUri; }
}
