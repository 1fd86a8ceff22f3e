/*
 * Supplies a coroutine context from a cached inner scope; whenever isActive rejects the cached one,
 * the getter builds a replacement with MainScope and keeps it.
 */
package com.calverex.smart.device.offlinereminder.usecase.service.extention

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive

class MicroServiceScope: CoroutineScope {
    private var _scope = MainScope()
    private val scope
        get() = if (_scope.isActive) {
            _scope
        } else {
            MainScope().also { _scope = it }
        }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
