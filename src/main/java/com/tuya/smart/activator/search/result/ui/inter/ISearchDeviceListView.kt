/*
 * The search list page as SearchDeviceListPresenter drives it: its rows (all, those still to be
 * added, those added), the states it shows a row in, and the home network the user gives it.
 */
package com.tuya.smart.activator.search.result.ui.inter

import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean as TyDisplayActiveBean

interface ISearchDeviceListView {
    val allData: List<TyDisplayActiveBean>
    val allAvailableData: List<TyDisplayActiveBean>
    val successData: List<TyDisplayActiveBean>
    val isClickSkip: Boolean
    val token: String?

    fun findDevice(bean: TyDisplayActiveBean)
    fun updateData(bean: TyDisplayActiveBean)
    fun itemSuccessEffect(bean: TyDisplayActiveBean)
    fun itemStartEffect(list: List<TyDisplayActiveBean>)
    fun itemProcessEffect(list: List<TyDisplayActiveBean>, time: Int = 120)
    fun itemFailureEffect(list: List<TyDisplayActiveBean>)
    fun itemRetryEffect(list: List<TyDisplayActiveBean>)
    fun itemCancelEffect(list: List<TyDisplayActiveBean>)
    fun itemInfoEdit(bean: TyDisplayActiveBean)
    fun requestWifiInfo(isSkip: Boolean)
    fun resetWifiInfo()
    fun wifiName(): String?
    fun wifiPassword(): String?
}
