/*
 * The AI agent add-on of a panel: what its floating entry (FloatingAgentContainerView) shows and
 * the AI assistant's agents are in no file, so the add-on shows nothing and lets the page start.
 */
package com.calverex.smart.panel.common.ai

import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow

class AIAgentAddOnImpl : AIAgentAddOn {
    override fun onCreateAddOn(addOnBinding: AddOnBinding, properties: Bundle) {
        L.i("AIAgentAddOn", "no AI agent entry for ${addOnBinding.env.token}")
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
