/* The state of the DPC container last made (its template and container name), and its faults, logged. */
package com.calverex.smart.dpcore.stat

import com.calverex.utilscore.logger.ThingLogUtil

object DPCStateEvent {
    private var templateName: String? = null
    private var containerName: String? = null

    @JvmStatic
    fun init(templateName: String?, containerName: String?) {
        this.templateName = templateName
        this.containerName = containerName
    }

    @JvmStatic
    fun trackContainerException(code: DpcExceptionCode) {
        ThingLogUtil.i("DPCStateEvent", "template $templateName container $containerName: $code")
    }
}
