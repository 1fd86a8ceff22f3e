/*
 * Pairs optional local and cloud config objects; Java callers may omit either.
 */
package com.calverex.smart.dpcore.bean

import com.alibaba.fastjson.JSONObject
import kotlin.jvm.JvmOverloads

data class ExtParam @JvmOverloads constructor(
    var config: JSONObject? = null,
    var cloudConfig: JSONObject? = null
)
