/*
 * The shopping mall card (component "shoppingMall"): its view, describer, goods adapter, "more"
 * link and goods list. Written from ThingShoppingMall and ThingShoppingMallNative.
 */
package com.calverex.smart.uibizcomponents.shoppingmall.api

import android.view.View
import com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter.AbsShopMallDetailAdapter

interface IThingMallView {
    var view: View

    var describer: IThingMallDescriber

    var adapter: AbsShopMallDetailAdapter?

    fun getMoreView(): View?

    fun getRecyclerView(): View?

    fun setItemCreateCallback(callback: (View) -> Unit)
}
