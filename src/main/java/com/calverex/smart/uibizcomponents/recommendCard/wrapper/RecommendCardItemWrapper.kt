/*
 * Builds a recommend-card item view that forwards its behaviour to a delegate. The init block
 * passes the component name and makeNativeImplCreator to ApiFacade and installs the resulting
 * IRecommendCardItemView with setDelegate.
 */
package com.calverex.smart.uibizcomponents.recommendCard.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.recommendCard.ThingNativeRecommendCardItemView
import com.calverex.smart.uibizcomponents.recommendCard.api.IRecommendCardItemView

class RecommendCardItemWrapper
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    componentName: String = "sceneRecommend",
) : ComponentBaseRoot<IRecommendCardItemView>(context, attrs, defStyleAttr, componentName) {
    init {
        // The facade picks the implementation for the configured component, falling back to the native one
        val imp = ApiFacade(
            context,
            attrComponentN,
            IRecommendCardItemView::class,
            ::makeNativeImplCreator,
        ).value
        delegate = imp
    }

    // Ignores attrs and defStyleAttr and builds the native view from the context alone, so it
    // never returns null.
    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ): IRecommendCardItemView {
        return ThingNativeRecommendCardItemView(context)
    }
}
