/*
 * Wraps a nullable room config so it can be serialized and kept through code shrinking.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RoomConfigInfo(val roomConfig: RoomConfig?) : Serializable
