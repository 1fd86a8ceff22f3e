/*
 * Runs the common-logic block named after the menu item when its view is clicked.
 */
package com.calverex.smart.homepage.menu

import android.os.Bundle
import android.view.View
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

internal class MenuClickListener(private val name: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Only the add-device block receives a position of topButton; other blocks get no extras.
        val extra = if (name == "home_go_to_add_device") Bundle().apply { putString("position", "topButton") } else null
        val service = serviceOf(AbsHomeCommonLogicService::class)
        service?.executeBlock(name, extra)
    }
}
