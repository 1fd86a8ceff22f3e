/*
 * Abstract service type that is both a MicroService and an IThingLoginApiGroup; NAME spells out
 * this class's own fully qualified name.
 */
package com.calverex.smart.login.skt.api.service

import com.calverex.smart.api.service.MicroService

abstract class ISktLoginApiService : MicroService(), IThingLoginApiGroup {
    companion object {
        const val NAME = "com.calverex.smart.login.skt.api.service.ISktLoginApiService"
    }
}
