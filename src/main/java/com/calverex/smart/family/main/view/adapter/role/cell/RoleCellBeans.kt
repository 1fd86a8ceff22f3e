package com.calverex.smart.family.main.view.adapter.role.cell

import com.calverex.smart.uispec.list.bean.IUIItemBean

/** A tip line of the role's resource list. */
class TipTextBean(var text: String?) : IUIItemBean

/**
 * A device or scene the role may reach, checked or not; its icon shows on a scene card when it has
 * a background colour (without '#'). The select-all row has the type "__select_all__".
 */
class SelectTextBean(
    var type: String?,
    var text: String?,
    var isSelect: Boolean = false,
    var iconUrl: String? = null,
    var iconBgColor: String? = null
) : IUIItemBean

/** A settings line of the role page: title, subtitle, and whether it opens something. */
class ClickTxtBean(var text: String?, var subtitle: String?, var clickable: Boolean) : IUIItemBean
