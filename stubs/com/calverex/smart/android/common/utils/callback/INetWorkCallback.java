/*
 * Stand-in for the device SDK's network callback: the network asked for is there, or not.
 */
package com.calverex.smart.android.common.utils.callback;

import android.net.Network;

public interface INetWorkCallback {
    void onAvailable(Network network);

    void onUnavailable();
}
