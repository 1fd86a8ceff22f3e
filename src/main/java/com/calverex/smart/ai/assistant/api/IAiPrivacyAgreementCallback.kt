/*
 * Receives the outcome of AI privacy agreement queries and alerts.
 */
package com.calverex.smart.ai.assistant.api

interface IAiPrivacyAgreementCallback {
    /** agreed = 是否已同意；error 为失败原因，可为 null */
    fun onResult(agreed: Boolean, error: Throwable?)
}
