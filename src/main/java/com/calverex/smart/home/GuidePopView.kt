package com.calverex.smart.home

import com.calverex.smart.common.ktx.resolveActivity

/** A home guide as one of the home's pop-ups: shown once per tag, while its condition holds. */
class GuidePopView(private val param: GuideParam) : BasePopView(IPopView.POP_C_GUIDE, param.index) {

    override fun isCanShow(): Boolean = !GuideContainerLayout.hasShown(param.tag) && param.showCondition()

    override fun showView() {
        val activity = param.anchor.context.resolveActivity()
        if (activity == null || activity.isFinishing) {
            hideView()
            return
        }
        GuideContainerLayout.show(activity, param) { hideView() }
    }

    override fun tag(): String = param.tag
}
