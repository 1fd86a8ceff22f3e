/*
 * The AI agent bar add-on of a device panel: its bar (the AI assistant bar views and the AI
 * assistant's agents) is not in this build, so the add-on shows nothing and lets the page start.
 */
package com.calverex.smart.panel.common.ai

import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.panel.common.api.addon.AIAgentBarAddOn
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow

class AIAgentBarAddOnImpl : AIAgentBarAddOn {
    override fun onCreateAddOn(addOnBinding: AddOnBinding, properties: Bundle) {
        L.i("AIAgentBarAddOn", "no AI agent bar for ${addOnBinding.env.token}")
    }

    override fun onEnter(addOnBinding: AddOnBinding, startFlow: AddOnStartFlow) {
        startFlow.proceed()
    }

    override fun onExit(addOnBinding: AddOnBinding) {
    }

    override fun onEnvPropertiesChanged(propKey: String, propValue: Any?) {
    }

    override fun onDestroyAddOn() {
    }
}
