/*
 * The miniapp business bundle's version manager as ThingOptimusSdk serves it (MiniappSDK).
 */
package com.calverex.smart.bizbundle.miniapp;

public interface IMiniappSDK {
}
