/* Opens the camera's live preview for the doorbell call page (the page supplies it, as an Activity is needed). */
package com.calverex.smart.camera.panelimpl.doorbell.image

abstract class NavigationHelper {
    abstract fun navigateToPreview(devId: String, eventMap: Map<String, Any>?)
}
