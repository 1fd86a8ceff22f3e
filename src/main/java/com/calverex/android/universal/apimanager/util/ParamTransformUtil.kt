/*
 * Reads an API call's JSON parameters: an object, an array or a plain value.
 */
package com.calverex.android.universal.apimanager.util

import com.alibaba.fastjson.JSON

object ParamTransformUtil {
    @JvmStatic
    fun getParamBean(params: String): Any = JSON.parse(params)
}
