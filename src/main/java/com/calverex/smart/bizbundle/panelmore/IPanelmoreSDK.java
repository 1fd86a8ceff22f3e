/*
 * The panelmore business bundle's version manager as ThingOptimusSdk serves it (PanelmoreSDK).
 */
package com.calverex.smart.bizbundle.panelmore;

public interface IPanelmoreSDK {
}
