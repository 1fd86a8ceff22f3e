/*
 * Stand-in for the QQ sign-in SDK's authorisation holder (not served), under the shrunk name the
 * QQ IM API (com.tencent.open.im.IM) gives it: the token it holds.
 */
package com.tencent.connect.auth;

public class c_2 {
    public final QQToken token;

    public c_2(QQToken token) {
        this.token = token;
    }
}
