package com.calverex.smart.homepage.api

import com.calverex.smart.api.service.MicroService

/**
 * The home's custom toolbar (a pack's own top-bar menu): whether it has one, in which case the
 * home menu hides the entries it replaces (the add and old speech entries, the avatar).
 */
abstract class AbsHomeCustomToolbarService : MicroService() {
    abstract fun hasCustomMenu(): Boolean
}
