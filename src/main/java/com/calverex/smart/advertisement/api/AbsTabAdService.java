/*
 * Defines the micro-service for tab-bound ads: the host reports entering a tab with its position
 * code and fragment, and leaving it by code alone, while registered TabAdListener objects receive
 * visible and invisible callbacks per position code.
 */
package com.calverex.smart.advertisement.api;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsTabAdService extends MicroService {

    public abstract void onTabEnter(String tabAdPosCode, Fragment fragment);
    public abstract void onTabLeave(String tabAdPosCode);

    public abstract void registerTabVisibilityListener(TabAdListener listener);

    public abstract void unregisterTabVisibilityListener(TabAdListener listener);

    public interface TabAdListener {

        public void onTabVisibility(String adPosCode);

        public void onTabInVisibility(String adPosCode);

    }


}
