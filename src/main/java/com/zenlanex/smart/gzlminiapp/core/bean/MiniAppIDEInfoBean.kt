package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * ideVersion defaults to 1, so a bean built without one is not remote. Any value other than 2 also
 * counts as not remote.
 */
data class MiniAppIDEInfoBean(
    var ideVersion: Int = 1,
    var langKey: String? = null
) {
    // IDE version 2 denotes a remote IDE session
    fun isIDERemote(): Boolean {
        return 2 == ideVersion
    }
}
