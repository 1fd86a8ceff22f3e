/*
 * Holds one scanned NFC card: its id string, the raw id bytes with their byte order, card type,
 * technologies, whether the id is stable, and optional ATQA and SAK values.
 */
package com.calverex.smart.sdk.nfclib_api.bean

import androidx.annotation.Keep

@Keep
data class PhysicalNfcCard(
    val cardId: String,
    val rawId: ByteArray,
    val byteOrder: PhysicalNfcCardIdByteOrder,
    val cardType: PhysicalNfcCardType,
    val technologies: List<String>,
    val idStable: Boolean,
    val atqa: ByteArray? = null,
    val sak: Int? = null,
) {
    /**
     * A data class would compare ByteArray fields by reference, so rawId and atqa are compared by
     * content here, making two reads of the same card equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PhysicalNfcCard) {
            return false
        }
        return cardId == other.cardId &&
            rawId.contentEquals(other.rawId) &&
            byteOrder == other.byteOrder &&
            cardType == other.cardType &&
            technologies == other.technologies &&
            idStable == other.idStable &&
            atqa.nullableContentEquals(other.atqa) &&
            sak == other.sak
    }

    /**
     * Uses the same fields as equals and hashes arrays by content. A null atqa or sak adds 0, so a
     * null sak and a sak of 0 hash alike, though equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + rawId.contentHashCode()
        result = 31 * result + byteOrder.hashCode()
        result = 31 * result + cardType.hashCode()
        result = 31 * result + technologies.hashCode()
        result = 31 * result + idStable.hashCode()
        result = 31 * result + (atqa?.contentHashCode() ?: 0)
        result = 31 * result + (sak ?: 0)
        return result
    }

    /**
     * Two nulls count as equal; exactly one null counts as unequal.
     */
    private fun ByteArray?.nullableContentEquals(other: ByteArray?): Boolean {
        return when {
            this === other -> true
            this == null || other == null -> false
            else -> this.contentEquals(other)
        }
    }

    companion object {
        /**
         * A length limit of eight bytes for a card id, which this class's constructor does not
         * check.
         */
        const val MAX_CARD_ID_LENGTH_BYTES = 8
    }
}
