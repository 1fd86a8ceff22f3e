/*
 * The pairing flow's shared state: the category being paired.
 */
package com.tuya.smart.activator.ui.kit.constant

import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean

object ActivatorContext {
    var targetActivatorCategory: CategoryLevelThirdBean? = null
        private set

    fun setTargetActivatorCategory(bean: CategoryLevelThirdBean?) {
        targetActivatorCategory = bean
    }
}
