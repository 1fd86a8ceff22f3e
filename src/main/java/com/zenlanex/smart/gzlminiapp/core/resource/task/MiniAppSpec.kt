/*
 * Identifies a mini app to open: only the id is required, and every other field defaults to null.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

class MiniAppSpec(
    val miniAppId: String,
    val miniAppVersion: String? = null,
    val entryCode: String? = null,
    val channelId: String? = null,
    val pagePath: String? = null,
    val supportPad:Boolean?= null,
    val experienceCode:String? = null
)
