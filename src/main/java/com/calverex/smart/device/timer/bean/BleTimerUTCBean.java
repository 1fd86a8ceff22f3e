/*
 * The UTC data of a Bluetooth device's timers, as IDeviceTimerManager.getUTCTimerList answers it;
 * nothing reads its fields yet.
 */
package com.calverex.smart.device.timer.bean;

public class BleTimerUTCBean {
}
