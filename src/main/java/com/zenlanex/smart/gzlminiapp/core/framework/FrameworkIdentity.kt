/*
 * Decides whether two framework descriptors denote the same build by comparing both jssdkVersion
 * and randomNumber. describe formats a descriptor as version/random, or as "none" when the
 * descriptor is null.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo

/**
 * 框架版本身份判断工具。
 *
 * 判定准则：jssdkVersion + randomNumber 两键都相同才视为同框架；
 * 任一框架字段缺失（随机串/版本号为空）→ 不视为同框架。
 */
object FrameworkIdentity {

    @JvmStatic
    fun describe(info: MiniAppFrameworkInfo?): String =
        if (info == null) "none" else "${info.jssdkVersion}/${info.randomNumber}"

    private fun isComplete(info: MiniAppFrameworkInfo?): Boolean {
        if (info == null) return false
        val v = info.jssdkVersion
        val r = info.randomNumber
        return !v.isNullOrEmpty() && !r.isNullOrEmpty()
    }

    /** 两键（jssdkVersion+randomNumber）都相同且框架字段完整才视为同框架。 */
    @JvmStatic
    fun isSame(info1: MiniAppFrameworkInfo?, info2: MiniAppFrameworkInfo?): Boolean {
        // An incomplete side always fails. So two null infos are never the same, and neither are
        // two with matching versions but an empty randomNumber.
        if (!isComplete(info1) || !isComplete(info2)) return false
        return info1!!.jssdkVersion == info2!!.jssdkVersion &&
            info1.randomNumber == info2.randomNumber
    }
}
