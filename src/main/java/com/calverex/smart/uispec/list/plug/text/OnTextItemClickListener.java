/*
 * Hears a tap on a text row of the UI kit's lists, with the row's item (a TextBean).
 */
package com.calverex.smart.uispec.list.plug.text;

public interface OnTextItemClickListener {
    void onItemClick(Object itemObj);
}
