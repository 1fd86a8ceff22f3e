/*
 * Declares the two callbacks a dialog invokes when its confirm or cancel button is tapped.
 */
package com.example.common.widget

interface DlgClickListener {
    fun clickConfirm()

    fun clickCancel()
}
