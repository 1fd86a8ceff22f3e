/*
 * The customer service cell's MVP contract: the cell shows the red dot of new replies, its
 * presenter asks the model, which asks the red dot service and keeps the answer.
 */
package com.calverex.smart.personal.center.plug.cell.customerservice

internal interface CustomerServiceContract {
    interface IView {
        fun updateRedDot()
    }

    interface IPresenter {
        fun updateRedDot()

        fun onDestroy()
    }

    interface IModel {
        fun updateRedDot()

        fun onDestroy()
    }
}
