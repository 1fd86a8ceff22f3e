/*
 * Stand-in for the device SDK's QR scanner screen (com.tuya, not served). No camera reaches this
 * machine: the screen decodes nothing by itself; a code handed to dealDecodeMsg is handled as a
 * scanned one.
 */
package com.tuya.smart.multimedia.qrcode.android;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CaptureActivity extends AppCompatActivity {
    public abstract void dealDecodeMsg(String content);
}
