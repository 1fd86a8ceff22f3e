/*
 * The app's start step of the mini-app SDK: the host's adapter set (the module table's
 * AbsMiniAppConfigInjectService, GZLMiniAppAdapterInjectService) is handed to GZLMiniAppSDK.init,
 * after which the mini-app routes reach their openers and the SDK starts its own steps. Nothing in the
 * tree made that call; written from GZLMiniAppSDK and the adapter set.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppSDK;
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService;

public class GZLMiniAppInitPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        AbsMiniAppConfigInjectService injectService = (AbsMiniAppConfigInjectService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniAppConfigInjectService.class.getName());
        if (injectService != null) {
            GZLMiniAppSDK.init(injectService.injectAdapterConfig());
        }
    }
}
