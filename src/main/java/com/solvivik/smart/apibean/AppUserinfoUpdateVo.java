/*
 * The fields of an edit of the app user's profile (written from AccountViewModel, its caller).
 */
package com.solvivik.smart.apibean;

public class AppUserinfoUpdateVo {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
