/*
 * Stand-in for the vendor speech SDK's network watcher (its WUP component): the current network
 * state, read from Android's connectivity service on each call.
 */
package qrom.component.wup.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calverex.smart.api.MicroContext;

public final class ConnectInfoManager {
    private static final ConnectInfoManager INSTANCE = new ConnectInfoManager();

    private ConnectInfoManager() {
    }

    public static ConnectInfoManager get() {
        return INSTANCE;
    }

    public ConnectInfo getConnectInfo() {
        Context app = MicroContext.getApplication();
        ConnectivityManager manager = app == null ? null : (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return new ConnectInfo(info != null && info.isConnected());
    }
}
