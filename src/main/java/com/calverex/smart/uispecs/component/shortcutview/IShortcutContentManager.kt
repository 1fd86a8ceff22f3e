/* A page of the shortcut dialog: shows a data point's value. */
package com.calverex.smart.uispecs.component.shortcutview

interface IShortcutContentManager {
    fun setData(value: Any?, bean: Any?)
}
