/*
 * Listens, while tied to a lifecycle, for MQTT scene messages of type MQ_401_SmartEnableUpdate and
 * passes the affected rule id to callbacks the caller supplies. The lazy listener is registered in
 * onCreate and unregistered in onDestroy. Each message's smartData is read for "type" and
 * "ruleId". Deletes and updates both go to changeCallback, while adds go to the optional
 * addCallback.
 */
package com.calverex.smart.space.container.mix

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener
import com.calverex.smart.interior.device.confusebean.MQ_401_SmartEnableUpdate
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SceneObserver(
    private val changeCallback: (String) -> Unit,
    private val addCallback: ((String) -> Unit)? = null
) : SimpleLifecycleWrapper() {

    /**
     * Lazy, so onCreate and onDestroy hand over the very same listener instance.
     */
    private val listener by lazy {
        IDeviceMqttProtocolListener<MQ_401_SmartEnableUpdate> {
            it?.apply {
                smartData?.apply {
                    val type = getString("type")
                    val ruleId = getString("ruleId")
                    // A message missing either field is dropped, and any type other than the three
                    // handled below is ignored as well.
                    ruleId ?: return@IDeviceMqttProtocolListener
                    type ?: return@IDeviceMqttProtocolListener

                    when (type) {
                        "delete-simple" -> {
                            onDeleteScene(ruleId)
                        }
                        "add-simple" -> {
                            onAddScene(ruleId)
                        }

                        "update-simple" -> {
                            onUpdateScene(ruleId)
                        }
                    }
                }
            }
        }
    }

    /**
     * When no addCallback was given, adds are only logged.
     */
    private fun onAddScene(sceneId: String) {
        SpaceLogUtil.i("onAddScene$sceneId")
        addCallback?.invoke(sceneId)
    }

    private fun onDeleteScene(sceneId: String) {
        SpaceLogUtil.i("onDeleteScene$sceneId")
        // Deletes and updates share changeCallback, so the callback cannot tell which of the two
        // happened.
        changeCallback.invoke(sceneId)
    }

    private fun onUpdateScene(sceneId: String) {
        SpaceLogUtil.i("onUpdateScene$sceneId")
        changeCallback.invoke(sceneId)
    }

    override fun onCreate(owner: LifecycleOwner) {
        DeviceUtil.registerDeviceMqttListener(MQ_401_SmartEnableUpdate::class.java, listener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        DeviceUtil.unRegisterDeviceMqttListener(MQ_401_SmartEnableUpdate::class.java, listener)
    }

}
