package com.calverex.smart.gallery.bean;

import android.net.Uri;

/** One album (media store bucket) of the picker: its id and name, its count, and its cover. */
public class AlbumBean {
    private String bucketId;
    private String bucketDisplayName;
    private String count;
    private int mediaType;
    private int orientation;
    private Uri imgUri;
    private Uri videoUri;

    public String getBucketId() { return bucketId; }
    public void setBucketId(String bucketId) { this.bucketId = bucketId; }
    public String getBucketDisplayName() { return bucketDisplayName; }
    public void setBucketDisplayName(String bucketDisplayName) { this.bucketDisplayName = bucketDisplayName; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public Uri getImgUri() { return imgUri; }
    public void setImgUri(Uri imgUri) { this.imgUri = imgUri; }
    public Uri getVideoUri() { return videoUri; }
    public void setVideoUri(Uri videoUri) { this.videoUri = videoUri; }
}
