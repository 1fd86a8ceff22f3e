/*
 * What a goods card shows: its picture (with a placeholder), stock label, title, price and old
 * price, each text with its visibility. Written from the two describers that implement it.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.api

import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.ThingMallDetailFeatureBean

interface IThingMallDetailDescriber {
    val featureBean: ThingMallDetailFeatureBean?
    var placeHolderResId: Int
    var titleVisible: Int
    var imageUrl: String?
    var titleText: CharSequence?
    var stockLabelText: CharSequence?
    var stockLabelVisible: Int
    var priceText: CharSequence?
    var priceVisible: Int
    var oldPriceText: CharSequence?
    var oldPriceVisible: Int
}
