/*
 * The panel's screen orientation, as the camera panel's player hears it on the device SDK's event
 * bus (its split camera view turns to it). Its sender, the panel's screen orientation call, is in
 * no file.
 */
package com.calverex.smart.panel.base.event;

public class PanelOrientationEventModel {
    public int orientation;
}
