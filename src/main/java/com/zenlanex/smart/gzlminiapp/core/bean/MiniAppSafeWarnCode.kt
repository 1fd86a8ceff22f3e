package com.zenlanex.smart.gzlminiapp.core.bean

/** The risk warnings the cloud gives a mini app (`MiniAppInfo.safeWarnCode`): a virtual panel, a third party's, one in development. */
enum class MiniAppSafeWarnCode {
    PANEL_WARN,
    SMART_WARN,
    DEV_WARN
}
