/*
 * Told whether a same-layer native view was created.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer

interface IDiffLayerViewCreateCallback {
    fun createViewSuccess()

    fun createViewFail()
}
