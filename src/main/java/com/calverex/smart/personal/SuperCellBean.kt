/*
 * Tab cell bean that carries a cell type, an optional link and an optional mini-app id.
 */
package com.calverex.smart.personal

import com.calverex.smart.personal.center.plug.plug.TabCellBean

class SuperCellBean(val type: String, val link: String?, val miniappId : String? = null) : TabCellBean() {
}
