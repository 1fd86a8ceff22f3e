/*
 * Event holding a scene type plus an optional source string; the primary constructor leaves source
 * null, and the secondary one sets both.
 */
package com.calverex.smart.scene.business.eventbus

import androidx.annotation.Keep

import com.calverex.smart.scene.model.constant.SceneType

@Keep
class ScrollToTopModel(var sceneType: SceneType) {
    var source: String? = null

    constructor(sceneType: SceneType, source: String? = null) : this(sceneType) {
        this.source = source
    }
}
