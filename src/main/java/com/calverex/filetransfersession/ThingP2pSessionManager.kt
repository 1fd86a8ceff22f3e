/*
 * Keeps one P2P file-transfer session per device id in a thread-safe map, and wraps setup and
 * teardown of the P2P SDK. initSDK must succeed before sessions are of use, and deInitSDK clears
 * every stored session. Outcomes are reported through success and fail lambdas rather than return
 * values.
 */
package com.calverex.filetransfersession

import android.text.TextUtils
import com.calverex.filetransfersession.bean.ThingInitConfig
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.p2p.ThingP2PSdk
import java.util.concurrent.ConcurrentHashMap

/**
 * 按 deviceId 保存和销毁 p2p session
 */
object ThingP2pSessionManager {
    private const val TAG = "ThingP2pSessionManager"
    /**
     * Keyed by device id; it holds at most one session per device until destroyP2PSession or
     * deInitSDK removes it.
     */
    private val p2pSessionMap: ConcurrentHashMap<String, IThingP2PSession> = ConcurrentHashMap()
    /**
     * 创建一个p2p session并保存返回，目前使用的deviceId的key保存session
     * */
    fun createP2PSession(deviceId: String): IThingP2PSession? {
        L.i(TAG, "createP2PSession，deviceId=$deviceId")
        if (TextUtils.isEmpty(deviceId)) {
            L.i(TAG, "deviceId is empty")
            return null
        }
        // A second call for the same id returns the stored session instead of creating a new one.
        val p2pConnectSession = p2pSessionMap[deviceId]
        if (p2pConnectSession != null) {
            return p2pConnectSession
        }
        val newSession = ThingP2PSessionImpl(deviceId)
        p2pSessionMap[deviceId] = newSession
        return newSession
    }

    /**
     * 销毁一个p2p session
     * */
    fun destroyP2PSession(deviceId: String) {
        L.i(TAG, "destroyP2PSession，deviceId=$deviceId")
        if (TextUtils.isEmpty(deviceId)) {
            L.i(TAG, "deviceId is empty")
            return
        }
        // Only the map entry is dropped; nothing is called on the removed session itself.
        if (p2pSessionMap.containsKey(deviceId)) {
            p2pSessionMap.remove(deviceId)
        }
    }

    /**
     * 初始化SDK
     * */
    fun initSDK(config: ThingInitConfig, success: () -> Unit, fail: (code: Int, error: String) -> Unit) {
        L.i(TAG, "initSDK enter")
        // An explicit userId in the config wins; otherwise the logged-in user's uid is used.
        val userId = if (TextUtils.isEmpty(config.userId)) {
            PluginManager.service(IThingUserPlugin::class.java)
                ?.userInstance?.user?.uid
        } else {
            config.userId
        }
        L.i(TAG, "useId :$userId")
        if (userId.isNullOrEmpty()) {
            fail.invoke(FileTransferError.INCORRECT_PARAM.code, "userId is empty")
            return
        }
        // A null result from ThingP2PSdk.getP2P is reported through the fail callback, not thrown.
        val p2p = ThingP2PSdk.getP2P()
        if (p2p == null) {
            fail.invoke(FileTransferError.P2P_CONNECT_P2P_SERVICE_NULL.code, "IThingP2P is null")
            return
        }
        p2p.init(userId)
        success.invoke()
        L.i(TAG, "initSDK leave")
    }


    fun deInitSDK(success: () -> Unit, fail: (code: Int, error: String) -> Unit) {
        L.i(TAG, "deInitSDK enter")
        try {
            val p2p = ThingP2PSdk.getP2P()
            if (p2p == null) {
                fail.invoke(FileTransferError.P2P_CONNECT_P2P_SERVICE_NULL.code, "IThingP2P is null")
                return
            } else {
                // Sessions are cleared only when the SDK instance exists; if it is null, the map
                // keeps them.
                p2pSessionMap.clear()
                success.invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        L.i(TAG, "deInitSDK leave")
    }
}
