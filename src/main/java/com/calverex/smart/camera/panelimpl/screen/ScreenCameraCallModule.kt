/*
 * Singleton wrapper around the call SDK's module service for screen-camera calls. Incoming and
 * outgoing calls first register one provider under both the IPC category and passive_call, once
 * per process, and then hand off to the service. Passive-call state and a preempt hook are kept in
 * volatile fields so other threads can read them, and preemptRingingPassiveCallForDoorbell runs
 * the hook when one is set. Every service call is skipped when the SDK returns no service.
 */
package com.calverex.smart.camera.panelimpl.screen

import com.calverex.smart.call.module.api.IThingCallModule
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallChannel
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallType

object ScreenCameraCallModule {
    private const val MODULE_NAME = "ScreenCameraCallModule"
    private const val IPC_CATEGORY = "sp_dpsxj"
    /**
     * Fetched once, on first use; a null result turns every service call below into a no-op.
     */
    private val callModuleService: IThingCallModule? by lazy {
        ThingCallSDK.getCallModelService()
    }
    private var isRegister = false

    @Volatile
    private var passiveCallInCall = false

    @Volatile
    private var ringingPassivePreemptHook: Runnable? = null

    @JvmStatic
    fun isPassiveCallInCall(): Boolean = passiveCallInCall

    @JvmStatic
    fun setPassiveCallInCall(inCall: Boolean) {
        passiveCallInCall = inCall
    }

    @JvmStatic
    fun setRingingPassivePreemptHook(hook: Runnable?) {
        ringingPassivePreemptHook = hook
    }

    /**
     * 被动通话响铃期间，若收到门铃监控，先释放被动通话会话。
     * @return 是否已执行释放（无被动通话 hook 时返回 false）
     */
    @JvmStatic
    fun preemptRingingPassiveCallForDoorbell(): Boolean {
        // Reads the volatile field once into a local, so the hook that is checked is the same hook
        // that runs.
        val hook = ringingPassivePreemptHook ?: return false
        hook.run()
        return true
    }


    /**
     * 无论是否在通话中，注册一次即可
     */
    private fun register() {
        if (!isRegister) {
            // One ScreenCameraProvider instance serves both categories.
            val registerProvider = ScreenCameraProvider()
            callModuleService?.registerCallModuleProvider(
                IPC_CATEGORY,
                registerProvider
            )
            // 注册被动通话provider，category=passive_call时激活被动通话模块
            callModuleService?.registerCallModuleProvider(
                "passive_call",
                registerProvider
            )
            isRegister = true
        }
    }

    fun callIn(
        call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit
    ) {
        register()
        callModuleService?.receiveCallMessage(call, success, failure)
    }

    /**
     * 发起一对一呼叫
     * @param targetId 设备ID
     * @param timeout 无接通自动挂断时间
     * @param extra 呼叫附加参数
     * @param success 成功回调
     * @param failure 失败回调
     */
    fun callOut(
        targetId: String, timeout: Long, extra: Map<String, Any>, success: () -> Unit,
        failure: (ThingCallError) -> Unit
    ) {
        register()
        callModuleService?.launchCall(
            targetId, timeout, ThingCallType.oneToOne, extra, success, failure
        )
    }

    fun callTest(devId: String) {
        // Builds a fixed audio call request in the IPC category with keepConnect and a timeout of
        // 30, and ignores both outcomes.
        val callImap = mutableMapOf<String, Any>()
        callImap["category"] = "sp_dpsxj"
        callImap["channelType"] = ThingCallChannel.AUDIO.value
        callImap["keepConnect"] = true
        callOut(devId, 30, callImap, {
        }, {
        })
    }

    fun registerCallModule() {
        register()
        callModuleService?.registerMessageHandler()
    }

    fun unRegisterCallModule() {
        // Only the message handler is removed; the providers stay registered and isRegister stays
        // true, so a later register call does not add them again.
        callModuleService?.unRegisterMessageHandler()
    }
}
