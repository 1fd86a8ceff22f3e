/* Turns a numeric data point's value into the text shown for it (none: the plain value). */
package com.calverex.smart.dp.extended

interface MessageTranslator {
    fun translate(value: Int): String?
}
