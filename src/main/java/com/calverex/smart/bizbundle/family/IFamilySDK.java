/*
 * The family business bundle's version manager as ThingOptimusSdk serves it (FamilySDK).
 */
package com.calverex.smart.bizbundle.family;

public interface IFamilySDK {
}
