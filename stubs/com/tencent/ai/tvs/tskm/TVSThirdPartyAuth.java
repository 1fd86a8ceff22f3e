/* Stand-in for the vendor speech SDK's third-party authorisation: its platforms' and content providers' maps (none registered here). */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpConfiguration;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;

import java.util.EnumMap;

public final class TVSThirdPartyAuth {
    public static final EnumMap<ELoginPlatform, String> platformMap = new EnumMap<>(ELoginPlatform.class);
    public static final EnumMap<ThirdPartyCp, CpConfiguration> cpConfigurations = new EnumMap<>(ThirdPartyCp.class);

    private TVSThirdPartyAuth() {
    }
}
