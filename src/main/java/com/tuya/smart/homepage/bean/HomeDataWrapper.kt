/*
 * The older home page's home data as its data block tells it: the home (on success) or the error,
 * for the page that asked.
 */
package com.tuya.smart.homepage.bean

import androidx.fragment.app.FragmentActivity
import com.tuya.smart.home.sdk.bean.HomeBean

class HomeDataWrapper(val activity: FragmentActivity) {
    var errCode: String? = null
    var errMsg: String? = null
    var homeBean: HomeBean? = null

    @get:JvmName("getSuccess")
    var isSuccess: Boolean = false
}
