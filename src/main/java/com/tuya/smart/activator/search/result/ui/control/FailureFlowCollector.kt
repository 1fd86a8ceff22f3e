/*
 * Unpacks an activation error and passes its code, mode, id, retry flag and message to the
 * presenter's failure display logic, which makes every display decision.
 */
package com.tuya.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean as TyDeviceActiveErrorBean
import kotlinx.coroutines.flow.FlowCollector

internal class FailureFlowCollector(private val presenter: SearchDeviceListPresenter) :
    FlowCollector<TyDeviceActiveErrorBean> {

    override suspend fun emit(tyDeviceActiveErrorBean: TyDeviceActiveErrorBean) {
        val errorCode = tyDeviceActiveErrorBean.errCode
        val mode = tyDeviceActiveErrorBean.mode
        val uniqueId = tyDeviceActiveErrorBean.id
        val errorMsg = tyDeviceActiveErrorBean.errMsg

        presenter.failureDisplayLogic(errorCode, mode, uniqueId, tyDeviceActiveErrorBean.canRetry, errorMsg)
    }
}
