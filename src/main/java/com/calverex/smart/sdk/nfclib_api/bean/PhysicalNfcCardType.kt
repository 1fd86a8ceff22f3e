package com.calverex.smart.sdk.nfclib_api.bean

import androidx.annotation.Keep

/** The kind of physical NFC card read (by the tag's technology). */
@Keep
enum class PhysicalNfcCardType {
    MIFARE_CLASSIC,
    MIFARE_ULTRALIGHT,
    ISO14443_A,
    ISO14443_4A,
    ISO15693,
    FELICA,
}
