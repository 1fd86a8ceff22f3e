/*
 * Expression kinds: a saved condition's expr kind must match one exactly.
 */
package com.zenlevik.tuya_home_sdk_flutter

enum class SceneExprKind {
    boolValue,
    enumValue,
    compareValue,
    raw,
    timer,
    sunTimer,
    geofence,
    calculate,
    memberBackHome,
}
