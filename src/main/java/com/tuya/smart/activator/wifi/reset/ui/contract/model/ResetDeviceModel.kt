/*
 * Wraps CommonModel for the reset flow. It picks a plain token request or a pid-scoped one from
 * the config mode and the target category in ActivatorContext, and onDestroy passes through to
 * CommonModel.
 */
package com.tuya.smart.activator.wifi.reset.ui.contract.model

import android.content.Context
import android.text.TextUtils

import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.android.mvp.model.BaseModel

class ResetDeviceModel(ctx: Context) : BaseModel(ctx) {

    private val mCommonModel = CommonModel(ctx)

    /**
     * Always asks without a pid, whatever the config mode is.
     */
    fun getDevConfigToken(
        action: ((String) -> Unit)? = null,
        failAction: ((String?, String?) -> Unit)? = null
    ) {
        mCommonModel.getDevConfigToken(action, failAction)
    }

    override fun onDestroy() {
        mCommonModel.onDestroy()
    }

    /**
     * 需要判断是否携带pid
     */
    fun getDevConfigToken(
        mCurrentConfigMode: ConfigModeEnum?,
        action: ((String) -> Unit)? = null,
        failAction: ((String?, String?) -> Unit)? = null
    ) {
        val targetCategory = ActivatorContext.targetActivatorCategory

        //AP模式下，只支持一种配网方式且有pid时，使用Pid获取
        val size = targetCategory?.linkModes?.size ?: 0
        val pid = targetCategory?.pid ?: ""
        // Takes the pid route only in AP mode with exactly one link mode and a non-empty pid. For
        // example, AP with two link modes, or a null category (size 0, empty pid), falls back to
        // the plain request.
        if (ConfigModeEnum.AP == mCurrentConfigMode && 1 == size && !TextUtils.isEmpty(pid)) {

            mCommonModel.getDevConfigTokenByPid(pid,action , failAction)
        } else {
            mCommonModel.getDevConfigToken(action, failAction)
        }
    }

}
