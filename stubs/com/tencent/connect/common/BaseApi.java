/* Stand-in for the QQ sign-in SDK's base of its APIs (not served): the token and auth they use. */
package com.tencent.connect.common;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.auth.c_2;

public class BaseApi {
    protected final QQToken mToken;
    protected final c_2 mQQAuth;

    public BaseApi(QQToken token) {
        this(null, token);
    }

    public BaseApi(c_2 auth, QQToken token) {
        this.mQQAuth = auth;
        this.mToken = token;
    }
}
