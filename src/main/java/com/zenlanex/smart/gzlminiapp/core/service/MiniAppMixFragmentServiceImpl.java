/*
 * Service implementation that hands out embeddable mini-app fragments by delegating to
 * GZLMixContainerFragment's factory methods. It has two entry points: one opens a mini-app by
 * appId, the other opens a device panel from a device id, group id and entry path. The lifecycle
 * listener is passed through unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.view.GZLMixContainerFragment;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService;
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragment;
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragmentLifecycle;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService")
public class MiniAppMixFragmentServiceImpl extends AbsMiniAppMixFragmentService {

    @Override
    public IMiniAppMixFragment createMixFragment(String appId, Bundle bundle, IMiniAppMixFragmentLifecycle lifecycle) {
        return GZLMixContainerFragment.Companion.newInstance(appId, bundle, lifecycle);
    }

    @Override
    public IMiniAppMixFragment createPanelFragment(String devId, long groupId, String entryPath, Bundle bundle, IMiniAppMixFragmentLifecycle lifecycle) {
        return GZLMixContainerFragment.Companion.newPanelInstance(devId, groupId, entryPath, bundle, lifecycle);
    }
}
