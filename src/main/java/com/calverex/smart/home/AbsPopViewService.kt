package com.calverex.smart.home

import com.calverex.smart.api.service.MicroService

/** The home's pop-ups (guides, permission asks ...), shown one after another by their order. */
abstract class AbsPopViewService : MicroService() {

    abstract fun addPopView(popView: IPopView)
}
