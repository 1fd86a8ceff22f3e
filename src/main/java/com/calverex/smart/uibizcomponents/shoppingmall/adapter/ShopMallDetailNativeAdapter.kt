/*
 * Specializes AbsShopMallDetailAdapter the same way ShopMallDetailAdapter does, with identical
 * constructor arguments passed through, but its getShopMallDetailView supplies
 * ThingShoppingMallDetailNative instances instead of ThingShoppingMallDetail.
 */
package com.calverex.smart.uibizcomponents.shoppingmall.adapter

import android.content.Context

import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallDescriber
import com.calverex.smart.uibizcomponents.shoppingmalldetail.ThingShoppingMallDetailNative
import com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter.AbsShopMallDetailAdapter
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailView

/**
 * <p>商城详情页面使用的native adapter</p>
 */
internal class ShopMallDetailNativeAdapter(  describer: IThingMallDescriber?,
                                             context: Context): AbsShopMallDetailAdapter(describer, context) {

    /**
     * Builds a fresh native detail view from the given context each time it is called; nothing is
     * kept between calls.
     */
    override fun getShopMallDetailView(context: Context): IThingMallDetailView {
        return ThingShoppingMallDetailNative(context)
    }

}
