/*
 * Holds nullable agreement page URLs; only euDataActUrl defaults to null.
 */
package com.calverex.smart.login.skt.api.entity

class AgreementEntity(
    var privacyUrl: String?,
    var serviceUrl: String?,
    var thirdSdkUrl: String?,
    var childPrivacyUrl: String?,
    var euDataActUrl: String? = null, // 欧盟地区特有：数据法案
)
