/*
 * The chime page as its presenter drives it.
 */
package com.calverex.smart.camera.whitepanel.view;

import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;

public interface ISelectedBellTypeView {
    /**
     * Enables or disables the minus control; addEnable does the same for the plus control.
     */
    void minusEnable(boolean enable);

    void addEnable(boolean enable);

    void closePage();

    void resetCheckBoxAndButton();

    void displayFinish(boolean display);

    void displayRunTime(boolean display);

    /**
     * Takes a ChimeMode from the device control package, while setRunTime takes a plain int with
     * no unit or range fixed here.
     */
    void setMode(ChimeMode mode);

    void setRunTime(int runTime);
}
