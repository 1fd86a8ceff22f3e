/*
 * Compares two layout lists element by element, in order, using equals.
 */
package com.calverex.smart.space.container.utils

import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

object LayoutEqualsUtil {

    fun listEquals(oldModels: List<ISpaceLayoutUIModel<*>>, newModels: List<ISpaceLayoutUIModel<*>>): Boolean {
        val oldModelSize = oldModels.size
        val newModelSize = newModels.size
        // Lists of different length never match. Two empty lists are equal.
        if (oldModelSize != newModelSize) {
            return false
        }
        for (index in 0 until oldModelSize) {
            val oldModel = oldModels[index]
            val newModel = newModels[index]
            if (oldModel != newModel) {
                return false
            }
        }
        return true
    }
}
