/*
 * A serializable bean recording whether a scene has a timer, with null allowed as a third state.
 */
package com.calverex.smart.home.adv.api.bean

import java.io.Serializable

data class SceneInfo(
    var hasTimer: Boolean?
) : Serializable
