/*
 * Routes named camera-panel targets to the matching screens: route() dispatches on the target
 * string, and most branches start an activity with the caller's Bundle and request code passed
 * unchanged. Playback and cloud targets share jump2Playbacks, which picks a screen from three
 * inputs: the device's binocular flag, a remotely configured playback version and a selected
 * index. The doorbell target uses a process-wide in-call flag held in ActivityUtils; it is set
 * here and cleared a second later unless a calling screen is on top. The permission-guide target
 * reads a per-device preference and asks the server for the push switch inside the caller's
 * lifecycle scope. It then chooses one of four guide screens.
 */
package com.calverex.smart.ipc.camera.panel.ui

import device.DeviceApiHelper

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.utils.ActivityHDUtil
import com.calverex.smart.camera.base.utils.BinocularUtils
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.base.utils.isBinocular
import com.calverex.smart.camera.panelimpl.cloud.PushRecommendCache
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.IntentUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.chaos.SDKSharePreferencesUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.panel.ui.binocular.BinocularCamPlayBackPanelActivity
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudAIDetectConfigActivity
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity
import com.calverex.smart.ipc.camera.panel.ui.doorbell.DoorBellCallingActivity
import com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelActivity
import com.calverex.smart.ipc.camera.panel.ui.screen.NewScreenCameraPanelActivity
import com.calverex.smart.ipc.camera.panel.ui.screen.ScreenCameraPanelActivity
import com.calverex.smart.ipc.camera.panel.ui.screen.guide.OtherPermissionGuideActivity
import com.calverex.smart.ipc.camera.panel.ui.screen.guide.PhonePushSettingGuideActivity
import com.calverex.smart.ipc.camera.panel.ui.screen.guide.PushPermissionGuideActivity
import com.calverex.smart.ipc.camera.panel.ui.screen.guide.ScreenPermissionGuideActivity
import com.calverex.smart.ipc.camera.panel.ui.storage.CameraStoragePanelActivity
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ThingConfigUtils
import com.calverex.smart.ipc.panel.api.AbsCameraPushService
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.smart.thingpackconfig.PackConfig

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.launch

/**
 * camera features by route
 * 摄像头面板外壳组件
 * 包含UI相关
 */
@ThingRouter(
    value = [
        CameraPanelApp.CAMERA_PANEL_BINOCULAR_PLAYBACK, "camera_playback_panel", "camera_cloud_panel",
        "camera_door_bell", "camera_cloud_ai_detect_config",
        "screen_camera_panel", "push_permission_guide",
        "camera_playbacks_panel"
    ]
)
/**
 * Registered for the target names in the annotation, and route() handles each of them; any other
 * target name is ignored without error.
 */
class CameraPanelApp : ModuleApp() {

    /**
     * Returns true only when the reported top activity name exactly equals one of three doorbell
     * calling screen class names; an empty or null name gives false. The delayed check in
     * setInDoorbellActivity uses it to decide whether the in-call flag stays set.
     */
    private fun checkDoorbellCalling():Boolean{
        var topActivity:String? = AppUtils.getTopActivityName()
        if(TextUtils.isEmpty(topActivity)){
            return false
        }
        var nameArray = arrayOf("com.calverex.smart.ipc.camera.panel.ui.doorbell.DoorBellCallingActivity",
            "com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity",
            "com.calverex.smart.ipc.camera.doorbellpanel.activity.NewDoorBellDirectCameraActivity")
        for (startName in nameArray){
            if(TextUtils.equals(topActivity,startName)){
                return true
            }
        }
        return false
    }

    /**
     * Reports whether full-screen notification intents may be used. From API 34 it calls
     * NotificationManager.canUseFullScreenIntent through reflection. A missing manager, a null or
     * non-Boolean result, or any exception all count as allowed, so the caller then skips the
     * screen-permission guide. Below API 34 it always returns true.
     */
    private fun checkFullScreenIntentPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            return try {
                val method = notificationManager?.javaClass?.getMethod("canUseFullScreenIntent")
                method?.invoke(notificationManager) as? Boolean ?: true
            } catch (e: Exception) {
                L.w(TAG, "Failed to check full screen intent permission: ${e.message}")
                true
            }
        } else {
            return true // Android 14以下默认允许
        }
    }

    /**
     * 检查权限并决定路由到哪个页面
     * @param context 上下文
     * @param requestCode 请求码
     * @param params 参数
     */
    private fun checkPermissionsAndRoute(context: Context?, params: Bundle?, requestCode: Int) {
        // Without a context nothing can be started, so no guide screen opens at all.
        if (context == null) {
            L.w(TAG, "Context is null, skip permission guide")
            return
        }

        val devId = params?.getString("extra_camera_uuid")
        val isFromNewMessageCenter = params?.getBoolean("isFromNewMessageCenter") ?: false
        
        // 传递给最终 Activity 的参数，如果新版本参数不存在则从旧参数读取并设置
        val finalParams = params ?: Bundle()

        // 兼容旧版本参数：devId -> extra_camera_uuid
        val finalDevId = if (params?.getString("extra_camera_uuid") != null) {
            devId
        } else {
            // Legacy callers pass the id under devId, and it is copied into extra_camera_uuid on
            // the same bundle so the guide screen sees the newer key. For example, params
            // {devId=d1} gives finalDevId d1 and finalParams {devId=d1, extra_camera_uuid=d1,
            // isFromNewMessageCenter=false}.
            val oldDevId = params?.getString("devId")
            if (oldDevId != null) {
                finalParams.putString("extra_camera_uuid", oldDevId)
                finalParams.putBoolean("isFromNewMessageCenter", isFromNewMessageCenter)
            }
            oldDevId
        }

        try {
            // Preferences are scoped by the device id, so the guide flag is kept per device;
            // finalDevId may be null when neither key is present.
            val sharedPref = SDKSharePreferencesUtil(context, finalDevId)
            val bln = sharedPref.getBooleanValue("push_permission_guide", false) // 从缓存中获取
            // The stored flag is just the last push-switch result, so the guide is skipped only
            // after an earlier check found push enabled. Calls from the new message center ignore
            // the flag and always go through the check.
            if (bln && !isFromNewMessageCenter) {
                // 引导界面已展示过，直接忽略
                L.i(TAG, "Permission guide has been shown for device: $finalDevId, skip")
                return
            } else {
                // 引导界面未展示过，检查推送权限和全屏推送权限
                if (context is LifecycleOwner) {
                    // The server call suspends, so the check runs in the activity's lifecycle
                    // scope. The guide starts only after the reply, and not at all if the scope is
                    // cancelled first.
                    context.lifecycleScope.launch {
                        val pushRemindOpen = try {
                           // A null reply and an exception both count as push disabled.
                           getSwitchStateByServer(PushType.PUSH_ALARM_SYSTEM) ?: false
                        } catch (e: Exception) {
                            false
                        }

                        // Message-center calls never write the flag, so they neither mark the
                        // guide as shown nor reset it.
                        if (!isFromNewMessageCenter) {
                            sharedPref.putBooleanValue("push_permission_guide", pushRemindOpen)
                        }

                        if (pushRemindOpen) {
                            // 推送开关已打开，检查全屏推送权限
                            L.i(TAG, "Push remind enabled, checking full screen intent permission")
                            val fullScreenIntentEnabled = checkFullScreenIntentPermission(context)
                            // Choice order: if full-screen intents are blocked, the screen
                            // permission guide opens. Otherwise, if remote config says to skip,
                            // the phone push-setting guide opens. In any other case the
                            // other-permission guide opens.
                            val targetActivity = if (!fullScreenIntentEnabled) {
                                L.i(TAG, "Full screen intent disabled, route to ScreenPermissionGuideActivity")
                                ScreenPermissionGuideActivity::class.java
                            } else if (ThingConfigUtils.isOtherPermissionGuideSkippedByNG()) {
                                L.i(TAG, "other permission guide skip = true, route to PhonePushSettingGuideActivity")
                                PhonePushSettingGuideActivity::class.java
                            } else {
                                L.i(TAG, "Full screen intent enabled, route to OtherPermissionGuideActivity")
                                OtherPermissionGuideActivity::class.java
                            }
                            IntentUtils.startActivity(context, finalParams, requestCode, targetActivity)
                        } else {
                            // 推送开关未打开，进入推送权限引导页
                            L.i(TAG, "Push remind disabled, route to PushPermissionGuideActivity")
                            IntentUtils.startActivity(context, finalParams, requestCode, PushPermissionGuideActivity::class.java)
                        }
                    }
                } else {
                    // 非LifecycleOwner，默认进入推送权限引导页
                    L.w(TAG, "Context is not LifecycleOwner, default to PushPermissionGuideActivity")
                    // Without a lifecycle scope the server check cannot run, so the
                    // push-permission guide opens directly and the stored flag is left unchanged.
                    IntentUtils.startActivity(context, finalParams, requestCode, PushPermissionGuideActivity::class.java)
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while reading preferences or setting up the launch fall back to
            // the push-permission guide. Exceptions raised inside the launched coroutine body do
            // not reach this catch.
            L.e(TAG, "checkPermissionsAndRoute error: ${e.message}")
            e.printStackTrace()
            // 出错时默认进入推送权限引导页
            IntentUtils.startActivity(context, params ?: Bundle(), requestCode, PushPermissionGuideActivity::class.java)
        }
    }

    /**
     * Wraps the callback-based push status query as a suspending call: onError resumes with false,
     * and onSuccess resumes with the reported value, which may be null.
     */
    private suspend fun getSwitchStateByServer(type:PushType): Boolean? {
        return suspendCoroutine {
            ThingHomeSdk.getPushInstance().getPushStatusByType(type ,object : IThingDataCallback<Boolean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    it.resume(false)
                }

                override fun onSuccess(isOpen: Boolean?) {
                    it.resume(isOpen)
                }

            })
        }
    }

    /**
     * Marks a doorbell call as in progress with the given message id. One second later, on the
     * main thread, it clears both the flag and the id unless a doorbell calling screen is now on
     * top. While the flag is set, further camera_door_bell routes only show a toast.
     */
    @SuppressLint("HandlerCheck")
    private fun setInDoorbellActivity(mid: String?) {
        ActivityUtils.setInDoorbellActivity(true)
        ActivityUtils.setCurrentDoorbellMessageId(mid)
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            // 当前没有来电时清除状态
            if (!checkDoorbellCalling()){
                ActivityUtils.setInDoorbellActivity(false)
                ActivityUtils.setCurrentDoorbellMessageId(null)
            }
        }, 1000)
    }

    /**
     * Looks up the camera push service by interface name and stops it; if no implementation is
     * registered, only an error is logged.
     */
    private fun stopService() {
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsCameraPushService>(AbsCameraPushService::class.java.name)
        if (service != null) {
            service.stopThingCameraService()
        } else {
            L.e(TAG, "impl of AbsCameraPushService not found")
        }
    }


    /**
     * @param context
     * @param params
     */
    fun gotoBinocularActivity(context: Context?, params: Bundle?, requestCode: Int) {
        // Starts the binocular playback panel with the bundle and request code unchanged.
        IntentUtils.startActivity(context, params, requestCode, BinocularCamPlayBackPanelActivity::class.java)
    }

    /**
     * Whether the device's product id is in the limited product id list.
     */
    private fun isPidLimitedByLang(context: Context?, devBean: DeviceBean?): Boolean {
        // A null context, a null bean or an empty product id means not limited.
        if (context == null || devBean == null || TextUtils.isEmpty(devBean.productId)) {
            return false
        } else {
            // Limited product ids from resources
            val pids = context.getString(R.string.ipc_call_limit_pids)            
            if (!TextUtils.isEmpty(pids)) {
                // The resource holds a comma-separated list whose entries are trimmed and compared
                // exactly. So "p1, p2" with productId p2 gives true, while an empty resource gives
                // false.
                return pids.split(",").any { it.trim() == devBean.productId }
            }
        }
        return false
    }
    /**
     * 根据 selectedIndex 进入回放、存储或云存储界面
     */
    private fun jump2Playbacks(context: Context?, params: Bundle?, requestCode: Int, selectedIndex: Int) {
        var uuid: String? = null
        // The also block captures extra_camera_uuid into uuid; the binocular branch runs only when
        // params and that id are both present.
        if (params != null && params.getString("extra_camera_uuid")
                .also { uuid = it }!=null) {
            L.i(TAG, "jump2Playbacks, devId=$uuid, isBinocular=${DeviceInfoUtils.getDeviceBean(uuid.orEmpty()).isBinocular()}, selectedIndex=$selectedIndex")
            // 双目设备
            if (DeviceInfoUtils.getDeviceBean(uuid.orEmpty()).isBinocular()) {
                //云存储
                if (selectedIndex == 1 ) {
                    // For binocular devices, index 1 clears the sub-device list so the lookup
                    // starts empty, then opens the binocular panel with theme 1 inside the
                    // callback.
                    BinocularUtils.clearSubDevList()
                    BinocularUtils.getSubDevList(
                        context,
                        uuid.orEmpty(), {
                            params.putInt("theme", 1)
                            gotoBinocularActivity(context, params, requestCode)
                        }
                    )
                }else {
                    // Any other index opens the cloud screen; either way, binocular devices return
                    // here and never reach the version check.
                    ActivityHDUtil.startActivity(context, params, requestCode, CameraCloudActivity::class.java)
                }
                return
            }
        }
        L.i(TAG, "jump2Playbacks,playback version=, ${ThingConfigUtils.getCameraPlaybackVersionByNG()}")

        // Playback version "0" sends every index to the storage panel, with selectedIndex copied
        // into the bundle for that screen to read.
        if ("0" == ThingConfigUtils.getCameraPlaybackVersionByNG()) {
            params?.putInt("selectedIndex", selectedIndex)
            // picture = 0, event = 1
            if (selectedIndex == 0) {
                // picture
                val route = Runnable {
                    ActivityHDUtil.startActivity(
                            context, params, requestCode, CameraStoragePanelActivity::class.java
                    )
                }
                // When this check returns false, the route runs here at once. When it returns
                // true, this method starts nothing itself and the Runnable is left with that call.
                if (!PushRecommendCache.checkBeforeNavigateNonBlocking(context, route)) {
                    // no blocking, run route task immediately
                    route.run()
                }
            } else {
                ActivityHDUtil.startActivity(
                        context, params, requestCode, CameraStoragePanelActivity::class.java
                )
            }
        } else if (params?.getString("isRemoved").equals("1")) {
            // A bundle with isRemoved equal to "1" only shows a toast; a null params makes the
            // comparison false and falls through to the next branch.
            context?.let {
                CameraToastUtil.showToast(
                    context, context.getString(R.string.thing_share_add_remove)
                )
            }
        } else {
            // Otherwise index 1 opens the playback panel and every other index opens the cloud
            // screen.
            if (selectedIndex == 1) {
                // playback
                ActivityHDUtil.startActivity(context, params, requestCode, CameraPlayBackPanelActivity::class.java)
            } else {
                //cloud
                ActivityHDUtil.startActivity(context, params, requestCode, CameraCloudActivity::class.java)
            }
        }
    }

    /**
     * Null targets and unknown names do nothing. The fixed indices below mean 1 = playback and 0 =
     * cloud for non-zero playback versions, but 0 = picture and 1 = event when the version is "0".
     */
    override fun route(context: Context?, target: String?, params: Bundle?, requestCode: Int) {
        target?.let {
            when (target) {
                CameraPanelApp.CAMERA_PANEL_BINOCULAR_PLAYBACK -> {
                    gotoBinocularActivity(context, params, requestCode)
                }

                "camera_playback_panel" -> {
                    jump2Playbacks(context, params, requestCode, 1)
                }

                "camera_cloud_panel" -> {
                    jump2Playbacks(context, params, requestCode, 0)
                }

                "camera_door_bell" -> {
                    // While a call is flagged as in progress, a new doorbell request starts no
                    // screen. It only shows the device name with a call prompt, and only when
                    // devId names a known device.
                    if (ActivityUtils.isInDoorbellActivity()) {
                        val devId = params?.getString("devId")
                        if (devId != null && devId.isNotEmpty()) {
                            val bean = DeviceApiHelper.getDeviceBean(devId)
                            if (bean != null) {
                                L.i(TAG, "doorbell in calling devId:$devId")
                                val strDev = "${bean.name}\n${context!!.getString(R.string.ipc_call_prompt)}"
                                CameraToastUtil.showToast(context, strDev, Toast.LENGTH_LONG, Gravity.CENTER)
                            }
                        }
                    } else {
                        // The flag is set before the calling screen starts, so the delayed check
                        // in setInDoorbellActivity can see it; the push service is stopped after
                        // the launch.
                        setInDoorbellActivity(null)
                        IntentUtils.startActivity(
                            context, params, requestCode, DoorBellCallingActivity::class.java
                        )
                        // stop the camera push service
                        stopService()
                    }
                }

                "camera_cloud_ai_detect_config" -> {
                    ActivityHDUtil.startActivity(context, params, requestCode, CameraCloudAIDetectConfigActivity::class.java)
                }
                "camera_playbacks_panel" -> {
                    // A null bundle or a missing key both give index 0, so the request then
                    // behaves like the camera_cloud_panel route.
                    jump2Playbacks(context, params, requestCode, params?.getInt("selectedIndex") ?: 0)
                }
                "screen_camera_panel" -> {
                    // The new panel is used when the new_ipc_call_style pack setting is on
                    // (default true) and the product id is not in the limited list. A missing
                    // device id gives a null bean, which always counts as not limited.
                    val enablePanel = PackConfig.getBoolean("new_ipc_call_style", true)
                    // Check device pid here
                    val devId = params?.getString("extra_camera_uuid") ?: ""
                    val devBean = if(devId.isNotEmpty()) DeviceInfoUtils.getDeviceBean(devId) else null
                    val targetActivity = if (enablePanel && !isPidLimitedByLang(context, devBean)) {
                        NewScreenCameraPanelActivity::class.java
                    } else {
                        ScreenCameraPanelActivity::class.java
                    }
                    IntentUtils.startActivity(context, params, requestCode, targetActivity)
                }
                "push_permission_guide" -> {
                    checkPermissionsAndRoute(context, params, requestCode)
                }
            }
        }
    }


    companion object {

        const val TAG = "CameraPanelApp"

        /**
         * Route name also listed in the annotation; it opens the binocular playback panel
         * directly, without going through jump2Playbacks.
         */
        const val CAMERA_PANEL_BINOCULAR_PLAYBACK = "camera_panel_binocular_playback"
    }
}
