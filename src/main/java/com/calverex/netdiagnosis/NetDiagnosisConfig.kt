/*
 * What the network diagnosis checks and how its log is handed on: the device cloud's address (the
 * setting cloud.url) with ping and a socket connection; the finished log is offered for upload
 * (not shown in full), by e-mail or copied (this build has no WeChat sharing), to no fixed address.
 */
package com.calverex.netdiagnosis

object NetDiagnosisConfig {
    @JvmStatic
    fun getUrls(): List<NetDiagnosisUrl> =
        listOf(NetDiagnosisUrl(System.getProperty("cloud.url", "http://localhost:8080"), true, false, true))

    @JvmStatic
    fun getShowLogDetail() = false

    @JvmStatic
    fun getSupportSendEmail() = true

    @JvmStatic
    fun getSupportSendWechat() = false

    @JvmStatic
    fun getEmail(): String? = null
}
