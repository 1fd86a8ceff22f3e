/*
 * Stand-in for XPopup (com.lxj.xpopup, JitPack, not served): the options a Builder gives a popup.
 */
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean hasShadowBg = true;
    public Boolean hasStatusBarShadow = false;
    public Boolean dismissOnBackPressed = true;
    public Boolean dismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean autoOpenSoftInput = false;
    public boolean isDestroyOnDismiss = false;
    public float borderRadius;
    public int maxWidth;
    public int maxHeight;
    public int offsetX;
    public int offsetY;
    public boolean isDarkTheme;
    public com.lxj.xpopup.enums.PopupPosition popupPosition;
    public android.view.View atView;
    public boolean enableDrag = true;
    public com.lxj.xpopup.enums.PopupType popupType;
}
