/*
 * Stand-in for XPopup (com.lxj.xpopup, JitPack, not served): which side of its view a popup takes.
 */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
