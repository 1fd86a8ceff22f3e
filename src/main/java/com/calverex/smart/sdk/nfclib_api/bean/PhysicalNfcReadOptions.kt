/*
 * Settings for one NFC read: which card types are accepted, whether known random ids are rejected,
 * and the presence-check delay in milliseconds. @JvmOverloads lets Java callers leave out trailing
 * arguments.
 */
package com.calverex.smart.sdk.nfclib_api.bean

import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
data class PhysicalNfcReadOptions @JvmOverloads constructor(
    val allowedCardTypes: Set<PhysicalNfcCardType> = DEFAULT_ALLOWED_CARD_TYPES,
    val rejectKnownRandomIds: Boolean = true,
    val presenceCheckDelayMs: Int = DEFAULT_PRESENCE_CHECK_DELAY_MS,
) {
    companion object {
        @JvmField
        val DEFAULT_ALLOWED_CARD_TYPES: Set<PhysicalNfcCardType> = setOf(
            PhysicalNfcCardType.MIFARE_CLASSIC,
            PhysicalNfcCardType.MIFARE_ULTRALIGHT,
            PhysicalNfcCardType.ISO14443_A,
            PhysicalNfcCardType.ISO14443_4A,
            PhysicalNfcCardType.ISO15693,
            PhysicalNfcCardType.FELICA,
        )

        const val DEFAULT_PRESENCE_CHECK_DELAY_MS: Int = 500

        /**
         * Must stay below DEFAULT_ALLOWED_CARD_TYPES, because companion fields initialize in order
         * and the default constructor reads that set.
         */
        @JvmField
        val DEFAULT: PhysicalNfcReadOptions = PhysicalNfcReadOptions()
    }
}
