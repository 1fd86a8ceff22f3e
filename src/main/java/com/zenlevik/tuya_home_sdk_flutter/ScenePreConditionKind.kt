/*
 * Pre-condition kinds: saved scenes default to allDay when none is given.
 */
package com.zenlevik.tuya_home_sdk_flutter

enum class ScenePreConditionKind {
    allDay,
    daytime,
    night,
    customTime,
}
