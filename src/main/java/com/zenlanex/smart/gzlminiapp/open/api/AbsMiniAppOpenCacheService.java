/*
 * The mini-app container's record of the mini apps the user opened, for host modules: the list
 * (latest first, as the container keeps it) and clearing it. Written from
 * MiniAppOpenCacheServiceImpl, its implementation.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;
import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo;

import java.util.List;

public abstract class AbsMiniAppOpenCacheService extends MicroService {

    public abstract List<MiniAppOpenInfo> getMiniAppOpenedData();

    public abstract void clearMiniAppOpenedCache();
}
