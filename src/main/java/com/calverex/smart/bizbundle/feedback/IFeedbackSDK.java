/*
 * The feedback business bundle's version manager as ThingOptimusSdk serves it (FeedbackSDK).
 */
package com.calverex.smart.bizbundle.feedback;

public interface IFeedbackSDK {
}
