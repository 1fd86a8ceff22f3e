/*
 * Mutable holder pairing a RecommendGoodsBean with a show flag; generated equality compares both.
 */
package com.calverex.smart.device_detail.bean

import com.calverex.smart.device.detail.bean.RecommendGoodsBean

data class RecommendGoodCellBean(var show: Boolean, var goodsBean: RecommendGoodsBean)
