/*
 * A page that can host same-layer native views, switched on or off.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer

interface IDiffLayerContainer {
    fun setEnabledForDiffLayer(isEnabled: Boolean)
}
