/*
 * The panel business bundle's version manager as ThingOptimusSdk serves it (PanelSDK).
 */
package com.calverex.smart.bizbundle.panel;

public interface IPanelSDK {
}
