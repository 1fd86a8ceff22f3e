/*
 * The app's listener of its rating popup (impl/ScorePopupView, in XPopup's package as its own
 * listeners are): the score confirmed.
 */
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmScoreListener {
    void onConfirm(int score);
}
