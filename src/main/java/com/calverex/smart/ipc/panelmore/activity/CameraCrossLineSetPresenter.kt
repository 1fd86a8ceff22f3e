/*
 * Drives the cross-line settings screen. It owns a SharedPreferencesUtil built with the device id,
 * creates the model with it and the base handler, and shows the list at once. Clicks and switches
 * go to the model as CLICK and SWITCH operations, and the model's functions answer through
 * handleMessage. The switch message stores the new state and redraws the list. The width and fps
 * messages open a shared enum selection page with the dp code, translated labels, preference key
 * and default value.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Bundle
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter
import java.util.HashMap

class CameraCrossLineSetPresenter(
    context: Context,
    devId: String, mView: IBaseListView
    ) : BasePanelMorePresenter(context) {
    private var context: Context
    private var mView: IBaseListView
    private var mModel: CameraCrossLineSetModel
    private val sharedPreferencesUtil: SharedPreferencesUtil

    init {
        this.context = context
        this.mView = mView
        // The store uses AppUtils.getContext() rather than the context passed in. The same
        // instance goes to the model, so both read and write one store.
        sharedPreferencesUtil = SharedPreferencesUtil(AppUtils.getContext(), devId)
        mModel = CameraCrossLineSetModel(context, devId, sharedPreferencesUtil, mHandler)
        setmModel(mModel)
        this.mView.updateSettingList(mModel.listShowData)
    }

    /**
     * Packs the arguments into a Bundle and routes to the camera_setting_common_cache_enum page.
     * sp_k and sp_default_value carry the preference key and its fallback value.
     */
    private fun gotoCameraSettingCommonEnumActivity(
        devId: String, dpCode: String,
        name: String, levelDpMultiLanguage: HashMap<String, String>,
        sp_k: String, sp_default_value: String
    ) {
        val mIntentBundle = Bundle().apply {
            putString("activity_name", name)
            putString("extra_camera_uuid", devId)
            putString("dpCode", dpCode)
            putSerializable("dp_language", levelDpMultiLanguage)
            putString("sp_k", sp_k)
            putString("sp_default_value", sp_default_value)
        }
        UrlRouterUtils.gotoActivity(
            context, mIntentBundle,
            "camera_setting_common_cache_enum"
        )
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // 1327 and 1328 are result messages that end the loading state. Only 1327 redraws the
            // list before showing its toast.
            1327 -> {
                mView.hideLoading()
                mView.updateSettingList(mModel.listShowData)
                CameraToastUtil.shortToast(context, R.string.success)
            }
            1328 -> {
                mView.hideLoading()
                CameraToastUtil.shortToast(context, R.string.fail)
            }
            CameraCrossLineSetModel.MSG_CROSS_LINE_SHOW -> {
                val objShow = msg.obj
                if (objShow != null) {
                    // Any obj that is not a Boolean is stored as false. A null obj skips the
                    // write, but the list is still redrawn below.
                    val isSwitchOn = objShow is Boolean && objShow
                    sharedPreferencesUtil.putBooleanValue(
                        "ipc_camera_motion_cross_line_iva",
                        isSwitchOn
                    )

                }
                mView.hideLoading()
                // listShowData rebuilds from preferences, so the write above must happen first for
                // the width and fps rows to appear or vanish.
                mView.updateSettingList(mModel.listShowData)
                CameraToastUtil.shortToast(context, R.string.success)
            }
            CameraCrossLineSetModel.MSG_CROSS_LINE_WIDTH -> {
                gotoCameraSettingCommonEnumActivity(
                    mModel.devId,
                    "ipc_crossline_width",
                    context.getString(R.string.ipc_smart_crossline_frame_width),
                    DPModel.getIPCFrameWidthDpMultiLanguage(context), "ipc_camera_motion_cross_line_width",
                    "thin"
                )
            }
            CameraCrossLineSetModel.MSG_CROSS_LINE_FPS -> {
                gotoCameraSettingCommonEnumActivity(
                    mModel.devId,
                    "ipc_crossline_fps",
                    context.getString(R.string.ipc_smart_crossline_frame_fps),
                    DPModel.getIPCFrameFpsDpMultiLanguage(context), "ipc_camera_motion_cross_line_fps",
                    "not"
                )
            }
        }
        // Every message, handled here or not, is also passed to the base presenter.
        return super.handleMessage(msg)
    }

    fun onClick(id: String?) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }
}
