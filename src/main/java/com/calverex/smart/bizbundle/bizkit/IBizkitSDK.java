/*
 * The bizkit business bundle's version manager as ThingOptimusSdk serves it (BizkitSDK).
 */
package com.calverex.smart.bizbundle.bizkit;

public interface IBizkitSDK {
}
