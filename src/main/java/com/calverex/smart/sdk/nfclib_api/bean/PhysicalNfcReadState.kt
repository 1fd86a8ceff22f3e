/*
 * The states a read goes through: waiting for a card, then reading, then either Success with the
 * card or Failure with a code and an optional message.
 */
package com.calverex.smart.sdk.nfclib_api.bean

import androidx.annotation.Keep

@Keep
sealed class PhysicalNfcReadState {
    @Keep
    object WaitingForCard : PhysicalNfcReadState()

    @Keep
    object Reading : PhysicalNfcReadState()

    @Keep
    data class Success(
        val card: PhysicalNfcCard,
    ) : PhysicalNfcReadState()

    @Keep
    data class Failure(
        val code: Int,
        val message: String?,
    ) : PhysicalNfcReadState()
}
