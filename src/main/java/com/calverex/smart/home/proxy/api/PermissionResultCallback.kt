package com.calverex.smart.home.proxy.api

import androidx.fragment.app.FragmentActivity

/**
 * 定义了权限回调接口
 */
interface PermissionResultCallback {
    /**
     * 回调权限结果
     *
     * @param activity
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 赋予的权限
     */
    fun onRequestPermissionsResult(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    )
}
