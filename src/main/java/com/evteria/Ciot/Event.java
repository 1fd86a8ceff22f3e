/*
 * Adds native entry points that pass Bluetooth LE scan results, connection changes, read/write
 * readiness and received data into the ciot library.
 */
package com.evteria.Ciot;

public class Event extends BaseApi {

    //  扫描到的蓝牙数据及广播信息
    public native int BLEScanResultHandler(String bleScanMac, String scanresult, byte[] bytes, int id);

    // 蓝牙已连接
    public native int BLEConnected(String bleAddr, String bleName);

    // 蓝牙已断开
    public native int BLEDisconnected(String bleAddr, String bleName);

    // 蓝牙可读写
    public native int BLEReadWriteReady();

    // 收到蓝牙数据
    public native int BLEMessageReceived(byte[] bytes, int i);

}
