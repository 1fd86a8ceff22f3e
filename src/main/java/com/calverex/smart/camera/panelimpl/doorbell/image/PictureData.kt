/*
 * Holds a picture URL together with its key as one immutable value.
 */
package com.calverex.smart.camera.panelimpl.doorbell.image

data class PictureData(val url: String, val key: String)
