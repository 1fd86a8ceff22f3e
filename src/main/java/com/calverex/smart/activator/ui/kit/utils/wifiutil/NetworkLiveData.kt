/*
 * Reports coarse connectivity events as integers through one shared instance. The system network
 * callback is registered only in onActive and unregistered in onInactive, so events arrive only
 * between those calls. NetworkCallbackImpl posts 1 when a network becomes available, 2 on every
 * capabilities change and 0 when a network is lost. It always posts to the holder's singleton,
 * never to the instance that registered it.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.sdk.ThingSdk

class NetworkLiveData : LiveData<Int>() {
    private var networkCallback: ConnectivityManager.NetworkCallback
    private var request: NetworkRequest
    private var manager: ConnectivityManager

    override fun onActive() {
        super.onActive()
        LogUtil.d(TAG, "onActive")
        manager.registerNetworkCallback(request, networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        LogUtil.d(TAG, "onInactive")
        manager.unregisterNetworkCallback(networkCallback)
    }

    object NetworkLiveDataHolder {
        /**
         * A Kotlin object is set up on first access, so the singleton and the ConnectivityManager
         * lookup in init are created once, when getInstance is first called.
         */
        val INSTANCE = NetworkLiveData()
    }

    class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            LogUtil.d(TAG, "NetworkCallbackImpl::onAvailable")
            getInstance().postValue(1)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Posted before the transport checks, so 2 is sent for every transport, not only Wi-Fi
            // or cellular; the checks below only choose the log line.
            getInstance().postValue(2)
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LogUtil.d(TAG, "NetworkCallbackImpl::WIFI connect")
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LogUtil.d(TAG, "NetworkCallbackImpl::4g connect")
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            LogUtil.d(TAG, "NetworkCallbackImpl::onLost")
            getInstance().postValue(0)
        }
    }

    companion object {
        private const val TAG = "NetworkLiveData"

        fun getInstance(): NetworkLiveData {
            return NetworkLiveDataHolder.INSTANCE
        }
    }

    init {
        networkCallback = NetworkCallbackImpl()
        // The request is built once with no extra criteria and reused for every register and
        // unregister pair.
        request = NetworkRequest.Builder().build()
        manager = ThingSdk.getApplication()
            .getSystemService("connectivity") as ConnectivityManager
    }
}
