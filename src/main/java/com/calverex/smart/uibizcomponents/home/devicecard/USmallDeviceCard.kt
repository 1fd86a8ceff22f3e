/*
 * A root view for the small device card. ApiFacade builds its delegate from the component
 * attribute, the card interface and makeNativeImplCreator. The constructors chain to the
 * three-argument one, which gives the base the name homeDeviceCard.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard

@SuppressLint("ViewConstructor")
class USmallDeviceCard : ComponentBaseRoot<IHomeDeviceCard> {

    /**
     * Runs after the base constructor, so the delegate is set once for every construction path.
     */
    init {
        delegate = ApiFacade(
            context,
            attrComponentN,
            IHomeDeviceCard::class,
            ::makeNativeImplCreator
        ).value
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(
        context, attrs, defStyleAttr, "homeDeviceCard"
    )

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IHomeDeviceCard {
        // Only the context is passed on, so attrs and defStyleAttr never reach the native view.
        return ThingSmallDeviceCardNativeView(context)
    }
}
