/*
 * The "addIDEMiniApp" route's opener (in no file; the SDK's adapter set looks it up by this name
 * and calls its route with the context, app id, bundle and request code): the IDE's code names the
 * debug token ("token") and the IDE's MQTT broker ("mqttHost") or LAN host ("lanHost"); the mini
 * app opens through the loading page on the IDE's entrance chain.
 */
package com.zenlanex.smart.gzlminiapp.ide.router

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaEntranceCheck
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService

class GZLAddIdeMiniAppRouter {
    fun route(context: Context?, appId: String?, bundle: Bundle?, requestCode: Int?) {
        open(context, bundle, IdeaEntranceCheck(bundle?.getString("token")))
    }

    companion object {
        @JvmStatic
        fun open(context: Context?, bundle: Bundle?, check: BaseEntranceCheck) {
            if (bundle == null) {
                return
            }
            // A session names its own channel: the broker, or else the IDE's host on the LAN.
            MqttClientService.mqttHostUrl = bundle.getString("mqttHost") ?: ""
            MqttClientService.lanIdeHost = bundle.getString("lanHost") ?: ""
            MqttClientService.wsToken = bundle.getString("token") ?: ""
            val activity = context as? Activity ?: GZLLifecycleManager.getInstance().topActivity ?: return
            GZLEntranceCheckInstant.entranceCheckInstant = check
            GZLLoadingUtil.instance.openMiniApp(activity, bundle, false)
        }
    }
}
