/*
 * Toolbar click handler that registers a HomeMenuClickBlock under the item name with the common
 * logic service when created and runs that block by name on each click; without the service both
 * steps are skipped.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.menu.HomeMenuClickBlock

internal class MenuClickListener(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val name: String
) : View.OnClickListener {

    private val service: AbsHomeCommonLogicService? by lazy {
        serviceOf(AbsHomeCommonLogicService::class)
    }

    init {
        service?.addLogic(HomeMenuClickBlock(context, lifecycleOwner, name))
    }

    override fun onClick(v: View?) {
        service?.executeBlock(name)
    }

}
