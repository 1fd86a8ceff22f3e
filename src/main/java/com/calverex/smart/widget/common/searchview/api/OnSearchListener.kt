/*
 * Told of a search typed into a UI kit search widget (the keyboard's search action), with its text.
 */
package com.calverex.smart.widget.common.searchview.api

fun interface OnSearchListener {
    fun onSearch(text: String?)
}
