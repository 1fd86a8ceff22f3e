/* Stand-in for the vendor speech SDK's third-party authorisation: its platforms' map (none registered here). */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.EnumMap;

public final class TVSThirdPartyAuth {
    public static final EnumMap<ELoginPlatform, String> platformMap = new EnumMap<>(ELoginPlatform.class);

    private TVSThirdPartyAuth() {
    }
}
