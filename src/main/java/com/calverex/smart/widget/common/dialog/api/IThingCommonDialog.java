/*
 * The UI kit's common dialog as its button listener and its content providers see it: which button
 * (0 confirm, 1 cancel, 2 neutral), the buttons it has, its close button and the two buttons'
 * orientation (0 horizontal).
 */
package com.calverex.smart.widget.common.dialog.api;

public interface IThingCommonDialog {
    void dismiss();

    default boolean getShowCloseButton() {
        return false;
    }

    default int getDoubleButtonsOrientation() {
        return 0;
    }

    default CharSequence getPositiveButtonText() {
        return null;
    }

    default CharSequence getNegativeButtonText() {
        return null;
    }

    default CharSequence getNeutralButtonText() {
        return null;
    }

    interface OnClickListener {
        void onClick(IThingCommonDialog dialog, int which);
    }
}
