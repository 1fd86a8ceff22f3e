/*
 * One cover image for a lens, with its path or URL and key.
 */
package com.calverex.smart.camera.base.cover

data class MultiCoverItem(val lenIndex: Int, val url: String, val secretK: String?)
