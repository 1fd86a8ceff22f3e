/*
 * The pair of lifecycle events between which CommonKtx's simple() keeps its start and end actions.
 */
package com.calverex.smart.common.ktx

enum class LifecycleRange {
    CREATE_DESTROY,
    START_STOP,
    RESUME_PAUSE
}
