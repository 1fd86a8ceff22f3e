/* A source of the panel "more" page's rows: it takes the device's data, then answers the rows. */
package com.calverex.smart.panel.usecase.panelmore.data.source

import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.uispec.list.bean.IUIItemBean

interface IPanelMoreSource {
    fun setBaseData(devId: String, panelName: String?, panelPosition: String?, otaStatus: Int)

    fun getMenuList(callback: IThingResultCallback<List<IUIItemBean>>?)
}
