/* The UI kit's kinds of toolbar action (an icon or a text). */
package com.calverex.smart.widget.common.toolbar.bean;

public enum ToolbarActionType {
    Icon,
    Text
}
