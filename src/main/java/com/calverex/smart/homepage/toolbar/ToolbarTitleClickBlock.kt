/*
 * The home toolbar's title block ("home_toolbar_title_click"): opens the family switch popup
 * (AbsFamilyListService) under the title view.
 */
package com.calverex.smart.homepage.toolbar

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.familylist.api.AbsFamilyListService
import com.calverex.smart.homepage.api.BaseLogicBlock

class ToolbarTitleClickBlock(
    private val activity: FragmentActivity,
    private val titleView: View,
    lifecycleOwner: LifecycleOwner
) : BaseLogicBlock(lifecycleOwner, "home_toolbar_title_click") {
    override fun run(bundle: Bundle?) {
        serviceOf<AbsFamilyListService>()?.show(activity, titleView)
    }
}
