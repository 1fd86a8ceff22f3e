/*
 * Passes a token, and in one constructor a listener, straight to the matching BaseApi
 * constructors; none of the three constructors adds state or behaviour of its own.
 */
package com.tencent.open.im;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.auth.c_2;
import com.tencent.connect.common.BaseApi;

public class IM extends BaseApi {
    public IM(Context context, QQToken qQToken) {
        super(qQToken);
    }

    public IM(Context context, c_2 listener, QQToken qQToken) {
        super(listener, qQToken);
    }

    public IM(QQToken qQToken) {
        super(qQToken);
    }
}
