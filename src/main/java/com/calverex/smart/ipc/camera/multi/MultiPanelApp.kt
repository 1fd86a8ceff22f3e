/*
 * Registers the router name camera_mutli_panel and opens CameraMultiActivity through
 * ActivityHDUtil when that name is requested.
 */
package com.calverex.smart.ipc.camera.multi

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.camera.base.utils.ActivityHDUtil
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("camera_mutli_panel")
class MultiPanelApp : ModuleApp() {

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // The match is exact and case-sensitive. Any other target, including null, is ignored and
        // nothing is started.
        if (TextUtils.equals(target, "camera_mutli_panel")) {
            ActivityHDUtil.startActivity(
                context,
                bundle,
                requestCode,
                CameraMultiActivity::class.java
            )
        }
    }

}
