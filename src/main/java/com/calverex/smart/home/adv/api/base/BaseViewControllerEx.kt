/*
 * Extends the base card controller with a quick-add flag taken from the constructor, default true,
 * which canQuickAdd returns unchanged.
 */
package com.calverex.smart.home.adv.api.base

import com.calverex.smart.home.adv.api.service.ViewControllerEx
import com.calverex.smart.home.adv.api.ui.ICardActionController

abstract class BaseViewControllerEx(
    type: Int,
    layout: Int,
    controller: ICardActionController,
    editMode: Boolean,
    private val quickAdd: Boolean = true
) : BaseViewController(
    type,
    layout,
    controller,
    editMode
), ViewControllerEx {

    /**
     * 表示是否应该显示在快速添加里面
     */
    override fun canQuickAdd(): Boolean = quickAdd

}
