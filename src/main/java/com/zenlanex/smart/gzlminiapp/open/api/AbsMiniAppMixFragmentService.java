/*
 * The mini-app container's service for hosts that embed a mini app in their own screen (a panel
 * tab): it makes the container's fragment for a mini app by appId, or for a device's or group's
 * panel mini app by its entry path. Written from MiniAppMixFragmentServiceImpl, its implementation.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppMixFragmentService extends MicroService {

    public abstract IMiniAppMixFragment createMixFragment(String appId, Bundle bundle,
                                                          IMiniAppMixFragmentLifecycle lifecycle);

    public abstract IMiniAppMixFragment createPanelFragment(String devId, long groupId, String entryPath,
                                                            Bundle bundle, IMiniAppMixFragmentLifecycle lifecycle);
}
