package com.calverex.smart.family.utils

import com.calverex.smart.android.common.utils.L

/** Logs the line under the family room pages' tag. */
fun String.logHomeRoom() {
    L.i("HomeRoom", this)
}
