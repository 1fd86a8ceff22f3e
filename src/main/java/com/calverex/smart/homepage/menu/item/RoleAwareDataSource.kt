/*
 * Menu visibility base that hides the entry for custom family roles in checkVisibility and
 * otherwise defers to checkVisibility2, which checkVisibilityV2 calls directly without the role
 * check.
 */
package com.calverex.smart.homepage.menu.item

import android.os.Bundle
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.homepage.menu.api.IMenuDataSource
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener

/**
 * @description: 感知角色能力的visibilitysource，角色为自定义时不展示
 */

abstract class RoleAwareDataSource: IMenuDataSource {

    /**
     * Declared final so every subclass keeps the role check on this path.
     */
    final override fun checkVisibility(
        homeid: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?
    ) {

        val familyService = serviceOf(AbsFamilyService::class)
        val isCustomRole = familyService?.roleManager?.isCustomRole()
        // A missing family service or role manager yields null, which counts as not custom and
        // lets the subclass decide.
        if (isCustomRole == true) {
            listener?.visible(false)
            return
        }
        checkVisibility2(homeid, bundle, listener)
    }

    /**
     * 无需感知角色，实现此方法
     */
    abstract fun checkVisibility2(
        homeId: Long, bundle: Bundle?, listener: MenuVisibilityListener?
    )

    override fun checkVisibilityV2(
        homeid: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?
    ) {
        // 无需感知角色，实现此方法
        checkVisibility2(homeid, bundle, listener)
    }

}
