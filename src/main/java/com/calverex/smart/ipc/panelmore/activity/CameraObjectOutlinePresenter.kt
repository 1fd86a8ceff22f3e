/*
 * Drives the object-outline settings screen: it creates the model with this presenter's handler
 * and pushes the list once right away. It pushes it again whenever the model reports through a
 * handler code. Codes 1203, 1690 and 1691 refresh the list and close the loading view, the last
 * two with a success or failure toast. Codes 1430 to 1433 open the shared enum setting screen for
 * one frame option.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message
import androidx.core.os.bundleOf
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

class CameraObjectOutlinePresenter(val context : Context?, private val mView: IBaseListView , devId : String?) : BasePanelMorePresenter(context) {

    private val mModel: CameraObjectOutlineModel = CameraObjectOutlineModel(context, devId, mHandler)

    init {
        // The model is handed to the base presenter before the first list is built; that first
        // list is shown before the ability request answers, and code 1203 redraws it once the
        // answer arrives.
        setmModel(mModel)
        mView.updateSettingList(mModel.getListShowData())
    }

    /**
     * Each frame option passes its own preference key and default value alongside its dp code, as
     * the 1430 to 1433 branches below show.
     */
    private fun gotoCameraSettingCommonEnumActivity(devId: String, dpCode: String, name: String, levelDpMultiLanguage: HashMap<String, String>, spK: String, defaultV: String) {
        val bundle = bundleOf(Pair("activity_name", name), Pair("extra_camera_uuid", devId))
        bundle.putString("dpCode", dpCode)
        bundle.putSerializable("dp_language", levelDpMultiLanguage)
        bundle.putString("sp_k", spK)
        bundle.putString("sp_default_value", defaultV)
        UrlRouterUtils.gotoActivity(context, bundle, "camera_setting_common_cache_enum")
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1203 -> {
                mView.hideLoading()
                mView.updateSettingList(mModel.getListShowData())
            }
            1690 -> {
                mView.hideLoading()
                mView.updateSettingList(mModel.getListShowData())
                CameraToastUtil.shortToast(context, R.string.success)
            }
            1691 -> {
                mView.hideLoading()
                mView.updateSettingList(mModel.getListShowData())
                CameraToastUtil.shortToast(context, R.string.fail)
            }
            1430 -> {
                // Without a context no title or translations can be built, so the request is
                // dropped.
                if (context != null) {
                    gotoCameraSettingCommonEnumActivity(mModel.getDevId(), "ipc_frame_width", context.getString(R.string.ipc_frame_width), DPModel.getIPCFrameWidthDpMultiLanguage(context), "ipc_camera_motion_iva_width", "thin")
                }
            }
            1431 ->  {
                if (context != null) {
                    gotoCameraSettingCommonEnumActivity(mModel.getDevId(), "ipc_frame_color", context.getString(R.string.ipc_frame_color), DPModel.getIPCFrameColorDpMultiLanguage(context), "ipc_camera_motion_iva_color", "red")
                }
            }
            1432 -> {
                if (context != null) {
                    gotoCameraSettingCommonEnumActivity(mModel.getDevId(), "ipc_frame_fps", context.getString(R.string.ipc_frame_fps), DPModel.getIPCFrameFpsDpMultiLanguage(context), "ipc_camera_motion_iva_fps", "not")
                }
            }
            1433 -> {
                if (context != null) {
                    gotoCameraSettingCommonEnumActivity(mModel.getDevId(), "ipc_frame_style", context.getString(R.string.ipc_frame_style), DPModel.getIPCFrameStyleDpMultiLanguage(context), "ipc_camera_motion_iva_style", "horn")
                }
            }
        }
        // Every code, including the ones handled above, is also passed on to the base presenter.
        return super.handleMessage(msg)
    }

    fun onClick(id: String?) {
        if (id != null) {
            // Clicks pass false as the status; only onSwitched forwards a real on/off value.
            mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        // Loading is shown before the switch is sent; the 1203, 1690 and 1691 branches of
        // handleMessage are the ones that hide it.
        mView.showLoading()
        if (id != null) {
            mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
        }
    }
}
