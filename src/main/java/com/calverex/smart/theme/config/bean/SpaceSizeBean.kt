/*
 * Holds ten padding steps, read from the uppercase JSON keys P0 through P9 into the properties p0
 * to p9.
 */
package com.calverex.smart.theme.config.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * Each step is a nullable Float, so a key missing from the JSON leaves null rather than zero, and
 * readers need their own fallback.
 */
@Keep
data class SpaceSizeBean(
    @JSONField(name = "P0")
    var p0: Float? = null,
    @JSONField(name = "P1")
    var p1: Float? = null,
    @JSONField(name = "P2")
    var p2: Float? = null,
    @JSONField(name = "P3")
    var p3: Float? = null,
    @JSONField(name = "P4")
    var p4: Float? = null,
    @JSONField(name = "P5")
    var p5: Float? = null,
    @JSONField(name = "P6")
    var p6: Float? = null,
    @JSONField(name = "P7")
    var p7: Float? = null,
    @JSONField(name = "P8")
    var p8: Float? = null,
    @JSONField(name = "P9")
    var p9: Float? = null
)
