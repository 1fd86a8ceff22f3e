/*
 * The Wi-Fi accessory guide's contract: its page shows or hides the help entry that the presenter
 * reveals when no device has joined in time.
 */
package com.tuya.smart.activator.device.guide.ui.contract

interface WifiAccessoryContract {
    interface View {
        fun showHelpVisibility(visibility: Int)
    }
}
