/*
 * Stand-in for XPopup (com.lxj.xpopup, JitPack, not served): hears a popup's answer.
 */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
