/*
 * Supplies the Android side of the platform service: it keeps the Context and its
 * ConnectivityManager, reports whether the active network is down, and resolves a host name to one
 * address string.
 */
package com.tencent.tvs.common.iplist.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tvs.common.iplist.helper.IpListLog;

import java.net.InetAddress;
import java.net.UnknownHostException;

public abstract class BasePlatformService implements PlatformService {

    private static final String TAG = "BasePlatformService";

    public final Context context;
    public final ConnectivityManager connectivityManager;

    public BasePlatformService(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public final Context context() {
        return this.context;
    }

    @Override
    public final boolean isNetworkDisconnected() {
        boolean ret;

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network counts as disconnected, and so does one that exists but is not
        // connected.
        ret = networkInfo == null || !networkInfo.isConnected();

        IpListLog.info(TAG, "isNetworkDisconnected: Network disconnected = " + ret);
        return ret;
    }

    @Override
    public final String resolveHost(String host) {
        try {
            // getByName returns the first address found, and a literal IP comes back without a
            // lookup; an unknown host gives null, so callers must handle null.
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException ignore) {
            return null;
        }
    }
}
