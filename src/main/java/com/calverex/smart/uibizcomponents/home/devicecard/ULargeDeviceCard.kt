/*
 * A root view for the large device card. ApiFacade builds its delegate from the component
 * attribute, the card interface type and makeNativeImplCreator. The three constructors all chain
 * to the last one, which gives the base the name homeDeviceLinearCard.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard

@SuppressLint("ViewConstructor")
class ULargeDeviceCard : ComponentBaseRoot<IHomeDeviceCard> {

    /**
     * The init block runs after the super call, whichever constructor is used, so the delegate is
     * assigned once per instance.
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
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(
        context, attrs, defStyleAttr, "homeDeviceLinearCard"
    )

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IHomeDeviceCard {
        // Passes attrs and defStyleAttr on to the native view, unlike the small card.
        return ThingLargeDeviceCardNativeView(context, attrs, defStyleAttr)
    }
}
