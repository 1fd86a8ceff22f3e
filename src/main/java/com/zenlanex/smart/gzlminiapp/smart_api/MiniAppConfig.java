/*
 * Holds the host's adapters for the mini-app SDK and the one set that is registered. A Builder
 * fills a single private instance setter by setter, and build hands out that instance.
 * Companion.init stores it in the static config, which GZLWrapper reads on every call. No field is
 * checked, so an adapter left unset stays null and fails only when a call reaches it.
 */
package com.zenlanex.smart.gzlminiapp.smart_api;

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IConfigCenterAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRequestCacheAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter;

/**
 * The host's adapters that the mini-app SDK works through, registered once by
 * {@code GZLMiniAppSDK.init}; {@link #config} stays null until then.
 */
public final class MiniAppConfig {
    /**
     * A plain static field, neither final nor volatile. Companion.init writes it, but any code can
     * also assign it directly, and GZLWrapper uses whatever it holds at each call.
     */
    public static MiniAppConfig config;

    /**
     * The single instance through which init is called, written MiniAppConfig.Companion.init(...)
     * from Java or Kotlin.
     */
    public static final Companion Companion = new Companion();

    /**
     * Each adapter field stays null unless the Builder set it; nothing fills in a default.
     */
    private IDeviceCoreAdapter deviceCoreAdapter;
    private IDomainServiceAdapter domainServiceAdapter;
    private IEnvAdapter envAdapter;
    private IEventLogReportAdapter eventLogReportAdapter;
    private IMarketingBoothAdapter marketingBoothAdapter;
    private IMMKVAdapter mmkvAdapter;
    private INetworkAdapter networkAdapter;
    private INetworkHighWayAdapter networkHighWayAdapter;
    private IRouterAdapter routerAdapter;
    private IThemeAdapter themeAdapter;
    private IToolsAdapter toolsAdapter;
    private IUserAdapter userAdapter;
    private IConfigCenterAdapter configCenterAdapter;
    private IRequestCacheAdapter requestCacheAdapter;

    /**
     * Private, so an instance comes only from a Builder.
     */
    private MiniAppConfig() {
    }

    /**
     * Plain reads with no null check. Kotlin reads these getters as properties, such as
     * config.deviceCoreAdapter in GZLWrapper.
     */
    public IDeviceCoreAdapter getDeviceCoreAdapter() {
        return deviceCoreAdapter;
    }

    public IDomainServiceAdapter getDomainServiceAdapter() {
        return domainServiceAdapter;
    }

    public IEnvAdapter getEnvAdapter() {
        return envAdapter;
    }

    public IEventLogReportAdapter getEventLogReportAdapter() {
        return eventLogReportAdapter;
    }

    public IMarketingBoothAdapter getMarketingBoothAdapter() {
        return marketingBoothAdapter;
    }

    /**
     * Kotlin reads this getter as the property mmkvAdapter, the name GZLWrapper uses.
     */
    public IMMKVAdapter getMMKVAdapter() {
        return mmkvAdapter;
    }

    public INetworkAdapter getNetworkAdapter() {
        return networkAdapter;
    }

    public INetworkHighWayAdapter getNetworkHighWayAdapter() {
        return networkHighWayAdapter;
    }

    public IRouterAdapter getRouterAdapter() {
        return routerAdapter;
    }

    public IThemeAdapter getThemeAdapter() {
        return themeAdapter;
    }

    public IToolsAdapter getToolsAdapter() {
        return toolsAdapter;
    }

    public IUserAdapter getUserAdapter() {
        return userAdapter;
    }

    public IConfigCenterAdapter getConfigCenterAdapter() {
        return configCenterAdapter;
    }

    public IRequestCacheAdapter getRequestCacheAdapter() {
        return requestCacheAdapter;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Registers the host's adapters; a null config leaves the one registered before. */
        public void init(MiniAppConfig miniAppConfig) {
            // Example: init(a), then init(null), then init(b) leaves config as b. The null call
            // changes nothing, and the second non-null config replaces the first.
            if (miniAppConfig != null) {
                config = miniAppConfig;
            }
        }
    }

    /**
     * The target is created along with the Builder and never replaced, so every setter writes into
     * the object that build returns.
     */
    public static final class Builder {
        private final MiniAppConfig target = new MiniAppConfig();

        public Builder setDeviceCoreAdapter(IDeviceCoreAdapter adapter) {
            target.deviceCoreAdapter = adapter;
            return this;
        }

        public Builder setDomainServiceAdapter(IDomainServiceAdapter adapter) {
            target.domainServiceAdapter = adapter;
            return this;
        }

        public Builder setIEnvAdapter(IEnvAdapter adapter) {
            target.envAdapter = adapter;
            return this;
        }

        public Builder setEventLogReportAdapter(IEventLogReportAdapter adapter) {
            target.eventLogReportAdapter = adapter;
            return this;
        }

        public Builder setMarketingBoothAdapter(IMarketingBoothAdapter adapter) {
            target.marketingBoothAdapter = adapter;
            return this;
        }

        public Builder setMMKVAdapter(IMMKVAdapter adapter) {
            target.mmkvAdapter = adapter;
            return this;
        }

        public Builder setNetworkAdapter(INetworkAdapter adapter) {
            target.networkAdapter = adapter;
            return this;
        }

        public Builder setNetworkHighwayAdapter(INetworkHighWayAdapter adapter) {
            target.networkHighWayAdapter = adapter;
            return this;
        }

        public Builder setRouterAdapter(IRouterAdapter adapter) {
            target.routerAdapter = adapter;
            return this;
        }

        public Builder setThemeAdapter(IThemeAdapter adapter) {
            target.themeAdapter = adapter;
            return this;
        }

        public Builder setToolsAdapter(IToolsAdapter adapter) {
            target.toolsAdapter = adapter;
            return this;
        }

        public Builder setUserAdapter(IUserAdapter adapter) {
            target.userAdapter = adapter;
            return this;
        }

        public Builder setConfigCenterAdapter(IConfigCenterAdapter adapter) {
            target.configCenterAdapter = adapter;
            return this;
        }

        public Builder setRequestCacheAdapter(IRequestCacheAdapter adapter) {
            target.requestCacheAdapter = adapter;
            return this;
        }

        /**
         * Returns that same object, not a copy, so calling build twice gives one instance. A
         * setter called after build changes the config already built, even one registered through
         * init.
         */
        public MiniAppConfig build() {
            return target;
        }
    }
}
