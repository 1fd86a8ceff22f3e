/* Stand-in for the vendor speech SDK's web controller agent that JS handles answer through: the device and the page's callbacks. */
package com.tencent.ai.tvs.web.tms;

import com.tencent.ai.tvs.core.common.TVSDevice;

public abstract class WebControllerAgent {
    public abstract TVSDevice getDevice();

    public abstract void sendCallback(int level, String func, String param, String id);
}
