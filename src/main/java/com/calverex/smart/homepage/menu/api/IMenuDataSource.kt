package com.calverex.smart.homepage.menu.api

import android.os.Bundle

/**
 * Decides whether a home menu item shows: checkVisibility on the role-aware path, checkVisibilityV2
 * without the role check; both answer through the listener.
 */
interface IMenuDataSource {

    fun checkVisibility(homeid: Long, bundle: Bundle?, listener: MenuVisibilityListener?)

    fun checkVisibilityV2(homeid: Long, bundle: Bundle?, listener: MenuVisibilityListener?)
}
