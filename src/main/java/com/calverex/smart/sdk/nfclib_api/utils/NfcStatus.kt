package com.calverex.smart.sdk.nfclib_api.utils

import androidx.annotation.Keep

/** The phone's NFC state: no permission, no NFC hardware, NFC on or off. */
@Keep
enum class NfcStatus {
    PERMISSION_DENIED,
    NOT_SUPPORTED,
    ENABLED,
    DISABLED,
}
