/*
 * A row of a camera settings list: the list's adapter picks the row's view by the item's class,
 * and the row reports its operations under the item's id.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public interface IDisplayableItem<T> {
    String getId();
}
