/*
 * The head of a settings page's rows: a gap above the first group.
 */
package items

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem

fun addHeaderItems(list: MutableList<IDisplayableItem<*>>) {
    list.add(SpaceItem())
}
