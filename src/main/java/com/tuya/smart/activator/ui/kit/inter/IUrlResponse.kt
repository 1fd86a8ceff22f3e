/*
 * The answer of a help page address query: a code ("0" when found), a message and the address,
 * null when none.
 */
package com.tuya.smart.activator.ui.kit.inter

interface IUrlResponse {
    fun onResponse(code: String?, message: String?, url: String?)
}
