package com.calverex.smart.sdk.nfclib_api.bean

import androidx.annotation.Keep

/** Whether a card's id is given in the order the tag gave its bytes, or reversed. */
@Keep
enum class PhysicalNfcCardIdByteOrder {
    AS_READ,
    REVERSED,
}
