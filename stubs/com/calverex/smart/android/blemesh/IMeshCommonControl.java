/* Stand-in for the device SDK's mesh control of a device: a Bluetooth radio's, which this machine has not (the mesh plugin gives none). */
package com.calverex.smart.android.blemesh;

public interface IMeshCommonControl {
}
