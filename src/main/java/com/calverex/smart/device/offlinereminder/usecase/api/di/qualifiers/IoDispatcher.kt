/*
 * Marks the d0_2 that DispatcherEntryPoint returns; it is kept in class files only.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
