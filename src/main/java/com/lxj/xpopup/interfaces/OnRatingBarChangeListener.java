/*
 * The app's listener of a rating being changed in its rating popup (impl/ScorePopupView keeps it;
 * nothing is called on it).
 */
package com.lxj.xpopup.interfaces;

public interface OnRatingBarChangeListener {
}
