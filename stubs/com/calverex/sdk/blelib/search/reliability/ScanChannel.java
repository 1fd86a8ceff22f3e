/* Stand-in for the BLE library's scan channels: the scan whose results come on the main thread. */
package com.calverex.sdk.blelib.search.reliability;

public enum ScanChannel {
    CALLBACK_MAIN
}
