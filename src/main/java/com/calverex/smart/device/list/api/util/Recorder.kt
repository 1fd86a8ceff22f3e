/*
 * Times one named process through AbsPageCountService. Construction starts the process under the
 * key, and recordRequest logs request start and end events until the process ends. endProcess
 * closes the process, choosing the cache variant from the cache flag of the last finished request.
 * Each service call is skipped when serviceOf finds no service.
 */
package com.calverex.smart.device.list.api.util

import android.view.View
import android.view.ViewTreeObserver
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.exposure.api.AbsPageCountService

internal open class Recorder(private val key : String){
    private var recordEnded: Boolean = false
    private var listener: ViewTreeObserver.OnPreDrawListener? = null
    private var cache: Boolean = false

    init {
        serviceOf(AbsPageCountService::class)?.processStart(key)

    }

    fun endProcess() {
        recordEnded = true
        listener = null
        serviceOf(AbsPageCountService::class)?.also {
            if (cache) {
                it.processEndWithCache(key)
            } else {
                it.processEnd(key)
            }
        }
    }

    fun processEnded(): Boolean {
        return recordEnded
    }

    /**
     * Registers the pre-draw listener only when none is held and the process is still running;
     * uiRecorded then reports true until endProcess clears it.
     */
    fun recordDeviceUi(view: View, l: ViewTreeObserver.OnPreDrawListener) {
        if (listener == null && !processEnded()) {
            listener = l
            view.viewTreeObserver.addOnPreDrawListener(l)
        }
    }

    fun recordRequest(start: Boolean, name: String, cache: Boolean) {
        if (processEnded()) {
            return
        }
        if (start) {
            serviceOf(AbsPageCountService::class)?.eventStart(key, "request-$name")
        } else {
            this.cache = cache
            serviceOf(AbsPageCountService::class)?.eventEnd(key, "request-$name")
        }
    }

    fun uiRecorded(): Boolean {
        return listener != null
    }
}
