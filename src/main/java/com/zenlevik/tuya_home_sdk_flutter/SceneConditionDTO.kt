/*
 * Condition kinds: when a scene is saved, any condition kind not named here is refused.
 */
package com.zenlevik.tuya_home_sdk_flutter

/**
 * Scene automation conditions.
 */
class SceneConditionDTO {

    enum class Kind {
        device,
        pir,
        weather,
        timer,
        sunTimer,
        geoFence,
        manual,
        calculateDuration,
        memberBackHome
    }
}
