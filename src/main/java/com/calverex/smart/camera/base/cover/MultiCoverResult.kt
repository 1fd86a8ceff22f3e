/*
 * Cover set for one device; fromLocal marks a local snapshot or default path instead of cloud
 * covers.
 */
package com.calverex.smart.camera.base.cover

data class MultiCoverResult(
    val devId: String,
    val fromLocal: Boolean,
    val items: List<MultiCoverItem>
)
