/*
 * The home page's timing of named processes (the device list's first draw, a family switch): a
 * process starts, its named events (requests) start and end inside it, and it ends, from the cache
 * or not.
 */
package com.calverex.smart.homepage.exposure.api

import com.calverex.smart.api.service.MicroService

abstract class AbsPageCountService : MicroService() {
    abstract fun processStart(key: String)

    abstract fun processEnd(key: String)

    abstract fun processEndWithCache(key: String)

    abstract fun eventStart(key: String, event: String)

    abstract fun eventEnd(key: String, event: String)
}
