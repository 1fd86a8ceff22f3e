/*
 * The TUNI module TUNICameraSettingsManager, where the registrar finds it by that name: the camera
 * settings calls of its context, answered by the IPC's settings manager of the same name.
 */
package com.calverex.smart.plugin.tunicamerasettingsmanager

import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingBaseUniPlugin
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraSettingManager

class TUNICameraSettingsManager(context: TUNIContext) : ThingBaseUniPlugin(context),
    ICameraSettingManager by com.calverex.smart.ipc.camera.rnpanel.setting.TUNICameraSettingsManager(context)
