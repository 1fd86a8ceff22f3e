/*
 * The settings page's clickable row with a subtitle: the same cell base as the about rows'.
 */
package com.calverex.smart.personal.setting.plug.cell.base

typealias SubTitleClickableCell = com.calverex.smart.personal.about.cell.base.SubTitleClickableCell
