/*
 * Stand-in for the business bundles' archer cell base (com.tuya, not served): the calverex archer
 * cell base under the com.tuya name, so the native app's cells are rows of the same archer lists.
 */
package com.tuya.smart.archer.api;

public abstract class AbsBaseArcherCell extends com.calverex.smart.archer.api.AbsBaseArcherCell {
}
