/*
 * Passive-call media data; every field is optional, defaulting to null or an empty file list.
 */
package com.calverex.smart.camera.panelimpl.screen.passive

data class PassiveCallMediaInfo(
    val title: String? = null,
    val content: String? = null,
    val files: List<String> = emptyList(),
    val secretKey: String? = null,
    val virtualImageUrl: String? = null,
)
