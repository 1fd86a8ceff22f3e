/*
 * Stand-in for the device SDK's Matter commissioning callback that also hears the stage reached.
 */
package com.calverex.smart.sdk.api;

public interface MatterActivatorExtCallback {
    void onCommissioningStatusUpdate(int currentState);
}
