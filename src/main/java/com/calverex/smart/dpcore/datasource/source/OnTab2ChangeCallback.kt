/* Hears that the tab at a position was chosen (Page2ChangeCallback.setCurrentItem). */
package com.calverex.smart.dpcore.datasource.source

interface OnTab2ChangeCallback {
    fun onTabSelected(position: Int)
}
