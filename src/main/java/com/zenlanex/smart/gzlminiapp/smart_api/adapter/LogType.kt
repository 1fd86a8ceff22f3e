package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** Log levels of the mini-app container, lowest first. */
enum class LogType(val priority: Int) {
    V(android.util.Log.VERBOSE),
    D(android.util.Log.DEBUG),
    I(android.util.Log.INFO),
    W(android.util.Log.WARN),
    E(android.util.Log.ERROR)
}
