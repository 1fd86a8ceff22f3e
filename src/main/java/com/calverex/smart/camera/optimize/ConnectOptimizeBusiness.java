/* Asks the cloud whether the P2P pre-connect of the home's cameras is switched on for the user. */
package com.calverex.smart.camera.optimize;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

public class ConnectOptimizeBusiness extends Business {
    static final String API_P2P_PRE_CONNECT_STATUS = "thing.m.ipc.p2p.preconnect.status";

    public void getP2pPreConnectStatus(Business.ResultListener<Boolean> listener) {
        asyncRequest(new ApiParams(API_P2P_PRE_CONNECT_STATUS, "1.0"), Boolean.class, listener);
    }
}
