/*
 * Stand-in for XPopup (com.lxj.xpopup, JitPack, not served): where a popup shows.
 */
package com.lxj.xpopup.enums;

public enum PopupType {
    Center, Bottom, AttachView, ImageViewer, Position
}
