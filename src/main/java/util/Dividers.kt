/* The shrinker's outline helper under its made-up name (package util): a settings list's divider, a space row. */
package util

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem

fun MutableList<IDisplayableItem<*>>.addDividers() {
    add(SpaceItem())
}
