/*
 * Abstract micro-service contract for locating, activating, deactivating and querying registered
 * local debug packages, each identified by app id, optional channel id and version type.
 */
package com.zenlanex.smart.gzlminiapp.core.api.debug

import com.calverex.smart.api.service.MicroService

/**
 * Local debug package overrides for mini apps, keyed by app id, channel id and version type.
 */
abstract class AbsLocalDebugPackageService : MicroService() {

    abstract fun packageDir(appId: String, channelId: String?, versionType: Int): String

    /**
     * Activation reports a Boolean result, while deactivation returns nothing.
     */
    abstract fun activate(appId: String, channelId: String?, versionType: Int): Boolean
    abstract fun deactivate(appId: String, channelId: String?, versionType: Int)
    abstract fun isRegistered(appId: String, channelId: String?, versionType: Int): Boolean
    /**
     * Lists every registered identity for one app id, across all channels and version types.
     */
    abstract fun registeredIdentities(appId: String): List<LocalDebugPackageIdentity>
}
