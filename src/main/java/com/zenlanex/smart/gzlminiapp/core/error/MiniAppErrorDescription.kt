package com.zenlanex.smart.gzlminiapp.core.error

/**
 * @param code 错误码
 *
 * @param message 错误消息
 */
class MiniAppErrorDescription(val code: Int, val message: String? = null)
