/*
 * Told when the older home page's energy entrance icon shows or hides (written from
 * EnergyManagementServiceImpl, which hands each change on to its listeners).
 */
package com.tuya.smart.homepage.api

interface VisibilityListener {
    /** [visibility] is a View visibility: View.VISIBLE or View.GONE. */
    fun onVisibilityChanged(visibility: Int)
}
