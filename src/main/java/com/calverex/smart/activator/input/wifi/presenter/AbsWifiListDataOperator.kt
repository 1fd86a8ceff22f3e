/*
 * The Wi-Fi list pages' data: the row of one network (its name, whether it asks for a password,
 * its band (secType 2: 5 GHz) and signal level 0-4), marked as the first or last row of its group;
 * a tip row stands for "no network found". A list page run by an operator (ApHotSpotListPresenter:
 * the device hotspots) takes its title, first rows, which of its actions show, and what a tap, a
 * refresh and "choose another hotspot" do from it; the page calls onDestory when it goes.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel

abstract class AbsWifiListDataOperator(
    protected val mContext: Context,
    protected val mViewModel: InputWifiHomeViewModel,
    protected val mFragment: Fragment,
) {

    data class WifiListItemBean(
        var isFirst: Boolean = false,
        var isBottom: Boolean = false,
        val isTip: Boolean = false,
        val ssid: String?,
        val isNeedPwd: Boolean,
        val secType: Int,
        val strengthLevel: Int,
    )

    abstract fun titleName(): String

    abstract fun getInitListData(): List<WifiListItemBean>

    abstract fun refreshButtonVisible(): Boolean

    abstract fun chooseOtherHotSpotVisible(): Boolean

    abstract fun manualInputVisiable(): Boolean

    abstract fun notFindMyWifiVisible(): Boolean

    abstract fun toolBarLeftActionButtonVisible(): Boolean

    abstract fun onClickChooseOtherHotspot()

    abstract fun onClickWifiItem(item: WifiListItemBean)

    abstract fun refreshWifiList(successCb: (List<WifiListItemBean>) -> Unit, errorCb: (String, String) -> Unit)

    abstract fun onDestory()
}
