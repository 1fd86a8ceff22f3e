/*
 * Handles an IDE hot-reload request. It shows a loading dialog and then moves to an IO worker,
 * where it reads "url" from the params and stores it either in the mini app info (followed by a
 * main-package download) or in the widget debug info. If the result is 90909090, it answers the
 * request by id and then either posts a hot-reload event or relaunches through the JS bridge. Any
 * other result only dismisses the dialog and logs.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.SyneRelInfo
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel
import com.zenlanex.smart.gzlminiapp.core.more.GZLLoadingDialog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.calverex.android.eventbus.ThingLiveBus

class ClientHotReloadDeal : IDeal {
    private val TAG = "ClientHotReloadDeal"
    /**
     * Written by showLoadingDialog and dismissed from worker-posted main-thread blocks, so every
     * dismiss uses a safe call. It stays as it was when no activity exists, and each new request
     * overwrites it.
     */
    private var dialog: GZLLoadingDialog? = null

    /**
     * Creates a dialog only when both the mini app and its current activity exist.
     */
    private fun showLoadingDialog(miniApp: MiniApp?) {
        if (miniApp != null && miniApp.currentActivity != null) {
            dialog = GZLLoadingDialog(miniApp.currentActivity, miniApp)
            dialog!!.show()
        }
    }

    override fun dealMessage(
        miniApp: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
        showLoadingDialog(miniApp)
        val params: JSONObject? = socketRequest.params
        ThreadPoolManager.executeIOByThing {
            var url: String? = null
            if (params != null) {
                url = params.getString("url")
            }
            // A null params object or a missing or empty "url" ends the request here with no
            // response. The dismiss is posted to the main looper because this code runs on a
            // worker thread.
            if (TextUtils.isEmpty(url)) {
                GZLLog.e(
                    IDEConstants.TAG_IDE,
                    "$TAG. url is null"
                )
                Handler(Looper.getMainLooper()).post { dialog?.dismiss() }
                return@executeIOByThing
            }
            var isWidgetDebug = false
            // A null mini app or null app info means widget debugging. Otherwise the JS
            // environment is reset, and the URL is written into the app info before the download
            // reads it.
            if (miniApp == null || miniApp.miniAppInfo == null) {
                isWidgetDebug = true
            } else {
                miniApp.updateIJSEnvironment(null, null)
                miniApp.miniAppInfo?.codeDownloadUrl = url
            }
            try {
                // 90909090 is the result code on which the hot reload goes on
                val code: Int = if (isWidgetDebug) {
                    // Widget debugging skips the download, stores the URL in the widget info and
                    // returns the continue code directly.
                    val syneRelInfo: SyneRelInfo? =
                        IDEMessageService.INSTANCE.widgetMiniAppInfo?.widgetInfoVO
                    syneRelInfo?.codeDownloadUrl = (url)
                    90909090
                } else {
                    GZLMiniAppDownloader.downloadMiniAppMainPackage(
                        miniApp?.miniAppInfo,
                        MqttClientService.isLan()
                    )
                }
                if (code == 90909090) {
                    ThreadPoolManager.runOnMainThread {
                        val activity = dialog?.context as? Activity
                        // The dialog is dismissed only while its host activity is alive, but the
                        // response and reload go out either way.
                        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                            dialog?.dismiss()
                        }
                        JsonRPC2.responseHotReload(socketRequest.id)
                        if (isWidgetDebug) {
                            ThingLiveBus.of(IDEDebugHotReloadEvent::class.java).onEvent()
                                .send(IDEDebugHotReloadModel(url))
                        } else {
                            environment?.jsBridge?.ideHotReLaunch()
                        }
                    }
                } else {
                    GZLLog.e(
                        IDEConstants.TAG_IDE,
                        "$TAG download fail code=$code"
                    )
                    // Any other code is logged, the dialog is closed and the IDE request gets no
                    // response.
                    Handler(Looper.getMainLooper()).post { dialog?.dismiss() }
                }
            } catch (e: Exception) {
                GZLLog.e(IDEConstants.TAG_IDE, "$TAG download fail exception=$e")
                Handler(Looper.getMainLooper()).post {
                    dialog?.dismiss()
                    ToastUtils.show(e.toString())
                }
            }
        }
    }
}
