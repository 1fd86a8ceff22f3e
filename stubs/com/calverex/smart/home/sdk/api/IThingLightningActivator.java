/*
 * Stand-in for the device SDK's lightning pairing run.
 */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.builder.ThingLightningDevActivatorBuilder;

public interface IThingLightningActivator {
    void startActive(ThingLightningDevActivatorBuilder builder);

    void stopActive();

    /** Searches the network for the lightning devices of these ids (timeouts in s). */
    void startSearch(java.util.List<String> devIds, long timeout, long searchTimeout, SearchListener listener);

    void stopSearch();

    interface SearchListener {
        void onSearched(com.calverex.smart.home.sdk.bean.LightningSearchBean bean);
    }
}
