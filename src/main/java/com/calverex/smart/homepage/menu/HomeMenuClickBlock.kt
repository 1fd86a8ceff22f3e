/*
 * Logic block that, when run, opens the detail page for the menu whose name equals its block name,
 * through the home menu service if one is registered; the bundle is ignored.
 */
package com.calverex.smart.homepage.menu

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService

class HomeMenuClickBlock(private val context: Context, lifecycleOwner: LifecycleOwner, blockName: String) : BaseLogicBlock(lifecycleOwner,blockName) {

    init {
        setCustomBehavior(false,-1)
    }

    override fun run(bundle: Bundle?) {
        serviceOf<AbsHomeMenuService>()?.gotoMenuDetail(context,blockName)
    }

}
