/*
 * Logs the active network state each time connectivity changes. init looks up ConnectivityManager
 * and registers networkReceiver for CONNECTIVITY_ACTION. Each broadcast then dumps
 * getNetworkInfo() to DMLog. There is a single shared instance, reached through the holder class.
 */
package com.tencent.ai.tvs.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.ai.tvs.base.log.DMLog;

/**
 * 网络诊断组件
 */
public final class NetworkDiagnosis {

    public boolean initialized = false;

    public ConnectivityManager connectivityManager;

    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DMLog.info("NetworkDiagnosis", "mReceiver: Log network info due to network change");
            DMLog.logNetworkInfo("NetworkDiagnosis", getNetworkInfo());
        }
    };

    /**
     * Needs init to have run first, because connectivityManager is null until then. Android
     * returns null here when no network is active.
     */
    public NetworkInfo getNetworkInfo() {
        return connectivityManager.getActiveNetworkInfo();
    }

    public void init(Context context) {

        DMLog.info("NetworkDiagnosis", "init");
        // Repeated calls are ignored. The flag is set only after registration, so an exception
        // during setup lets a later call try again.
        if (initialized) {
            return;
        }
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // The receiver is registered on the context passed in, so its lifetime follows that
        // context.
        context.registerReceiver(networkReceiver, intentFilter);
        initialized = true;
    }


    private NetworkDiagnosis() {
    }

    public static class NetworkDiagnosisHolder {
        public static final NetworkDiagnosis instance = new NetworkDiagnosis();

        public static NetworkDiagnosis getInstance() {
            return instance;
        }
    }

    public static NetworkDiagnosis getInstance() {
        return NetworkDiagnosisHolder.getInstance();
    }
}
