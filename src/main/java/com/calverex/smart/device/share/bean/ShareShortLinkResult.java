/*
 * Holds the result of a share short link: the shared resource (a device or a group) with its ID,
 * name and icon, the nickname and app ID, the channel it was shared through, and a group ID.
 * Fields are public and also have plain getters and setters that do no checks. @Keep stops the
 * shrinker from removing or renaming the class, so reflection-based mapping of these field names
 * keeps working.
 */
package com.calverex.smart.device.share.bean;

import androidx.annotation.Keep;

@Keep
public class ShareShortLinkResult {

    /**
     * Values expected in resType: 1 for a device and 2 for a group. Nothing in this class enforces
     * them.
     */
    public static final int RESOURCE_TYPE_DEVICE = 1;
    public static final int RESOURCE_TYPE_GROUP = 2;

    /**
     * Values expected in shareSource, from 0 to 6. The setter accepts any int.
     */
    public static final int SHARE_TYPE_ACCOUNT = 0;
    public static final int SHARE_TYPE_QQ = 1;
    public static final int SHARE_TYPE_WECHAT = 2;
    public static final int SHARE_TYPE_SMS = 3;
    public static final int SHARE_TYPE_MAILBOX = 4;
    public static final int SHARE_TYPE_COPY = 5;
    public static final int SHARE_TYPE_OTHERS = 6;

    public String appId;
    public int resType;
    public String resIcon;
    public String resName;
    public String nickName;
    public String resId;
    public int shareSource;
    /**
     * A long that defaults to 0 when it is never set.
     */
    public long groupId;

    @Override
    public String toString() {
        // Prints every field. Null strings appear as null, and groupId is quoted like the string
        // fields even though it is a long.
        return "ShareShortLinkResult{" +
                "resId='" + resId + '\'' +
                ", appId='" + appId + '\'' +
                ", resType=" + resType +
                ", resIcon='" + resIcon + '\'' +
                ", resName='" + resName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", shareSource=" + shareSource +
                ", groupId='" + groupId + '\'' +
                '}';
    }

    public String getAppId() {
        return appId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getResIcon() {
        return resIcon;
    }

    public String getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public int getResType() {
        return resType;
    }

    public int getShareSource() {
        return shareSource;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setResIcon(String resIcon) {
        this.resIcon = resIcon;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

}
