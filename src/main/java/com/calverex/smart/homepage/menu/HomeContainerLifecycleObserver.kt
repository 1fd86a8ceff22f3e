/*
 * Keeps home menu entries in step with the home container's lifecycle, family switches and device
 * data. Device-ready, add and remove events are debounced on a main-looper handler: each new event
 * cancels its pending message and reposts it 2000 ms later, so a burst of events yields one
 * visibility check of the device-related menus. A family change resets the menus and rechecks
 * speech and security. Resume rechecks security, and destroy drops pending messages and
 * unregisters the family observer and the device-data listener.
 */
package com.calverex.smart.homepage.menu

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.menu.item.AIPlusMenuItem
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class HomeContainerLifecycleObserver( private val menuService: AbsHomeMenuService): SimpleLifecycleWrapper() {

    companion object{
        private const val TAG = "HomeContainerLifecycleObserver"
        private const val MSG_DEVICE_READY = 0
        private const val MSG_DEVICE_CHANGE = 1
    }
    private val familyService : AbsFamilyService ?  by lazy {
       serviceOf<AbsFamilyService>()
    }
    /**
     * Runs on the main thread. The ready message checks the speech menu and the change message
     * checks the security menu, each along with energy, gateway and ipc.
     */
    private val handler = object : Handler(Looper.getMainLooper()) { override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_DEVICE_READY -> {
                menuService.checkMenuVisibility(arrayOf(
                    "home_menu_energy",
                    "home_menu_gateway",
                    "home_menu_ipc",
                    "home_menu_speech",
                ))
            }
            MSG_DEVICE_CHANGE -> menuService.checkMenuVisibility(arrayOf(
                "home_menu_energy",
                "home_menu_gateway",
                "home_menu_ipc",
                "home_menu_security",
            ))
        }
    }  }

    private val observer by lazy {
        OnFamilyChangeObserver { familyId, _ ->
            if (familyId != 0L) {
                menuService.resetMenus()
                menuService.checkSpeech()
                menuService.checkMenuVisibility(arrayOf(
                    "home_menu_security"
                ), Bundle().apply { putBoolean("checkAlarm", true) })
            }
        }
    }

    private fun onDeviceAdd(size:Int){
        L.d(TAG,"on device add")
        // Removing before reposting restarts the 2 s window: adds at 0 ms and 1500 ms give a
        // single check at 3500 ms.
        handler.removeMessages(MSG_DEVICE_CHANGE)
        handler.sendEmptyMessageDelayed(MSG_DEVICE_CHANGE,2000)
    }
    private fun onDeviceRemoved(devId:String){
        L.d(TAG,"on device remove => $devId")
        handler.removeMessages(MSG_DEVICE_CHANGE)
        handler.sendEmptyMessageDelayed(MSG_DEVICE_CHANGE,2000)
    }
    private val deviceDataCallback = object: OnDeviceDataReadyCallback{
        override fun onDeviceReady(devices: List<DeviceBean>, groups: List<GroupBean>) {
            L.d(TAG,"onDeviceReady")
            // Uses the same debounce as add and remove, but under its own message code, so
            // ready and change events never cancel each other.
            handler.removeMessages(MSG_DEVICE_READY)
            handler.sendEmptyMessageDelayed(MSG_DEVICE_READY,2000)
        }
    }
    override fun onCreate(owner: LifecycleOwner) {
        familyService?.registerFamilyShiftObserver(observer)
        serviceOf<AbsDeviceDataService>()?.addDeviceDataListener(deviceDataCallback)
        val homepageCommonLogicService = serviceOf<AbsHomeCommonLogicService>()
        homepageCommonLogicService?.addDataObserver<Int>("home_device_add",owner){
            this.onDeviceAdd(it)
        }
        homepageCommonLogicService?.addDataObserver<String>("home_device_remove",owner){
            this.onDeviceRemoved(it)
        }

    }

    override fun onDestroy(owner: LifecycleOwner) {
        serviceOf<AbsDeviceDataService>()?.removeDeviceDataListener(deviceDataCallback)
        // Clearing both codes keeps a delayed check from reaching the menu service after the
        // container is destroyed.
        handler.removeMessages(MSG_DEVICE_READY)
        handler.removeMessages(MSG_DEVICE_CHANGE)
        familyService?.unRegisterFamilyShiftObserver(observer)
    }

    override fun onResume(owner: LifecycleOwner) {
        menuService.checkMenuVisibility(arrayOf(
            "home_menu_security"
        ))
        // The flag is read and then cleared here, so the quota fetch runs once for each return
        // from the AI plus entry.
        if (AIPlusMenuItem.needFetchQuotaOnReturnFromAIPlus) {
            serviceOf<AIAssistantEnableService>()?.fetchQuotaDetail()
            AIPlusMenuItem.clearNeedFetchQuotaOnReturn()
        }
    }
}
