/*
 * Hears that a goods card of the shopping mall was shown: its place in the list and its goods.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.listener

import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.MallDetailDataBean

interface OnShoppingMallItemExposeListener {
    fun onItemExpose(position: Int, data: MallDetailDataBean)
}
