/*
 * A behavior bundle that contributes nothing, because create always returns an empty list.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import com.zenlafen.tasm.behavior.Behavior
import com.zenlafen.tasm.behavior.BehaviorBundle

class SelfRenderMiniAppBehaviors : BehaviorBundle {
    override fun create(): List<Behavior> {
        return emptyList()
    }
}
