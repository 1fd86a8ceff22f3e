/*
 * The message business bundle's version manager as ThingOptimusSdk serves it (MessageSDK).
 */
package com.calverex.smart.bizbundle.message;

public interface IMessageSDK {
}
