/*
 * These are the equality helpers the diff callback relies on. Tip rows match on text both as
 * identity and as content, while selection rows are identified by type and compared by their
 * selection and icon fields.
 */
package com.calverex.smart.family.main.view.adapter.role.cell

fun TipTextBean.hasSameContent(newItem: TipTextBean): Boolean {
    return text == newItem.text
}

fun TipTextBean.isSameObject(newItem: TipTextBean): Boolean {
    return text == newItem.text
}


/**
 * 是否是全选项
 */
fun SelectTextBean.isSelectAllItem(): Boolean {
    // The select-all row is recognised only by this reserved type string.
    return this.type == "__select_all__"
}

fun SelectTextBean.hasSameContent(newItem: SelectTextBean): Boolean {
    return isSelect == newItem.isSelect &&
            iconUrl == newItem.iconUrl &&
            iconBgColor == newItem.iconBgColor
}

fun SelectTextBean.isSameObject(newItem: SelectTextBean): Boolean {
    return type == newItem.type
}
