/*
 * Carries corner-size values parsed by fastjson, with each uppercase JSON key such as "C1_2"
 * mapped by @JSONField onto a nullable Float.
 */
package com.calverex.smart.theme.config.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * Properties default to null, so a key that is absent from the JSON stays null, not zero.
 */
@Keep
data class CornerSizeBean(
    @JSONField(name = "C1") var c1: Float? = null,
    @JSONField(name = "C1_1") var c1_1: Float? = null,
    @JSONField(name = "C1_2") var c1_2: Float? = null,
    @JSONField(name = "C1_3") var c1_3: Float? = null,
    @JSONField(name = "C2") var c2: Float? = null,
    @JSONField(name = "C2_2") var c2_2: Float? = null,
    @JSONField(name = "C2_3") var c2_3: Float? = null,
    @JSONField(name = "C3_1") var c3_1: Float? = null,
    @JSONField(name = "C3_2") var c3_2: Float? = null,
    @JSONField(name = "C3_3") var c3_3: Float? = null,
    @JSONField(name = "C3_4") var c3_4: Float? = null
)
