/*
 * The camera debug tool's service a host may register: whether the app may open an NVR's P2P
 * session (a page that finds none registered connects).
 */
package com.calverex.smart.ipc.debugtool.api;

import com.calverex.smart.api.service.MicroService;

public abstract class IPCDebugToolService extends MicroService {
    public abstract boolean isSupportNvrConnect();
}
