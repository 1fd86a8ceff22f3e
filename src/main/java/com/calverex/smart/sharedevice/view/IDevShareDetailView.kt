/* The share detail page as its presenter sees it. */
package com.calverex.smart.sharedevice.view

interface IDevShareDetailView {
    fun isShowPermissionSetting(isShow: Boolean)

    fun showErrorToast(tip: String?)

    fun showSuccessToast()
}
