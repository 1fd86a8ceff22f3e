/*
 * Supplies a coroutine context from a cached inner scope; whenever h0_2.e rejects the cached one,
 * the getter builds a replacement with h0_2.b and keeps it.
 */
package com.calverex.smart.device.offlinereminder.usecase.service.extention

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.g0_2
import kotlinx.coroutines.h0_2

class MicroServiceScope: g0_2 {
    private var _scope = h0_2.b()
    private val scope
        get() = if (h0_2.e(_scope)) {
            _scope
        } else {
            h0_2.b().also { _scope = it }
        }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
