/*
 * A list copied into a new list of its own (in no file; written from the IDE's resource check,
 * which copies the allowed-domain lists of the IDE's answer into the mini app's own rules), so that
 * a later change of one does not reach the other. Null stays null.
 */
package com.calverex.smart.theme.config.util

fun <T> deepCopy(list: List<T>?): MutableList<T>? = list?.let { ArrayList(it) }
