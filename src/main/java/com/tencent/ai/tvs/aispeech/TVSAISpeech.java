/*
 * Builds an AISpeechApiImpl bound to the login proxy's safe auth delegate when the class is first
 * initialised.
 */
package com.tencent.ai.tvs.aispeech;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.aispeech.api.AISpeechApiImpl;

public final class TVSAISpeech {
    static {
        new AISpeechApiImpl(LoginProxy.getInstance().safeAuthDelegate);
    }

    public static class AISpeechOptions {

    }
}
