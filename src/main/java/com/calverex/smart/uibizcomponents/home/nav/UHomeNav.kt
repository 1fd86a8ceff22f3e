/*
 * Public home navigation view that delegates to an IHomeNavContainer chosen by ApiFacade, which
 * receives the component-number attribute and both native factory methods. The V1 factory picks an
 * implementation by style number: only STYLE_6 gets ThingHomeNavNative2, and any other or missing
 * number falls back to ThingHomeNavNative.
 */
package com.calverex.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer

class UHomeNav @JvmOverloads constructor(context: Context,
                                         attrs: AttributeSet? = null,
                                         defStyleAttr: Int = 0
) : ComponentBaseRoot<IHomeNavContainer>(context, attrs, defStyleAttr, "homeNav")  {

    init {
        val apiFacade = ApiFacade(
            context,
            attrComponentN,
            IHomeNavContainer::class,
            this::makeNativeImplCreator,
            this::makeNativeImplCreatorV1
        )
        delegate = apiFacade.value
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IHomeNavContainer {
        // Ignores attrs and defStyleAttr and passes on only the context.
        return ThingHomeNavNative(context)
    }

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): IHomeNavContainer {
        return when {
            // For example, a null number, or any number other than STYLE_6's, takes this branch.
            cmpSpecificNo == null || cmpSpecificNo != UiBizComponentsStyle.STYLE_6.no ->
                makeNativeImplCreator(context, attrs, defStyleAttr)

            else -> ThingHomeNavNative2(context)
        }
    }


}
