/*
 * The pairs of lifecycle events between which the ktx lifecycle helpers keep a callback.
 */
package com.calverex.smart.common.ktx

enum class LifecycleRange {
    CREATE_DESTROY,
    START_STOP,
    RESUME_PAUSE
}
