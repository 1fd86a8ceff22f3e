/*
 * The devicekit business bundle's version manager as ThingOptimusSdk serves it (DevicekitSDK).
 */
package com.calverex.smart.bizbundle.devicekit;

public interface IDevicekitSDK {
}
