/*
 * Declares the reporting calls that GZLWrapper hands on unchanged: events begun, ended and traced
 * against an object with public and private maps, single events by id, and JS errors with mini-app
 * and framework versions.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** Statistics events and JS error reports of the host app. */
interface IEventLogReportAdapter {
    fun beginEvent(eventId: String, obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>)

    fun endEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>)

    fun event(eventId: String, params: Map<String, Any?>)

    fun traceEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>)

    fun reportJSError(
        miniAppId: String?,
        miniAppVersion: String?,
        frameworkVersion: String?,
        errorType: String?,
        message: String?,
        stackTrack: String?
    )
}
