/*
 * Builds the cross-line frame settings list: a local on/off switch and, only when that switch is
 * stored as on, rows for frame width and frame rate. The switch state is read from the per-device
 * SharedPreferencesUtil, which the presenter writes when MSG_CROSS_LINE_SHOW comes back. For that
 * reason the function list is rebuilt from preferences on every listShowData read. Each item
 * reports through the handler with its message id, and the presenter acts on that id.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem
import com.calverex.smart.ipc.panelmore.func.FuncCommonLocalSwitchItem
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraCrossLineSetModel(
    ctx: Context, devId: String, sharedPreferencesUtil: SharedPreferencesUtil,
    handler: SafeHandler
) : BasePanelMoreModel(
    ctx, devId,
    handler
) {
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()
    private val mFuncList: MutableList<ICameraFunc> = ArrayList()
    var sharedPreferencesUtil: SharedPreferencesUtil
    private var crossLineOpen = false

    init {
        this.sharedPreferencesUtil = sharedPreferencesUtil
        initFuncList()
    }

    private fun initFuncList() {
        mFuncList.clear()
        val funcCameraIvdCrossLineSwitchItem = FuncCommonLocalSwitchItem(
            mMQTTCamera,
            R.string.ipc_smart_crossline_frame_shown,
            "ipc_crossline_switch",
            MSG_CROSS_LINE_SHOW, null
        )
        // This is the same key the presenter writes. The default of false means a new device shows
        // only the switch.
        crossLineOpen = this.sharedPreferencesUtil.getBooleanValue(
            "ipc_camera_motion_cross_line_iva",
            false
        )
        funcCameraIvdCrossLineSwitchItem.isOpen = crossLineOpen
        mFuncList.add(funcCameraIvdCrossLineSwitchItem)
        // With the switch off the list has one function; with it on, it has three: switch, width
        // and fps.
        if (crossLineOpen) {
            mFuncList.add(
                FuncCommonItem(
                    MSG_CROSS_LINE_WIDTH,
                    mMQTTCamera, R.string.ipc_smart_crossline_frame_width,
                    "ipc_crossline_width", null
                )
            )
            mFuncList.add(
                FuncCommonItem(
                    MSG_CROSS_LINE_FPS ,
                    mMQTTCamera, R.string.ipc_smart_crossline_frame_fps,
                    "ipc_crossline_fps", null
                )
            )
        }
    }

    val listShowData: List<IDisplayableItem<*>>
        get() {
            // Rebuilding here picks up a newly stored switch value, so turning the switch on adds
            // the width and fps rows and turning it off removes them.
            initFuncList()
            mData.clear()
            // Unlike the sensitivity model there is no gate; each function is kept or dropped by
            // its own isSupport.
            val funcListShow = mFuncList.filter { it.isSupport }

            for (func in funcListShow) {
                mData.addAll(func.getDisplayableItemClassType(mContext))
            }
            return mData
        }

    fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        var operateItem: ICameraFunc? = null
        for (func in mFuncList) {
            // An id matches exactly or by containing the function id; a null id can only match
            // through equality.
            if (func.id == id || id != null && id.contains(
                    func.id
                )
            ) {
                operateItem = func
                break
            }
        }
        // A null or unmatched id leaves operateItem null, and then nothing runs.
        operateItem?.onOperate(id, type, status, mHandler)
    }

    companion object {
        /**
         * 显示跨线msg
         */
        const val MSG_CROSS_LINE_SHOW = 10000

        /**
         * 跨线宽度
         */
        const val MSG_CROSS_LINE_WIDTH = 10001

        /**
         * 跨线帧率
         */
        const val MSG_CROSS_LINE_FPS = 10002
    }
}
