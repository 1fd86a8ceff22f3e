/*
 * Specializes AbsShopMallDetailAdapter by passing the optional describer and the context straight
 * to it and overriding only getShopMallDetailView, so the base class gets ThingShoppingMallDetail
 * instances as its detail views.
 */
package com.calverex.smart.uibizcomponents.shoppingmall.adapter

import android.content.Context

import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallDescriber
import com.calverex.smart.uibizcomponents.shoppingmalldetail.ThingShoppingMallDetail
import com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter.AbsShopMallDetailAdapter
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailView

/**
 * <p>商城详情页面的adapter</p>
 */
internal class ShopMallDetailAdapter(describer: IThingMallDescriber?,
                                     context: Context): AbsShopMallDetailAdapter(describer, context) {

    /**
     * Creates a new instance on every call from the given context; none is cached here.
     */
    override fun getShopMallDetailView(context: Context): IThingMallDetailView {
        return ThingShoppingMallDetail(context)
    }

}
