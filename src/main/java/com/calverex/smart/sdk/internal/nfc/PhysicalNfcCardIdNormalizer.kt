/*
 * Turns a raw card UID into an uppercase hex id and reports whether its bytes were used as read or
 * reversed. ISO-15693 ids must be eight bytes with 0xE0 at either end, and other card types pass
 * through unchanged. normalize returns null for rejected input, while isRandomUid is a separate
 * check.
 */
package com.calverex.smart.sdk.internal.nfc

import com.calverex.smart.sdk.nfclib_api.bean.PhysicalNfcCardIdByteOrder
import com.calverex.smart.sdk.nfclib_api.bean.PhysicalNfcCardType
import java.util.Locale

/**
 * Normalizes physical card ids into a consistent hex representation.
 *
 * ISO-15693 UID bytes may be read in reversed order. The card id is always returned
 * with the 0xE0 prefix byte first, while the byte order of the raw value is reported
 * separately.
 */
internal object PhysicalNfcCardIdNormalizer {
    private const val UID_LENGTH = 8
    private const val ISO15693_PREFIX = 0xE0

    data class Result(
        val cardId: String,
        val byteOrder: PhysicalNfcCardIdByteOrder,
    )

    fun normalize(
        rawId: ByteArray,
        cardType: PhysicalNfcCardType,
    ): Result? {
        /**
         * Empty ids and ids longer than eight bytes are rejected for every card type.
         */
        if (rawId.isEmpty() || rawId.size > UID_LENGTH) return null
        if (cardType != PhysicalNfcCardType.ISO15693) {
            return Result(toHex(rawId), PhysicalNfcCardIdByteOrder.AS_READ)
        }
        if (rawId.size != UID_LENGTH) return null

        return when {
            rawId.first().toUnsignedInt() == ISO15693_PREFIX ->
                Result(toHex(rawId), PhysicalNfcCardIdByteOrder.AS_READ)

            // E.g. bytes 11 22 33 44 55 66 77 E0 give E077665544332211 with REVERSED, and when
            // both ends are 0xE0 the first-byte branch wins.
            rawId.last().toUnsignedInt() == ISO15693_PREFIX ->
                Result(toHex(rawId.reversedArray()), PhysicalNfcCardIdByteOrder.REVERSED)

            else -> null
        }
    }

    fun isRandomUid(
        rawId: ByteArray,
        cardType: PhysicalNfcCardType,
    ): Boolean =
        (
            cardType == PhysicalNfcCardType.MIFARE_CLASSIC ||
                cardType == PhysicalNfcCardType.MIFARE_ULTRALIGHT ||
                cardType == PhysicalNfcCardType.ISO14443_A ||
                cardType == PhysicalNfcCardType.ISO14443_4A
        ) &&
            rawId.size == 4 &&
            rawId.first().toUnsignedInt() == 0x08

    private fun Byte.toUnsignedInt(): Int = toInt() and 0xFF

    /**
     * %02X keeps leading zeros, so 0x0A becomes 0A and the string is always twice the byte count
     * long.
     */
    private fun toHex(bytes: ByteArray): String =
        bytes.joinToString(separator = "") {
            "%02X".format(Locale.US, it.toUnsignedInt())
        }
}
