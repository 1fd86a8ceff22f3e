package com.calverex.smart.activator.ui.kit.frequent

/**
 * 常用产品业务接口返回的产品信息。
 * 接口: m.life.app.frequent.product.list v1.0
 */
data class FrequentProductBean(
    /** 产品 ID */
    var productId: String? = null,
    /** 产品名称 */
    var name: String? = null,
    /** 产品图标 */
    var icon: String? = null,
    /** 活跃次数 */
    var activeCnt: Int = 0,
    /** 最后修改时间戳 */
    var gmtModified: Long = 0
)
