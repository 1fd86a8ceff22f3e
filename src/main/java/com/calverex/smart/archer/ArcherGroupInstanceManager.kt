/*
 * Makes the group of a registered class; null when the class can't be made.
 */
package com.calverex.smart.archer

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.api.group.IArcherGroup

object ArcherGroupInstanceManager {
    private const val TAG = "ArcherInstanceManager"

    @JvmStatic
    fun getInstance(clazz: String): IArcherGroup? = create(clazz)

    internal inline fun <reified T> create(clazz: String): T? = try {
        Class.forName(clazz).getDeclaredConstructor().newInstance() as? T
    } catch (e: ReflectiveOperationException) {
        L.e(TAG, "cannot create $clazz: $e")
        null
    }
}
