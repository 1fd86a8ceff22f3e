/* Stand-in for the QR bundle's scan page that first asks for the camera (com.tuya, not served): the scanner page itself. */
package com.tuya.smart.multimedia.qrcode.android;

public abstract class ScanForCameraPermissionActivity extends CaptureActivity {
}
