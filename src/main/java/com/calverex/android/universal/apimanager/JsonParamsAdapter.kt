/*
 * Converts API parameters to and from JSON strings. Results are serialized with fastjson, and
 * incoming strings become parameter beans through ParamTransformUtil.
 */
package com.calverex.android.universal.apimanager

import com.alibaba.fastjson.JSON
import com.calverex.android.universal.apimanager.util.ParamTransformUtil

/**
 * 参数传递转换 json
 */
class JsonParamsAdapter : ApiParamsAdapter<String, Any> {
    override fun marshal(result: Any): String {
        return JSON.toJSONString(result)
    }


    override fun unmarshal(params: String): Any {
        return ParamTransformUtil.getParamBean(params)
    }

}
