/*
 * Binds an account for one fixed device. The constructor records a product ID and DSN, and makes a
 * TskmApi from the LoginProxy singleton's api context. bindAccount builds a TVSDevice from the
 * stored IDs and passes it to that API with the namespace, command, payload and callback.
 */
package com.tencent.ai.tvs.tskm.internal;

import android.text.TextUtils;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.api.TskmApi;
import com.tencent.ai.tvs.core.common.TVSCallback1;

import java.util.regex.Pattern;

public abstract class AbstractTskmBinder {

    public final TskmApi api;
    public final String productId;
    public final String dsn;

    public AbstractTskmBinder(final String productId, final String dsn) {
        this.api = new TskmApi(LoginProxy.getInstance().apiContext);
        this.productId = productId;
        this.dsn = dsn;
    }

    public void bindAccount(final String ns, final String cmd, final String payload, final TVSCallback1 callback) {
        Pattern pattern = Validator.idPattern;
        // An empty ns or cmd ends the call here: the callback gets the error code and no request
        // is made. The payload is passed on without any check.
        if (TextUtils.isEmpty(ns) || TextUtils.isEmpty(cmd)) {
            // argument error
            callback.onError(-233006);
            return;
        }

        final TVSDevice src = new TVSDevice();
        src.productID = this.productId;
        src.dsn = this.dsn;
        this.api.bindAccount(src, ns, cmd, payload, callback);
    }
}
