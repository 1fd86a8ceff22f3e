/*
 * One push as the push center shows it: title and text, the page a tap opens, how it plays, and
 * its pictures (extInfo: their rotation in degrees).
 */
package com.calverex.smart.pushcenter.meta;

import android.content.Intent;
import android.graphics.Bitmap;

import com.calverex.smart.pushcenter.bean.Media;

/**
 * A plain mutable holder with no checks: every field starts null, and each setter stores its
 * argument as given, so a reader must allow for any field that was never set.
 */
public class CommonMeta {
    /**
     * AbstractPushSpec.parser copies the title and content unchanged from the PushCenterBean.
     */
    private String title;
    private String content;
    /**
     * AbstractPushSpec.parser sets this to an intent with action com.calverex.smart.action.router.
     * Its "url" extra holds the push's link, and it is bound to the app's own package, so only
     * that package can resolve it.
     */
    private Intent intent;
    private Media playMedia;
    private Bitmap largeIcon;
    private Bitmap bigPicture;
    private String extInfo;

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

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Media getPlayMedia() {
        return playMedia;
    }

    public void setPlayMedia(Media playMedia) {
        this.playMedia = playMedia;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public Bitmap getBigPicture() {
        return bigPicture;
    }

    public void setBigPicture(Bitmap bigPicture) {
        this.bigPicture = bigPicture;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
