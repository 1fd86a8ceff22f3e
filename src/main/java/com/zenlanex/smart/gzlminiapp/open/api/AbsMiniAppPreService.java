/*
 * The mini-app container's pre-download service, for host modules and its start steps: fetches a
 * mini app's resources ahead of its first open, by id, panel, entry code, URL or unique key.
 * Written from MiniAppPreServiceImpl, its implementation, and its callers.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.util.Pair;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsMiniAppPreService extends MicroService {

    public abstract void preDownloadMiniApp(String appId, String miniAppVersion, String extraId);

    public abstract void preDownloadMiniAppPanels(List<Pair<String, Object>> panelInfoList);

    public abstract void preDownloadMiniApps(List<String> appIdList);

    public abstract void preDownloadMiniAppsByEntryCode(List<String> entryCodeList);

    public abstract void preDownloadMiniAppsByUrl(List<String> urlList);

    public abstract void preDownloadMiniApp(String key);
}
