/*
 * Picks the activity class for this guide step. When the pack config boolean is true, it returns
 * the push setting page directly and skips the brand help page. The flag defaults to false.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen.guide

import android.app.Activity
import com.calverex.smart.thingpackconfig.PackConfig

object PermissionGuideNavigator {

    private const val NG_SKIP_OTHER_PERMISSION_GUIDE = "ipc_other_permission_guide_skip"

    fun otherOrPhonePushGuideActivityClass(): Class<out Activity> {
        return if (shouldSkipOtherPermissionGuide()) {
            PhonePushSettingGuideActivity::class.java
        } else {
            OtherPermissionGuideActivity::class.java
        }
    }

    fun shouldSkipOtherPermissionGuide(): Boolean {
        return PackConfig.getBoolean(NG_SKIP_OTHER_PERMISSION_GUIDE, false)
    }
}
