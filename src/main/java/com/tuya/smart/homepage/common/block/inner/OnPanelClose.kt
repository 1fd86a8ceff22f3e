/*
 * Told that a device panel has closed.
 */
package com.tuya.smart.homepage.common.block.inner

interface OnPanelClose {
    fun onPanelClose()
}
