/*
 * Qualifier tag; BINARY retention keeps it in class files but hides it from reflection.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
