/*
 * Wraps the shopping mall component as a ComponentBaseRoot typed to IThingMallView, with
 * shoppingMall as the default component name. During construction, delegate is set to the value of
 * an ApiFacade built from attrComponentN and the IThingMallView type. The facade gets a creator
 * lambda that calls makeNativeImplCreator with the context, attributes and style it is given.
 */
package com.calverex.smart.uibizcomponents.shoppingmall.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.shoppingmall.ThingShoppingMallNative
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallView

class ThingHomeShopMallWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    componentName: String = "shoppingMall"
) : ComponentBaseRoot<IThingMallView>(context, attrs, defStyleAttr, componentName) {
    init {
        val attrComponentName= attrComponentN
        // Stores the facade's value as delegate, so calls made through this wrapper reach whatever
        // object that value is.
        delegate= ApiFacade<IThingMallView>(
            context,
            attrComponentName,
            IThingMallView::class
        ) { context, attrs, defStyleAttr ->
            makeNativeImplCreator(context, attrs, defStyleAttr)
        }.value
    }

    /**
     * Always builds a new ThingShoppingMallNative, passing context, attrs and defStyleAttr through
     * unchanged.
     */
    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingMallView {
        return ThingShoppingMallNative(context, attrs, defStyleAttr)
    }
}
