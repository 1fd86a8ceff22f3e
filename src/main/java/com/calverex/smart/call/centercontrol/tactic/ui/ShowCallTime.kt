/*
 * Shows the given time string in the fragment's call-time text view.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

private fun CenterControlCallFragment.showCallTime(
    time: String
) {
    viewBinding.tvCallTime.text = time
}
