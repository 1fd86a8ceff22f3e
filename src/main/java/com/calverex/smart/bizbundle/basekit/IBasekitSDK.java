/*
 * The basekit business bundle's version manager as ThingOptimusSdk serves it (BasekitSDK).
 */
package com.calverex.smart.bizbundle.basekit;

public interface IBasekitSDK {
}
