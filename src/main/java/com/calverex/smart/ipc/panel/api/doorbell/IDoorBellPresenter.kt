/* The doorbell call page's presenter: the user answers or refuses the call. */
package com.calverex.smart.ipc.panel.api.doorbell

import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter

interface IDoorBellPresenter : IBasePresenter<IDoorBellModel, IDoorBellView> {
    fun answer()

    fun refuse()
}
