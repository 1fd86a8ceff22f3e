/*
 * Colours a ui-biz container: the view's component name leads to its config bean, and the
 * container's background string is parsed as a colour.
 */
package com.calverex.smart.uibizcomponents

import android.view.View
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import android.graphics.Color

/** Gives a template component its configured container look (the container's `background`). */
object ThingUiBizThemeConfig {

    @JvmStatic
    fun <T : View> themeBind(view: T) {
        val name = (view as? UIBizCmpBaseContainer)?.componentName ?: return
        // A non-container view, a missing config or a missing background changes nothing;
        // parseColor throws on text it cannot read.
        val background = UIConfigUtil.getComponentConfigBean(name)?.container?.getString("background") ?: return
        view.setBackgroundColor(Color.parseColor(background))
    }
}
