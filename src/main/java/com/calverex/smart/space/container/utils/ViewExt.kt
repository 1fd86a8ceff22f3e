/*
 * View helpers: one wraps text by character width, and the others change size or margins by
 * writing back the existing layout params.
 */
package com.calverex.smart.space.container.utils

import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

fun TextView.breakTextBasedOnWidth(text: String?, maxWidth: Int) {
    this.text = breakTextOnWidth(text, maxWidth, textSize)
}

/**
 * Each character is measured on its own, with no kerning. A newline goes before any character that
 * would push the line past maxWidth. With 12 px characters and a max of 30, "abcde" becomes
 * "ab\ncd\ne".
 */
private fun breakTextOnWidth(text: String?, maxWidth: Int, textSize: Float): String {
    if (text.isNullOrEmpty()) {
        return ""
    }
    val textPaint: TextPaint = TextPaint().apply {
        this.textSize = textSize
    }
    val destinationText = StringBuilder()
    var currentWidth = 0f
    for (char in text!!) {
        val measureText = textPaint.measureText(char.toString())
        if (currentWidth + measureText > maxWidth) {
            destinationText.append("\n")
            currentWidth = 0f
        }
        destinationText.append(char)
        currentWidth += measureText
    }
    return destinationText.toString()
}

fun View.setViewWH(width: Int, height: Int) {
    // The view must already have layout params. Assigning them back makes the view request a new
    // layout.
    val params = layoutParams
    params.width = width
    params.height = height
    layoutParams = params
}

fun View.setViewWidth(width: Int) {
    val params = layoutParams
    params.width = width
    layoutParams = params
}

fun View.setViewHeight(height: Int) {
    val params = layoutParams
    params.height = height
    layoutParams = params
}

fun View.setViewHorizontalMargin(margin: Int) {
    // Does nothing when the params do not support margins.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.leftMargin = margin
    params.rightMargin = margin
    layoutParams = params
}
