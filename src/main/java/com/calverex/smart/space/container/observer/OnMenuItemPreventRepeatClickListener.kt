/*
 * Toolbar menu click listener that drops clicks arriving within one second of the last accepted
 * one.
 */
package com.calverex.smart.space.container.observer

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

abstract class OnMenuItemPreventRepeatClickListener : Toolbar.OnMenuItemClickListener {

    private var mLastClickTime: Long = 0

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val currentTime = System.currentTimeMillis()
        // If the last click was accepted at 5000 ms, a click at 5800 returns false and one at 6001
        // is passed on.
        return if (currentTime - mLastClickTime > MIN_CLICK_INTERVAL) {
            mLastClickTime = currentTime
            onMenuItemPreventRepeatClick(item)
        } else {
            false
        }
    }

    abstract fun onMenuItemPreventRepeatClick(item: MenuItem?): Boolean

    companion object {
        private const val MIN_CLICK_INTERVAL = 1000
    }
}
