/* The mini-app container's pre-download service: fetches a mini-app (of a version, for an extra id) ahead of its first opening. */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppPreService extends MicroService {
    public abstract void preDownloadMiniApp(String appId, String miniAppVersion, String extraId);
}
