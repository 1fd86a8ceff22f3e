/*
 * Converts three kinds of Wi-Fi scan results into WifiListItemBean rows for a list view. The first
 * two converters sort by rssi from strongest to weakest and drop entries with an empty ssid. They
 * then map rssi to a level from 0 to 4 and flag the first and last rows. transformWifiScanBean
 * instead splits entries into two groups on isWifiType, each group with its own first and last
 * flags. When there is no input, it returns a single placeholder row.
 */
package com.calverex.smart.activator.input.wifi

import android.content.Context
import android.text.TextUtils

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator.WifiListItemBean
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.bean.WiFiScanResult

fun transformWiFiScanResult(originList: List<WiFiScanResult>?): List<WifiListItemBean> {
    // Returns an empty list for null or empty input, and also when every ssid is empty.
    return if (originList.isNullOrEmpty()) emptyList<WifiListItemBean>()
    else {
        // Rows are sorted before filtering, so the strongest signal comes first. For example, rssi
        // -50, -70 and -90 become levels 4, 2 and 0 in that order.
        originList.sortedByDescending { it.rssi }.filter {
            !TextUtils.isEmpty(it.ssid)
        }.map {
            WifiListItemBean(
                ssid = it.ssid,
                isNeedPwd = it.security != 0,
                secType = 1,
                strengthLevel = obtainWifiIconRes(it.rssi)
            )
        }.also { wifiList ->
            if (wifiList.isEmpty()) {
                // This non-local return leaves the whole function, so first() and last() never run
                // on an empty list, where they would throw NoSuchElementException.
                return emptyList()
            }
            logi("matter wifi list is :$wifiList")
            // With a single row, isFirst and isBottom both land on the same bean.
            wifiList.first().isFirst = true
            wifiList.last().isBottom = true
        }
    }
}

fun transformWifiInfoBean(originList: List<ThingActiveWifiInfoBean>?): List<WifiListItemBean> {
    return if (originList.isNullOrEmpty()) emptyList<WifiListItemBean>()
    else {
        originList.sortedByDescending { it.rssi }.filter {
            !TextUtils.isEmpty(it.ssid)
        }.map {
            WifiListItemBean(
                ssid = it.ssid!!,
                isNeedPwd = it.sec != 0,
                secType = 1,
                strengthLevel = obtainWifiIconRes(it.rssi)
            )
        }.let { list ->
            if (list.isEmpty()) {
                return emptyList()
            }
            logi("matter wifi list is :$list")
            list.first().isFirst = true
            list.last().isBottom = true
            // let must hand back the list explicitly, whereas the also version above returns its
            // receiver by itself.
            list
        }
    }
}

fun transformWifiScanBean(context: Context, originList: List<WifiScanBean>?): List<WifiListItemBean> {

    val resultList = mutableListOf<WifiListItemBean>()

    // With no input, the list holds one row whose text is the no_available_wifi string instead of
    // a network.
    if (originList.isNullOrEmpty()) {
        resultList.add(
            WifiListItemBean(
                true,
                true,
                true,
                context.getString(R.string.no_available_wifi),
                true,
                2,
                4
            )
        )
    } else {
        val bean2Dot4 = mutableListOf<WifiListItemBean>()
        val bean5G = mutableListOf<WifiListItemBean>()

        // Sorting happens before the split, so each group keeps its strongest network first.
        originList.sortedByDescending { it.signalStrengthLevel }.forEach {
            // Only isWifiType 2 goes to bean5G; every other value, including unexpected ones,
            // falls into bean2Dot4.
            if (it.isWifiType == 2) {
                bean5G.add(
                    WifiListItemBean(
                        ssid = it.ssid,
                        isNeedPwd = it.isNeedPwd,
                        secType = it.isWifiType,
                        strengthLevel = it.signalStrengthLevel
                    )
                )
            } else {
                bean2Dot4.add(
                    WifiListItemBean(
                        ssid = it.ssid,
                        isNeedPwd = it.isNeedPwd,
                        secType = it.isWifiType,
                        strengthLevel = it.signalStrengthLevel
                    )
                )
            }

        }
        logi("2.4g list = $bean2Dot4")
        logi("5g list = $bean5G")
        // Each group is flagged on its own, so the result holds two separately bounded blocks,
        // with bean2Dot4 always ahead of bean5G.
        if (bean2Dot4.isNotEmpty()) {
            bean2Dot4.first().isFirst = true
            bean2Dot4.last().isBottom = true
            resultList.addAll(bean2Dot4)
        }
        if (bean5G.isNotEmpty()) {
            bean5G.first().isFirst = true
            bean5G.last().isBottom = true
            resultList.addAll(bean5G)
        }
    }

    logi("resultList = $resultList")
    return resultList
}

// Maps an RSSI value to a signal level from 0 to 4
private fun obtainWifiIconRes(rssi: Int): Int = when (rssi) {
    in -100 until -88 -> 0
    in -88 until -77 -> 1
    in -77 until -66 -> 2
    in -66 until -55 -> 3
    in -55 until 1 -> 4
    else -> 0
}
