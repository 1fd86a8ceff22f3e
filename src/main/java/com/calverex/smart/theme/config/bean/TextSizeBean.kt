/*
 * Holds thirteen size entries read from JSON, each a TextSizeInfoBean, with fastjson mapping the
 * keys "T1" to "T13" onto the matching properties.
 */
package com.calverex.smart.theme.config.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor, and any key
 * missing from the JSON leaves its property null; the properties are var so they can be set after
 * construction.
 */
@Keep
data class TextSizeBean(
        @JSONField(name = "T1")
        var t1: TextSizeInfoBean? = null,
        @JSONField(name = "T2")
        var t2: TextSizeInfoBean? = null,
        @JSONField(name = "T3")
        var t3: TextSizeInfoBean? = null,
        @JSONField(name = "T4")
        var t4: TextSizeInfoBean? = null,
        @JSONField(name = "T5")
        var t5: TextSizeInfoBean? = null,
        @JSONField(name = "T6")
        var t6: TextSizeInfoBean? = null,
        @JSONField(name = "T7")
        var t7: TextSizeInfoBean? = null,
        @JSONField(name = "T8")
        var t8: TextSizeInfoBean? = null,
        @JSONField(name = "T9")
        var t9: TextSizeInfoBean? = null,
        @JSONField(name = "T10")
        var t10: TextSizeInfoBean? = null,
        @JSONField(name = "T11")
        var t11: TextSizeInfoBean? = null,
        @JSONField(name = "T12")
        var t12: TextSizeInfoBean? = null,
        @JSONField(name = "T13")
        var t13: TextSizeInfoBean? = null,
)
