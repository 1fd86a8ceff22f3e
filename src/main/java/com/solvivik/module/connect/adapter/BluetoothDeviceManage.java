/*
 * Keeps the list of scanned Bluetooth devices and reports newly added ones through a callback. A
 * repeated address only refreshes the stored device and signal strength. A new device is kept only
 * when its name starts with an accepted prefix.
 */
package com.solvivik.module.connect.adapter;

import android.bluetooth.BluetoothDevice;

import com.solvivik.module.connect.bean.Device;

import java.util.ArrayList;

public class BluetoothDeviceManage {
    public ArrayList<Device> devices = new ArrayList<>();
    public BluetoothDeviceAdapterCallback callback;

    public ArrayList<Device> getDevices() {
        return devices;
    }

    public void onDeviceFound(BluetoothDevice device, int rs, byte[] scanRecord) {
        for (Device bean : devices) {
            if (bean.getDevice().getAddress().equals(device.getAddress())) {
                bean.setDevice(device);
                bean.setRssi(rs);
                return;
            }
        }
        if (device != null && device.getName() != null && (device.getName().startsWith("RockChip") || device.getName().startsWith("Rockchip") || device.getName().startsWith("ROCKCHIP"))) {
            Device device1 = new Device(device, rs);
            devices.add(device1);
            if (callback != null) {
                // The index is size - 1 because the device was just appended; for example, the
                // third match is reported at index 2.
                callback.onDeviceAdded(device1, devices.size() - 1);
            }
        }
    }

    public void setCallback(BluetoothDeviceAdapterCallback callback) {
        this.callback = callback;
    }

    public interface BluetoothDeviceAdapterCallback {
        void onDeviceAdded(Device devices, int position);
        void onScanError(int position);
        void onScanFinished();
    }
}
