/*
 * Stand-in for the device SDK's BLE firmware upgrade information; only the manager contracts name it, none reads a field.
 */
package com.calverex.smart.android.blemesh.bean;

public class BLEUpgradeBean {
}
