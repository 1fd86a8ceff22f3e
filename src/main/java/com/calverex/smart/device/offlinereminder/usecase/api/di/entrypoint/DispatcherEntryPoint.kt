/*
 * Exposes the CoroutineDispatcher marked with IoDispatcher through a single accessor, so callers can get that
 * instance by its qualifier.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint

import com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherEntryPoint {
    // 明确标记返回类型为IoDispatcher修饰的CoroutineDispatcher
    @IoDispatcher 
    fun ioDispatcherPoint(): CoroutineDispatcher
}
