/*
 * The home page's timing of named processes (such as the add-device page's start): a process is
 * marked when it starts.
 */
package com.tuya.smart.homepage.exposure.api

import com.tuya.smart.api.service.MicroService

abstract class AbsPageCountService : MicroService() {
    abstract fun processStart(key: String)
}
