/*
 * Holds the route key that ImagePreviewManager sends to UrlRouter and that GalleryPreviewApp is
 * registered under.
 */
package com.calverex.smart.gallery.preview

class GalleryPreviewRouter {

    companion object {
        const val ACTIVITY_GALLERY_PREVIEW = "gallery_preview"
    }
}
