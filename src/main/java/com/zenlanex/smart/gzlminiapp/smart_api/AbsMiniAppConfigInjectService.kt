package com.zenlanex.smart.gzlminiapp.smart_api

import com.calverex.smart.api.service.MicroService

/** The host's service that builds the mini-app SDK's adapter set. */
abstract class AbsMiniAppConfigInjectService : MicroService() {
    abstract fun injectAdapterConfig(): MiniAppConfig
}
