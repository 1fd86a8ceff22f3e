/*
 * Reports the result of an account bind to the page through the handler's web agent, using the
 * handler's callback ID and tag. Success sends code 0 with an empty JSON object, and an error
 * sends code 6 with the error number wrapped as a message.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.core.common.TVSCallback;

class AuthResultCallback implements TVSCallback {
    public final ThirdPartyAuthHandler outer;

    public AuthResultCallback(final ThirdPartyAuthHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess() {
        this.outer.webAgent.sendCallback(0,
                this.outer.callbackId,
                "{}",
                this.outer.tag);
    }

    @Override
    public final void onError(final int err) {
        this.outer.webAgent.sendCallback(6,
                this.outer.callbackId,
                this.outer.owner.wrapMessage("错误：" + err).toString(),
                this.outer.tag);
    }
}
