/*
 * Action kinds: saved scenes accept only these names and default to deviceDp.
 */
package com.zenlevik.tuya_home_sdk_flutter

enum class SceneActionKind {
    deviceDp,
    groupDp,
    triggerScene,
    switchAutomation,
    delay,
    sendNotification,
    call,
    sms,
}
