/*
 * Holds a card's stored state as mutable fields defaulting to false, zero or empty values, with
 * @Keep stopping shrinkers from removing it.
 */
package com.calverex.smart.sdk.internal.bean

import androidx.annotation.Keep

/**
 * Persisted card state.
 */
@Keep
class PersistedCardData {
    var admin: Boolean = false
    var hardwareId: Int = 0
    var memberId: Int = 0
    var phoneKey: ByteArray = ByteArray(0)
    var uid: String = ""
    var ownerId: String = ""
    var localKey: String = ""
    var secKey: String = ""
}
