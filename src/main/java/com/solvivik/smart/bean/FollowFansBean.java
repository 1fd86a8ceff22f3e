/*
 * A followed user or a fan in the forum.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * One row of a follow or fan list; the three strings start null and the flag starts false, and
 * each setter stores its value as given without checks.
 */
public class FollowFansBean implements Serializable {
    private String uuid;
    private String userNickname;
    private String userAvatars;
    /**
     * The follow flag is false until set, so a row never filled in reads as not followed; its
     * getter is getFollow, not isFollow.
     */
    private boolean follow;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public boolean getFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
