/*
 * Provides the public room tab view. Its delegate comes from ApiFacade, which is given the
 * context, attrComponentN, the container interface and a creator for the native implementation.
 */
package com.calverex.smart.uibizcomponents.homeRoomTab

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IHomeRoomTabContainer
import kotlin.jvm.JvmOverloads

class UHomeRoomTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ComponentBaseRoot<IHomeRoomTabContainer>(context, attrs, defStyleAttr, ThingHomeRoomTab.COMPONENT_NAME) {
    init {
        delegate = ApiFacade(context, attrComponentN, IHomeRoomTabContainer::class, ::makeNativeImplCreator).value
    }
    /**
     * This is the creator passed to ApiFacade by reference; only its context argument is used, and
     * attrs and defStyleAttr are dropped.
     */
    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IHomeRoomTabContainer = ThingHomeRoomTabNative(context)
}
