/*
 * Told when the current family changes to another one.
 */
package com.calverex.smart.commonbiz.api.family;

public interface OnFamilyChangeObserver {
    void onFamilyShift(long familyId, String familyName);
}
