/*
 * Stand-in for the Bluetooth mesh SDK's parsed vendor command of a data point (ParseMeshUtils'
 * answer), which the mesh device publishes.
 */
package com.calverex.smart.android.blemesh.bean;

public class DpsParseBean {
}
