/* Stand-in for the device SDK's Bluetooth mesh group: its commands need the radio, which this machine has not (the mesh plugin gives none). */
package com.calverex.smart.android.blemesh.api;

public interface IThingBlueMeshGroup {
}
