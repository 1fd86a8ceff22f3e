package com.calverex.smart.homepage.api

import com.calverex.smart.android.common.utils.L

/**
 * The home page's log line, under the caller's tag.
 */
fun log(tag: String, msg: String) {
    L.i(tag, msg)
}
