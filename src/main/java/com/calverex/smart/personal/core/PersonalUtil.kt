/*
 * Helpers of the personal center core: the card kit version the curated intelligence cards are
 * asked for with.
 */
package com.calverex.smart.personal.core

object PersonalUtil {
    const val kitVersion = "1.0"
}
