/*
 * Extends IThingAgreementApi with read-only flags for which agreements are supported, plus
 * nullable URLs or content for each of them.
 */
package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingAgreementApi

/**
 * 協議
 */
interface IThingAgreement : IThingAgreementApi {

    val isSupportAgreement: Boolean

    val privacyUrl: String?

    val serviceUrl: String?

    val privacyContent: String?

    val isSupportThirdSdk: Boolean

    val isSupportEuDataAct: Boolean

    val isSupportChildPrivacy: Boolean

    val thirdSdkUrl: String?

    val euDataActUrl: String?

    val childPrivacyUrl: String?

}
