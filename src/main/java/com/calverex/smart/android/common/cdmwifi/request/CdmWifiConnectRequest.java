/*
 * A device's Wi-Fi network to connect to: its SSID, the passphrase for a WPA2 network (none for an
 * open one) and optionally its BSSID. Written from CdmWifiManager.
 */
package com.calverex.smart.android.common.cdmwifi.request;

import com.calverex.smart.android.common.cdmwifi.model.CdmWifiSecurityType;

/**
 * A connection target made by three factories. openNetwork sets no password or BSSID, and both wpa
 * forms mark the request WPA2. None checks its arguments, so a null or empty SSID or password is
 * kept as given.
 */
public final class CdmWifiConnectRequest {
    private final String ssid;
    private final String password;
    private final String bssid;
    private final CdmWifiSecurityType securityType;

    private CdmWifiConnectRequest(String ssid, String password, String bssid, CdmWifiSecurityType securityType) {
        this.ssid = ssid;
        this.password = password;
        this.bssid = bssid;
        this.securityType = securityType;
    }

    public static CdmWifiConnectRequest openNetwork(String ssid) {
        return new CdmWifiConnectRequest(ssid, null, null, CdmWifiSecurityType.OPEN);
    }

    /**
     * This passes a null BSSID to the three-argument form.
     */
    public static CdmWifiConnectRequest wpa(String ssid, String password) {
        return wpa(ssid, password, null);
    }

    /**
     * No factory yields WPA3, so a passphrase network is always typed WPA2 here.
     */
    public static CdmWifiConnectRequest wpa(String ssid, String password, String bssid) {
        return new CdmWifiConnectRequest(ssid, password, bssid, CdmWifiSecurityType.WPA2);
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    /**
     * This is null unless the three-argument wpa was given one.
     */
    public String getBssid() {
        return bssid;
    }

    public CdmWifiSecurityType getSecurityType() {
        return securityType;
    }
}
