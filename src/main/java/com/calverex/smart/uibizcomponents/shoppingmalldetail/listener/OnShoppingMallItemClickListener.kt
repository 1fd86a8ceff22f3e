/*
 * Hears a tap on a goods card of the shopping mall: its place in the list and its goods.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.listener

import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.MallDetailDataBean

interface OnShoppingMallItemClickListener {
    fun onItemClick(position: Int, data: MallDetailDataBean)
}
