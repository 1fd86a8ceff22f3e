/*
 * Mutable holder for one commodity's code, name, prices, out-of-stock text, main picture and
 * detail link; every field starts null.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.bean

import androidx.annotation.Keep

@Keep
class MallDetailDataBean() {
    var commodityCode: String? = null
    var commodityName: String? = null
    var originPrice: String? = null
    var salePrice: String? = null
    var outOfStockCopyWriting: String? = null
    var mainPic: String? = null
    var detailUrl: String? = null
}
