/*
 * Pairs a show flag with a list of ThirdControlBean entries.
 */
package com.calverex.smart.device_detail.bean

import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean

data class ThirdControlCellBean(var show:Boolean, var list: List<ThirdControlBean>)
