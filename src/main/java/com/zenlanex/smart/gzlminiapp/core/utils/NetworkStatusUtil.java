/*
 * Reports the device's connection class and its mobile signal level. getNetworkType checks for a
 * connected or connecting Ethernet network first. It then maps the active network's type, and for
 * mobile its subtype, to a NetworkType whose string value is wifi, 5g, 4g, 3g, 2g, unknown or
 * none. getMobileNetworkSignal reports 0 at once when it finds no SIM or no telephony service.
 * Otherwise it registers a one-shot listener and reports the first signal reading, converted from
 * GSM ASU to dBm.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresPermission;

public class NetworkStatusUtil {

    /**
     * NETWORK_ETHERNET and NETWORK_UNKNOWN share the value "unknown", so the string alone cannot
     * tell them apart.
     */
    public enum NetworkType {
        NETWORK_ETHERNET("unknown"),
        NETWORK_WIFI("wifi"),
        NETWORK_5G("5g"),
        NETWORK_4G("4g"),
        NETWORK_3G("3g"),
        NETWORK_2G("2g"),
        NETWORK_UNKNOWN("unknown"),
        NETWORK_NO("none");

        private String networkTypeValue;

        NetworkType(String networkTypeValue) {
            this.networkTypeValue = networkTypeValue;
        }

        public String getNetworkTypeValue() {
            return networkTypeValue;
        }
    }

    /**
     * get network signal(/dbm), reported once to the callback
     */
    public static void getMobileNetworkSignal(Context context, ISignalStrengthCallback callback) {

        // A SIM state of absent or unknown counts as no SIM, and the callback then gets 0
        // synchronously, before this method returns.
        if (!hasSimCard(context)) {
            // no sim card
            if (callback != null) {
                callback.onSignalStrength(0);
            }
        } else {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyManager != null) {
                // With a SIM the callback runs later, on the first signal-strength update
                // delivered to this listener.
                // The listener's own "callback" field would hide the parameter inside it.
                final ISignalStrengthCallback signalCallback = callback;
                mTelephonyManager.listen(new PhoneStateListener() {
                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        super.onSignalStrengthsChanged(signalStrength);
                        int asu = signalStrength.getGsmSignalStrength();
                        // GSM ASU to dBm: for example, asu 15 gives -113 + 30 = -83 dBm.
                        // asu 99 is the unknown value and is reported as 0, "no reading".
                        double dbm = asu == 99 ? 0 : -113 + 2 * asu;
                        if (signalCallback != null) {
                            signalCallback.onSignalStrength(dbm);
                        }
                        // Unregistering after the first update makes the report one-shot; without
                        // it, every later signal change would call the callback again.
                        mTelephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                    }
                }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            } else {
                // Without a telephony service, the result is the same immediate 0 as with no SIM.
                if (callback != null) {
                    callback.onSignalStrength(0);
                }
            }
        }
    }

    /**
     * get network type
     */
    @RequiresPermission
    public static NetworkType getNetworkType(Context context) {
        // Ethernet is checked before the active network, so a connected or connecting Ethernet
        // link is reported even while Wi-Fi is the active network.
        if (isEthernet(context)) {
            return NetworkType.NETWORK_ETHERNET;
        }

        NetworkInfo info = getActiveNetworkInfo(context);

        // A null active network, or one that is not available, gives NETWORK_NO.
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetworkType.NETWORK_5G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    // IWLAN (cellular over Wi-Fi) is counted as 4G here.
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return NetworkType.NETWORK_4G;
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return NetworkType.NETWORK_3G;
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return NetworkType.NETWORK_2G;
                    default:
                        // For subtypes not listed above, the subtype name is matched
                        // case-insensitively; for example, an unlisted subtype named "wcdma" gives
                        // NETWORK_3G, and any other name gives NETWORK_UNKNOWN.
                        String subtypeName = info.getSubtypeName();
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA")
                                || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            return NetworkType.NETWORK_3G;
                        }
                        return NetworkType.NETWORK_UNKNOWN;
                }
            }
        } else {
            return NetworkType.NETWORK_NO;
        }

        // Reached when the active network is available but is neither Wi-Fi nor mobile, for
        // example a VPN.
        return NetworkType.NETWORK_UNKNOWN;
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = manager.getSimState();
        boolean result = true;
        // Only SIM_STATE_ABSENT and SIM_STATE_UNKNOWN mean no SIM; every other state, such as PIN
        // required or locked, counts as a SIM being present.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        return result;
    }


    /**
     * 返回是否是以太网连接
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    @RequiresPermission
    private static boolean isEthernet(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context
                        .getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // This asks for the Ethernet network by type rather than for the active network, so
        // Ethernet is found even when it is not the default route.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (info == null) return false;
        NetworkInfo.State state = info.getState();
        if (null == state) return false;
        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }

    @RequiresPermission
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context
                        .getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result here is treated by getNetworkType as NETWORK_NO.
        if (cm == null) return null;
        return cm.getActiveNetworkInfo();
    }

    /**
     * The dbm value is 0 when there is no SIM, no telephony service or an unknown ASU reading;
     * otherwise it lies between -113 and -51.
     */
    public interface ISignalStrengthCallback {
        void onSignalStrength(double dbm);
    }

}
