/*
 * The older (com.tuya) activator's top-level log functions, under the package name its imports
 * give: one line each to the activator log, under the caller's tag or the activator's own.
 */
@file:JvmName("ActivatorLogKt")

package unnamed

import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw

private const val TY_ACTIVATOR_TAG = "TyActivator"

fun logD(msg: String, tag: String = TY_ACTIVATOR_TAG) = logd(msg, tag)

fun logDebug(msg: String, tag: String = TY_ACTIVATOR_TAG) = logd(msg, tag)

fun logI(msg: String, tag: String = TY_ACTIVATOR_TAG) = logi(msg, tag)

fun logInfo(msg: String, tag: String = TY_ACTIVATOR_TAG) = logi(msg, tag)

fun activatorLog(msg: String, tag: String = TY_ACTIVATOR_TAG) = logi(msg, tag)

fun logWarn(msg: String, tag: String = TY_ACTIVATOR_TAG) = logw(msg, tag)

fun logE(msg: String, tag: String = TY_ACTIVATOR_TAG) = loge(msg, tag)

fun logError(msg: String, tag: String = TY_ACTIVATOR_TAG) = loge(msg, tag)
