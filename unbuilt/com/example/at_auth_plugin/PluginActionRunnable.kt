/*
 * Packs one of seven kinds of deferred call into a single Runnable. taskType selects the target,
 * and three untyped slots plus one Int slot carry its arguments. Each constructor maps its
 * arguments into those slots in a different order, and run casts them back to the types the chosen
 * branch expects. A value of the wrong type makes run throw ClassCastException.
 */
package com.example.at_auth_plugin

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaMiniAppResourceCheck
import com.calverex.sdk.aistream.EventStartCallback
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.sdk.bluetooth.pdqdbdd
import com.calverex.smart.android.common.cdmbluetooth.CdmBleManager
import com.calverex.smart.camera.audiomanager.network.DownloadHelper
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P
import io.flutter.plugin.common.MethodChannel
import java.io.Serializable

// 合并的Runnable实现类
class PluginActionRunnable : Runnable {
    // 任务类型：0: AtAuthPlugin 取号, 1: IdeaMiniAppResourceCheck,
    //           2: ThingAiStream, 3: pdqdbdd,
    //           4: CdmBleManager, 5: DownloadHelper, 其他: ThingSmartCameraP2P
    @JvmField
    val taskType: Int
    /**
     * param1 to param3 hold objects whose types depend on taskType, and param4 always holds the
     * Int value.
     */
    @JvmField
    val param1: Any?
    @JvmField
    val param2: Any?
    @JvmField
    val param3: Any?
    @JvmField
    val param4: Int

    /**
     * Here the argument named param3 goes to the field param3, and resultCode goes to param4.
     */
    constructor(resultCode: Int, param1: Any?, param2: Any?, param3: Serializable?, taskType: Int) {
        this.taskType = taskType
        this.param4 = resultCode
        this.param1 = param1
        this.param2 = param2
        this.param3 = param3
    }

    /**
     * In this order the argument named param4 goes to the field param3, while resultCode fills the
     * field param4.
     */
    constructor(param1: Any?, param2: Any?, resultCode: Int, param4: Any?, taskType: Int) {
        this.taskType = taskType
        this.param1 = param1
        this.param2 = param2
        this.param3 = param4
        this.param4 = resultCode
    }

    /**
     * Always sets taskType to 3, with the target in param1, data in param2 and errorCode in
     * param3.
     */
    constructor(cdmBle: pdqdbdd?, resultCode: Int, data: String?, errorCode: Any?) {
        this.taskType = 3
        this.param1 = cdmBle
        this.param2 = data
        this.param3 = errorCode
        this.param4 = resultCode
    }

    /**
     * The callback goes first into param1, then event and data follow in param2 and param3.
     */
    constructor(event: String?, data: String?, resultCode: Int, taskType: Int, callback: Any?) {
        this.taskType = taskType
        this.param1 = callback
        this.param2 = event
        this.param3 = data
        this.param4 = resultCode
    }

    override fun run() {
        when (taskType) {
            // Expects the plugin, the activity and a MethodChannel.Result, and passes param4 as
            // the second argument of getLoginToken.
            0 -> {
                val plugin = param1 as AtAuthPlugin
                val activity = param2 as Activity
                val result = param3 as MethodChannel.Result
                try {
                    plugin.prepareAuthPage(activity)
                    plugin.mAuthHelper.getLoginToken(activity, param4)
                    // Success with code 600001 is reported as soon as getLoginToken returns.
                    result.success(mapOf("resultCode" to "600001"))
                } catch (e: Exception) {
                    // Only exceptions thrown synchronously by the two calls reach this error
                    // reply.
                    result.error("ERROR", e.localizedMessage, null)
                }
            }
            1 -> {
                val checker = param1 as IdeaMiniAppResourceCheck
                val appInfo = param2 as MiniAppInfo
                val resultCode = param4
                val packageBean = param3 as GZLIDEMiniAppPackageBean
                // Arguments are forwarded in the order code, checker, appInfo, packageBean, which
                // differs from the slot order.
                IdeaMiniAppResourceCheck.b(resultCode, checker, appInfo, packageBean)
            }
            2 -> {
                val callback = param1 as EventStartCallback
                val event = param2 as String
                val data = param3 as String
                val resultCode = param4
                ThingAiStream.q(resultCode, callback, event, data)
            }
            3 -> {
                val cdmBle = param1 as pdqdbdd
                val data = param2 as String
                // errorCode is passed uncast, so it may be any object or null.
                val errorCode = param3
                val resultCode = param4
                cdmBle.bdpdqbp(resultCode, data, errorCode)
            }
            4 -> {
                val manager = param1 as CdmBleManager
                val first = param2 as String
                val second = param3 as String
                val code = param4
                CdmBleManager.b(manager, first, second, code)
            }
            5 -> {
                val helper = param1 as DownloadHelper
                val url = param2 as String
                val filePath = param3 as String
                // The Int slot is passed as cloudKey.
                val cloudKey = param4
                DownloadHelper.a(helper, url, filePath, cloudKey)
            }
            else -> {
                val cameraP2P = param1 as ThingSmartCameraP2P
                val data = param2 as String
                val code = param4
                // Note that param3 holds the callback here, while the Int slot is passed between
                // data and the callback.
                val operatorStatusCallBack = param3 as OperationDelegateCallBack
                ThingSmartCameraP2P.b(cameraP2P, data, code, operatorStatusCallBack)
            }
        }
    }
}
