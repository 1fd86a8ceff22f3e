/* The doorbell call page as its presenter drives it: loading, the calling device and its picture, and the end of the page. */
package com.calverex.smart.ipc.panel.api.doorbell

import android.net.Uri
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseView
import com.calverex.smart.sdk.bean.DeviceBean

interface IDoorBellView : IBaseView {
    fun showLoading()

    fun hideLoading()

    fun onGetDeviceBean(bean: DeviceBean?)

    /** The doorbell's picture at its address, decrypted with the key when there is one. */
    fun loadPicture(url: String?, key: String?)

    fun loadPicture(uri: Uri)

    fun finishActivity()
}
