/*
 * The activator's top-level log functions: one line each to the device SDK's logger L, under the
 * caller's tag or the activator's own.
 */
@file:JvmName("ThingActivatorLogKt")

package com.calverex.smart.activator.core.kit.utils

import com.calverex.smart.android.common.utils.L

const val ACTIVATOR_LOG_TAG = "ThingActivator"

@JvmOverloads
fun logd(msg: String, tag: String = ACTIVATOR_LOG_TAG) = L.d(tag, msg)

@JvmOverloads
fun logi(msg: String, tag: String = ACTIVATOR_LOG_TAG) = L.i(tag, msg)

@JvmOverloads
fun logw(msg: String, tag: String = ACTIVATOR_LOG_TAG) = L.w(tag, msg)

@JvmOverloads
fun loge(msg: String, tag: String = ACTIVATOR_LOG_TAG) = L.e(tag, msg)
