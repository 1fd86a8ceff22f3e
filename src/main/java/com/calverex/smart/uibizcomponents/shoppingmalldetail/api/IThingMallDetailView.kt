/*
 * One goods card of the shopping mall (component "shoppingMallDetail"): its view and describer.
 * Written from ThingShoppingMallDetail and ShopMallDetailHolder.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.api

import android.view.View

interface IThingMallDetailView {
    var view: View

    var describer: IThingMallDetailDescriber?
}
