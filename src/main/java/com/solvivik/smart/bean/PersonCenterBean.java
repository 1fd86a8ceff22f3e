/*
 * The header of a user's page in the forum.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * Page header values stored as given; the three strings start null and both flags start false
 * until a setter or deserializer fills them.
 */
public class PersonCenterBean implements Serializable {
    private String toUuid;
    private String userNickname;
    private String userAvatars;
    private boolean follow;
    /**
     * Like follow, the flag named my reads false until set, and both flags use get-prefixed
     * getters, getFollow and getMy.
     */
    private boolean my;

    public String getToUuid() {
        return toUuid;
    }

    public void setToUuid(String toUuid) {
        this.toUuid = toUuid;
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

    public boolean getMy() {
        return my;
    }

    public void setMy(boolean my) {
        this.my = my;
    }
}
