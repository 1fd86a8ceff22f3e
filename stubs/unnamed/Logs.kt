/*
 * Stand-in for the shrinker's "outline" log helpers of the activator modules, under made-up
 * names: each logs the message under the tag (a default one when none is given) at its level.
 */
package unnamed

import com.calverex.smart.android.common.utils.L

private const val TAG = "Activator"

fun log(msg: String, tag: String = TAG) = L.i(tag, msg)
fun logI(msg: String, tag: String = TAG) = L.i(tag, msg)
fun logInfo(msg: String, tag: String = TAG) = L.i(tag, msg)
fun activatorLog(msg: String, tag: String = TAG) = L.i(tag, msg)
fun logStart(msg: String, tag: String = TAG) = L.i(tag, msg)
fun logMessage(msg: String, tag: String = TAG) = L.i(tag, msg)
fun logEvent(msg: String, tag: String = TAG) = L.i(tag, msg)
fun logD(msg: String, tag: String = TAG) = L.d(tag, msg)
fun logDebug(msg: String, tag: String = TAG) = L.d(tag, msg)
fun logVerbose(msg: String, tag: String = TAG) = L.v(tag, msg)
fun logWarn(msg: String, tag: String = TAG) = L.w(tag, msg)
fun logE(msg: String, tag: String = TAG) = L.e(tag, msg)
fun logError(msg: String, tag: String = TAG) = L.e(tag, msg)
fun logFailure(msg: String, tag: String = TAG) = L.e(tag, msg)

@JvmName("logEventOf")
fun String.logEvent(tag: String = TAG) = L.i(tag, this)
fun String.logStep(tag: String = TAG) = L.i(tag, this)
fun String.logNotice(tag: String = TAG) = L.i(tag, this)
fun String.logAlert(tag: String = TAG) = L.w(tag, this)
