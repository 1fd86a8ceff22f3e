/*
 * The encrypted image view manager under its TRCT name (TRCTEncryptImageManager is its TYRCT name),
 * as the package registers both.
 */
package com.calverex.smart.rnplugin.trctencryptimagemanager;

public class ThingRCTEncryptImageManager extends TRCTEncryptImageManager {
    @Override
    public String getName() {
        return "TRCTEncryptImageManager";
    }
}
