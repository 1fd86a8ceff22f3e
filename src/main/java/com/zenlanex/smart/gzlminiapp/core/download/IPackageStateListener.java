package com.zenlanex.smart.gzlminiapp.core.download;

/**
 * Hears a sub-package download's state change (GZLMiniAppPackageStateManager's states).
 */
public interface IPackageStateListener {
    void packageStateChange(int state);
}
