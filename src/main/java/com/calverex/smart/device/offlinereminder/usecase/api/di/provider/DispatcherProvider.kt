/*
 * The module that supplies the coroutine dispatchers under their qualifiers.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Each function returns the shared kotlinx.coroutines dispatcher: IO for blocking work, Main for
 * the UI thread, Default for CPU work, and Unconfined, which runs in the caller's thread until the
 * first suspension.
 */
class DispatcherProvider {
    fun providerIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun providerMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    fun providerDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun providerUnconfinedDispatcher(): CoroutineDispatcher = Dispatchers.Unconfined
}
