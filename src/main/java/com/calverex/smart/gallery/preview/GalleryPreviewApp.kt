/*
 * Launches ImagePreviewActivity when the gallery preview route key is requested, carrying the
 * given bundle as intent extras.
 */
package com.calverex.smart.gallery.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.gallery.preview.activity.ImagePreviewActivity
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter(GalleryPreviewRouter.ACTIVITY_GALLERY_PREVIEW)
class GalleryPreviewApp : ModuleApp() {
    public override fun route(
        context: Context,
        target: String?,
        bundle: Bundle?,
        requestCode: Int
    ) {
        var intent = Intent(context, ImagePreviewActivity::class.java)
        // The intent is started only inside this block, so a null bundle starts nothing; for
        // example, requestCode 0 from an Activity still takes the plain startActivity branch.
        bundle?.run {
            intent.putExtras(this)
            if (requestCode > 0 && context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
