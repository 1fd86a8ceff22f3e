/*
 * The com/tuya search result's log lines, handed on to the activator's log functions.
 */
package com.tuya.smart.activator.search.result.util

import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi

fun d(msg: String) = logd(msg)

fun i(msg: String) = logi(msg)

fun e(msg: String) = loge(msg)
