/*
 * Drives the center control call screen: setUp stores the current ThingCall and picks the first UI
 * state, and the screen then reads uiState and uiAction through LiveData. Incoming calls start the
 * doorbell sound and notify interfaceListener. Button handlers stop the ring, forward to
 * interfaceListener and move uiState to CONNECTING or DISCONNECTING, while targetStateUpdate turns
 * remote call states into CONNECT or DISCONNECT actions. Door and lock commands go through
 * CenterControlDoorUtil with the stored call and show a success or failure toast. setUp must run
 * before the door, name and icon methods; until then, and after release, they do nothing or return
 * empty text.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

import android.content.Context
import android.os.Vibrator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.call.centercontrol.tactic.CenterControlDoorUtil
import com.calverex.smart.call.centercontrol.tactic.R
import com.calverex.smart.call.centercontrol.tactic.bean.ThingCallUIAction
import com.calverex.smart.call.centercontrol.tactic.bean.ThingCallUIState
import com.calverex.smart.call.centercontrol.tactic.util.sip
import com.calverex.smart.call.centercontrol.tactic.util.showToast
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.component.media.MediaUtils
import com.calverex.stencil.component.media.PlayMediaEnum

/**
 * ViewModel of the center control call screen
 */
class CenterControlViewModel : ViewModel() {
    val TAG = "CenterControlViewModel"

    /**
     * Resolved from PluginManager on first use and may be null; then getTargetBean returns null
     * and the name and icon lookups fall back to empty text.
     */
    private val devicePlugin: IThingDevicePlugin? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    /**
     * Every call through it is null-safe, so while it is unset, accept, hang-up and ring
     * notifications are skipped without error.
     */
    internal var interfaceListener: ICallInterfaceListener? = null

    private var vibrator: Vibrator? = null

    /**
     * Current call, set by setUp and cleared by release; the door, lock, name and icon methods all
     * read it.
     */
    private var thingCall: ThingCall? = null

    private val _uiAction = MutableLiveData<ThingCallUIAction>()
    /**
     * Read-only view of the actions that targetStateUpdate posts, either CONNECT or DISCONNECT.
     */
    internal val uiAction: LiveData<ThingCallUIAction> = _uiAction

    private val _uiState = MutableLiveData<ThingCallUIState>()
    /**
     * Written with value by setUp and the click handlers, which must therefore run on the main
     * thread, and with postValue by connectSuccess.
     */
    internal val uiState: LiveData<ThingCallUIState> = _uiState

    fun getTargetBean(devId: String): DeviceBean? {
        // Returns null when the plugin or its device instance is missing or no device has this id.
        return devicePlugin?.thingSmartDeviceInstance?.getDev(devId)
    }

    /**
     * 开始响铃
     */
    fun startRing() {
        // Uses the application context rather than a screen context, so stopRing can stop it from
        // any path.
        MediaUtils.playMedia(
            MicroContext.getApplication(),
            true,
            true,
            PlayMediaEnum.DOORBELL
        )
    }

    /**
     * 停止响铃
     */
    fun stopRing() {
        MediaUtils.stopMedia(MicroContext.getApplication())
    }

    /**
     * 接听
     */
    fun acceptClick() {
        // The ring stops before the listener is told, so the doorbell sound does not carry into
        // the connecting call.
        stopRing()
        interfaceListener?.acceptClick()
        // Set with value, so observers see CONNECTING synchronously on the main thread.
        _uiState.value = ThingCallUIState.CONNECTING
    }

    /**
     * 挂断
     */
    fun hangUpClick() {
        stopRing()
        interfaceListener?.hangupClick()
        _uiState.value = ThingCallUIState.DISCONNECTING
    }

    /**
     * 开门
     */
    fun openDoorClick(context: Context?) {
        // With no stored call, either before setUp or after release, the click is ignored and no
        // toast appears.
        val currentCall = thingCall ?: return
        CenterControlDoorUtil.openDoor(
            currentCall,
            {
                showToast(R.string.call_open_door_success)
                L.d(TAG, "open door success")
            },
            {
                showToast(R.string.call_open_door_failure)
                L.e(TAG, "open door failed")
            }
        )
    }

    /**
     * 关门
     */
    fun closeDoorClick(context: Context?) {
        // Same guard as openDoorClick: without a stored call nothing is sent.
        val currentCall = thingCall ?: return
        CenterControlDoorUtil.closeDoor(
            currentCall,
            {
                showToast(R.string.call_close_door_success)
                L.d(TAG, "close door success")
            },
            {
                showToast(R.string.call_close_door_failure)
                L.e(TAG, "close door failed")
            }
        )
    }

    /**
     * 开锁 or 关锁
     *
     * @param index 第几个锁
     * @param event unlock/lock 当前要操作的开锁 or 关锁
     */
    fun doorOperate(index: Int, event: String) {
        val currentCall = thingCall ?: return
        CenterControlDoorUtil.operate(
            currentCall,
            index,
            event,
            {
                // event is compared only to the literal unlock; any other string, lock included,
                // picks the close-door messages. Example: doorOperate(1, "unlock") shows
                // call_open_door_success when the operation succeeds.
                showToast(
                    if (event == "unlock") R.string.call_open_door_success
                    else R.string.call_close_door_success
                )
                L.d(TAG, "operate success")
            },
            {
                showToast(
                    if (event == "unlock") R.string.call_open_door_failure
                    else R.string.call_close_door_failure
                )
                L.e(TAG, "operate failed")
            }
        )
    }

    /**
     * 接通状态更新
     */
    fun connectSuccess() {
        // postValue lets the call layer report the connection from any thread; observers get
        // CALLING later on the main thread.
        _uiState.postValue(ThingCallUIState.CALLING)
    }

    /**
     * UI状态更新
     */
    fun setUp(call: ThingCall?) {
        //初始化thing call
        thingCall = call

        // Outgoing calls start in INITIATING without ringing. Incoming calls start ringing, notify
        // onRing and show RINGING. A null call takes this branch too, because null?.outgoing is
        // not true.
        _uiState.value = if (call?.outgoing == true) {
            ThingCallUIState.INITIATING
        } else {
            startRing()
            interfaceListener?.onRing()
            ThingCallUIState.RINGING
        }
    }

    /**
     * 对方名称
     */
    fun targetName(): String {
        // Prefers the call's sip() value. If that is null, it uses the name of the device with
        // targetId, then empty text. With no call, getDev is asked for the empty id.
        return thingCall?.sip() ?: getTargetBean(thingCall?.targetId ?: "")?.name ?: ""
    }

    /**
     * 对方图标
     */
    fun targetIcon(): String {
        // Returns the icon URL of the call's target device, or empty text when there is no call,
        // no plugin or no matching device.
        return getTargetBean(thingCall?.targetId ?: "")?.iconUrl ?: ""
    }

    /**
     * 更新Call状态
     *
     * @param context 上下文
     * @param call voip call
     */
    fun targetStateUpdate(
        context: Context?,
        call: ThingCall
    ) {
        // ANSWER and ALREADY_ANSWERED both post CONNECT. Every ending state stops the ring before
        // posting DISCONNECT, so a ring cannot outlast the call. Any other state is ignored.
        when (call.targetState) {
        //对方接通
            ThingTargetState.ANSWER -> {
                _uiAction.postValue(ThingCallUIAction.CONNECT)
            }
        //目标已经状态存疑，照常处理
            ThingTargetState.ALREADY_ANSWERED -> {
                _uiAction.postValue(ThingCallUIAction.CONNECT)
            }
        //对方挂断
            ThingTargetState.REJECT -> {
                stopRing()
                _uiAction.postValue(ThingCallUIAction.DISCONNECT)
            }
        //目标已经状态存疑，照常处理
            ThingTargetState.ALREADY_REJECTED -> {
                stopRing()
                _uiAction.postValue(ThingCallUIAction.DISCONNECT)
            }
        //接听他人
            ThingTargetState.OTHER_ANSWERED -> {
                stopRing()
                _uiAction.postValue(ThingCallUIAction.DISCONNECT)
            }
        //对方占线
            ThingTargetState.BUSY -> {
                stopRing()
                _uiAction.postValue(ThingCallUIAction.DISCONNECT)
            }
        //对方无响应
            ThingTargetState.TIMEOUT -> {
                stopRing()
                _uiAction.postValue(ThingCallUIAction.DISCONNECT)
            }
        //出错
            ThingTargetState.ERROR -> {
                stopRing()
                _uiAction.postValue(ThingCallUIAction.DISCONNECT)
            }
        //取消呼叫
            ThingTargetState.CANCEL -> {
                stopRing()
                _uiAction.postValue(ThingCallUIAction.DISCONNECT)
            }
        //自己挂断
            ThingTargetState.HANG_UP -> {
                stopRing()
                _uiAction.postValue(ThingCallUIAction.DISCONNECT)
            }
        //会话结束
            ThingTargetState.STOP -> {
                stopRing()
                _uiAction.postValue(ThingCallUIAction.DISCONNECT)
            }
            else -> {
            }
        }
    }

    /**
     * 释放
     */
    fun release() {
        L.d(TAG, "release")
        // Dropping the call turns later door and lock clicks into no-ops and makes the name and
        // icon lookups return empty text.
        thingCall = null
    }
}
