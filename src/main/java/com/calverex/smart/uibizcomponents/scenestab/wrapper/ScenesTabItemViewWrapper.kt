/*
 * Supplies the scene tab item view by choosing between two native implementations and keeping the
 * chosen one as the delegate of the component base root. The init block passes both factory
 * references to ApiFacade together with the component name attribute, and stores the facade's
 * value as delegate.
 */
package com.calverex.smart.uibizcomponents.scenestab.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.scenesTab.IScenesTabItemView
import com.calverex.smart.uibizcomponents.scenestab.ThingNativeScenesTabItemView
import com.calverex.smart.uibizcomponents.scenestab.ThingNativeScenesTabItemViewV6

class ScenesTabItemViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    componentName: String = "homeSceneTab"
) : ComponentBaseRoot<IScenesTabItemView>(context, attrs, defStyleAttr, componentName) {

    init {
        // Both creators are passed as references rather than called here, and only the facade's
        // value is kept.
        delegate = ApiFacade<IScenesTabItemView>(
            context,
            attrComponentN,
            IScenesTabItemView::class,
            ::makeNativeImplCreator,
            ::makeNativeImplCreatorV1
        ).value
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IScenesTabItemView {
        // Only the context is used; attrs and defStyleAttr are not passed on.
        return ThingNativeScenesTabItemView(context)
    }

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): IScenesTabItemView {
        // A style number equal to STYLE_6.no yields the V6 view, while null or any other number
        // falls back to the base class version.
        return when (cmpSpecificNo) {
            UiBizComponentsStyle.STYLE_6.no -> {
                ThingNativeScenesTabItemViewV6(context)
            }
            else -> {
                super.makeNativeImplCreatorV1(context, attrs, defStyleAttr, cmpSpecificNo)
            }
        }
    }
}
