package com.calverex.smart.homepage

import android.content.Context
import android.view.View

/**
 * An entry of the home's hub (the add menu's pop-up list: scan, add device, create a scene ...),
 * written from the menu's MenuHubItem: its icon and name, what a tap does, its tint, and whether it
 * is on.
 */
interface IHomeHubItem {
    val icon: Int
    val name: String

    fun getClickListener(): View.OnClickListener

    fun getContentDesc(): String

    fun getTintColor(context: Context): Int

    fun isEnabled(): Boolean

    fun uniqueId(): String
}
