/*
 * A debug module's inspector of mini apps: started with the SDK, and while its inspect server runs
 * each launch gets a script pipeline of its own instead of a preloaded one. Written from its callers;
 * no module of this tree provides it.
 */
package com.zenlanex.smart.gzlminiapp.core.api.debug

import com.calverex.smart.api.service.MicroService

abstract class AbsMiniAppInspectService : MicroService() {
    abstract val isInspectServerRunning: Boolean

    abstract fun startUp()
}
