/*
 * Shows the privacy zone settings list and can be reached through the camera_private_zone page
 * route. It implements the privacy zone contract view and leaves all logic to
 * CameraPrivacyZonePresenter. It creates that presenter in onCreate, passing itself as context and
 * view along with mDevId. Click, check and switch events, as well as pause, resume and destroy, go
 * to the presenter unchanged.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.contract.CameraPrivacyZoneContract
import com.calverex.smart.ipc.panelmore.presenter.CameraPrivacyZonePresenter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

@ThingPageRoute(path = "camera_private_zone")
class CameraPrivacyZoneActivity : BaseListActivity(), CameraPrivacyZoneContract.View {
    /**
     * Null until onCreate runs, and before then each ?. forwarding call does nothing.
     */
    private var mPresenter: CameraPrivacyZonePresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraPrivacyZonePresenter(this, this, mDevId)
    }

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_privacy_zone_set)
    }

    /**
     * Unlike the parking sensitivity screen, this screen also forwards click and switch events, so
     * the presenter receives all three item actions.
     */
    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    companion object {

        /**
         * @param devId   设备id
         * @param context 上下文
         * @return intent intent
         */
        @JvmStatic
        fun getGotoCameraPrivacyZoneActivityIntent(devId: String?, context: Context?): Intent {
            // The device id goes under extra_camera_uuid, the same key that the parking
            // sensitivity intent builder uses.
            return Intent(context, CameraPrivacyZoneActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
