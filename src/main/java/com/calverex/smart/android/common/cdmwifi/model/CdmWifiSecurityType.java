/* The security of a device's Wi-Fi network: open or WPA2/WPA3 with a passphrase. */
package com.calverex.smart.android.common.cdmwifi.model;

public enum CdmWifiSecurityType {
    OPEN, WPA2, WPA3
}
