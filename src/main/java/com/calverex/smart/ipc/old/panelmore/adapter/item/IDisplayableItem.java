/*
 * A row of the legacy camera settings list; the list picks the row's view by the item's class.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.item;

public interface IDisplayableItem {
    String getId();
}
