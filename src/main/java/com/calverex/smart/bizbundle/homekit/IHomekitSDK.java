/*
 * The homekit business bundle's version manager as ThingOptimusSdk serves it (HomekitSDK).
 */
package com.calverex.smart.bizbundle.homekit;

public interface IHomekitSDK {
}
