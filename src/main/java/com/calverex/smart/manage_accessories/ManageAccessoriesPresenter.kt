/*
 * The accessories page's presenter: loads the device's accessories from the accessories manager and
 * removes one (the list is loaded again after); a failure is shown as a toast.
 */
package com.calverex.smart.manage_accessories

import android.content.Context
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.accessories.bean.AccessoryBean
import com.calverex.smart.utils.ToastUtil

class ManageAccessoriesPresenter(
    private val context: Context,
    private val devId: String?,
    private val view: IAccessoryUpdateView
) {
    /**
     * One manager serves the presenter's whole life, and onDestroy hands it back.
     */
    private val manager = DeviceBusinessDataManager.getInstance().getDeviceAccessoriesManager()
    /**
     * The last list loaded. A failed reload shows it again, and a delete finds its row in it by
     * the adapter's position.
     */
    private var list: List<AccessoryBean> = emptyList()

    fun getDeviceFittingList() {
        val id = devId
        // With no device id there is nothing to ask for, so the empty view shows and no request
        // goes out.
        if (id.isNullOrEmpty()) {
            view.showEmptyView(true)
            return
        }
        manager.queryDeviceFittingList(id, object : Business.ResultListener<ArrayList<AccessoryBean>> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<AccessoryBean>?, apiName: String?) {
                // A null result counts as no accessories.
                list = bizResult ?: emptyList()
                view.update(list)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<AccessoryBean>?, apiName: String?) {
                ToastUtil.shortToast(context, bizResponse?.errorMsg)
                // After a failure the page keeps the earlier list (empty on the first load)
                // instead of being cleared.
                view.update(list)
            }
        })
    }

    fun deleteDeviceFitting(position: Int) {
        val id = devId ?: return
        // A stale position or -1 gives null here, and the delete is skipped.
        val bean = list.getOrNull(position) ?: return
        // A missing address is sent as an empty string.
        manager.deleteDeviceFitting(id, bean.mac ?: "", bean.bizType, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                // On success the list is fetched again rather than the row being dropped locally,
                // so the page shows what the manager now returns.
                getDeviceFittingList()
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                ToastUtil.shortToast(context, bizResponse?.errorMsg)
            }
        })
    }

    fun onDestroy() {
        manager.onDestroy()
    }
}
