/*
 * A product's mall recommendation, as the cloud answers the device detail manager's mall request:
 * the recommended goods' name and its mall page.
 */
package com.calverex.smart.device.detail.bean

class RecommendGoodsBean {
    var name: String? = null
    var url: String? = null
}
