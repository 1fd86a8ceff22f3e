/*
 * Holds one Bluetooth scan result: the BluetoothDevice, its RSSI reading and a timestamp taken
 * when the object is built. All three fields are public and each also has a setter.
 */
package com.solvivik.module.connect.bean;

import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;

public class Device {
    public BluetoothDevice device;
    public int rssi;
    public Long last_scanned;

    public Device(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
        // SystemClock.elapsedRealtime counts milliseconds since boot, and
        // the value is boxed into a Long here.
        this.last_scanned =SystemClock.elapsedRealtime();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public Long getLast_scanned() {
        return last_scanned;
    }

    public int getRssi() {
        return rssi;
    }

    public void setDevice(BluetoothDevice device){ this.device = device;}

    public void setLast_scanned(Long value){this.last_scanned=value;}

    public void setRssi(int rssi){this.rssi=rssi;}

}
