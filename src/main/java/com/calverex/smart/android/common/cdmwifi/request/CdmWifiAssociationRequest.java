/*
 * What a companion-device Wi-Fi association looks for: networks whose SSID starts with one of the
 * prefixes (any SSID without one); neither a BSSID nor a single device is asked for.
 * Written from CdmWifiAssociator and CdmWifiManager.
 */
package com.calverex.smart.android.common.cdmwifi.request;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class CdmWifiAssociationRequest {
    private final Pattern ssidPattern;
    private final String bssid;
    private final boolean singleDevice;

    private CdmWifiAssociationRequest(Pattern ssidPattern, String bssid, boolean singleDevice) {
        this.ssidPattern = ssidPattern;
        this.bssid = bssid;
        this.singleDevice = singleDevice;
    }

    public static CdmWifiAssociationRequest withPrefix(String prefix) {
        return withPrefixes(prefix);
    }

    public static CdmWifiAssociationRequest withPrefixes(String... prefixes) {
        List<String> alternatives = new ArrayList<>();
        for (String prefix : prefixes) {
            if (prefix != null && !prefix.isEmpty()) alternatives.add(Pattern.quote(prefix));
        }
        Pattern pattern = alternatives.isEmpty() ? null : Pattern.compile("^(" + String.join("|", alternatives) + ").*");
        return new CdmWifiAssociationRequest(pattern, null, false);
    }

    public Pattern getSsidPattern() {
        return ssidPattern;
    }

    public String getBssid() {
        return bssid;
    }

    public boolean isSingleDevice() {
        return singleDevice;
    }

    @Override
    public String toString() {
        return "CdmWifiAssociationRequest{ssidPattern=" + ssidPattern + ", bssid=" + bssid + ", singleDevice=" + singleDevice + "}";
    }
}
