package com.tencent.ai.tvs.aispeech.api;

import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;

public class AISpeechApiImpl implements AISpeechApi {
    public final AuthDelegate authDelegate;

    /**
     * Only the delegate is kept; the WupManager created here is not stored.
     */
    public AISpeechApiImpl(AuthDelegate authDelegate) {
        new WupManager();
        this.authDelegate = authDelegate;
    }
}
