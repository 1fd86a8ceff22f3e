/*
 * Recording-settings screen that reuses the storage-card screen but installs a recording-settings
 * presenter, which starts by asking whether an SD card is present.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

@ThingPageRoute(path = "camera_record_switch")
class CameraRecordSettingActivity : CameraStorageCardActivity() {
    override fun initPresenter() {
        mStoragePresenter = CameraRecordSettingPresenter(this, this, mDevId)
        mStoragePresenter.requestIsExistSDcard()
    }

    override fun getActivityTitle(): String = getString(R.string.ipc_record_setting)

    companion object {
        @JvmStatic
        fun getCameraRecordSettingActivityIntent(
            devId: String?,
            activity: Context?
        ): Intent {
            val intent = Intent(activity, CameraRecordSettingActivity::class.java)
            // A null device id or context is passed through as given; the id goes under the same
            // extra key the presenter uses when it opens the enum settings page.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
