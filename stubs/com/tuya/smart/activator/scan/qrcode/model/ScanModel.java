/*
 * Stand-in for the activator bundle's QR scan model (com.tuya, not served): a scanned code that no
 * app rule took. Such a code names no device here, so it opens nothing.
 */
package com.tuya.smart.activator.scan.qrcode.model;

import android.app.Activity;
import android.os.Handler;

public class ScanModel {
    public ScanModel(Activity activity, Handler handler) {
    }

    public void parseScanResult(String content) {
    }

    public void onDestroy() {
    }
}
