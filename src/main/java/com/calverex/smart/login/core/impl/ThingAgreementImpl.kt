/*
 * The agreements the app has and where they are: each from the app's pack configuration
 * (PackConfig, the key of the same name); an agreement the configuration doesn't name is absent.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.login.core.api.IThingAgreement
import com.calverex.smart.thingpackconfig.PackConfig

class ThingAgreementImpl : IThingAgreement {
    override val isSupportAgreement: Boolean get() = PackConfig.getBoolean("isSupportAgreement", false)
    override val privacyUrl: String? get() = PackConfig.getString("privacyUrl", null)
    override val serviceUrl: String? get() = PackConfig.getString("serviceUrl", null)
    override val privacyContent: String? get() = PackConfig.getString("privacyContent", null)
    override val isSupportThirdSdk: Boolean get() = PackConfig.getBoolean("isSupportThirdSdk", false)
    override val isSupportEuDataAct: Boolean get() = PackConfig.getBoolean("isSupportEuDataAct", false)
    override val isSupportChildPrivacy: Boolean get() = PackConfig.getBoolean("isSupportChildPrivacy", false)
    override val thirdSdkUrl: String? get() = PackConfig.getString("thirdSdkUrl", null)
    override val euDataActUrl: String? get() = PackConfig.getString("euDataActUrl", null)
    override val childPrivacyUrl: String? get() = PackConfig.getString("childPrivacyUrl", null)
}
