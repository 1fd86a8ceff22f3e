/*
 * This is the shared base for the list's text rows: it holds display text and an optional Bundle
 * of extras, and it is Serializable.
 */
package com.calverex.smart.family.main.view.adapter.role.cell

import android.os.Bundle
import com.calverex.smart.uispec.list.bean.IUIItemBean
import java.io.Serializable

abstract class BastTextBean : IUIItemBean, Serializable {

    // 文本
    var text: String? = null

    // 附加项
    var bundle: Bundle? = null
}
