/*
 * Picks how the reset-device step fetches its pairing token and hands the request to a CommonModel
 * it owns. The mode-aware overload reads the target category from ActivatorContext, and onDestroy
 * forwards to the delegate.
 */
package com.tuya.smart.activator.device.guide.ui.model

import android.content.Context
import android.text.TextUtils

import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.android.mvp.model.BaseModel

class ResetDeviceModel(ctx: Context) : BaseModel(ctx) {

    /**
     * Created with the same context; this model owns its lifetime.
     */
    private val mCommonModel = CommonModel(ctx)

    /**
     * 获取配网Token
     */
    fun getDevConfigToken(action: ((String) -> Unit)? = null, failAction: ((String?, String?) -> Unit)? = null) {
        // Ignores the config mode and always asks for the general token.
        mCommonModel.getDevConfigToken(action, failAction)
    }

    override fun onDestroy() {
        mCommonModel.onDestroy()
    }

    /**
     * 根据配网模式获取配网token，AP单一配网模式下根据pid设备绑定relation获取
     */
    fun getDevConfigToken(mCurrentConfigMode: ConfigModeEnum?, action: ((String) -> Unit)? = null, failAction: ((String?, String?) -> Unit)? = null) {
        val categoryLevelThirdBean = ActivatorContext.getTargetActivatorCategory()
        // A missing category or linkModes counts as zero modes.
        val linkModeSize = categoryLevelThirdBean?.linkModes?.size ?: 0
        val pid: String = categoryLevelThirdBean?.pid ?: ""
        // For example, AP mode with one link mode and pid "p1" fetches by pid; a second link mode,
        // an empty pid or a null mode falls back to the general token.
        if (mCurrentConfigMode == ConfigModeEnum.AP && linkModeSize == 1 && !TextUtils.isEmpty(pid)) {
            // AP模式 根据pid设备绑定relation
            mCommonModel.getDevConfigTokenByPid(pid, action, failAction)
        } else {
            mCommonModel.getDevConfigToken(action, failAction)
        }
    }

}
