/*
 * The answer of a platform configuration update: whether a kept configuration was there before.
 */
package com.zenlanex.smart.gzlminiapp.open.api.platformconfig;

public interface OnPlatformConfigGetListener {
    void onSuccess(boolean hasCache);

    void onError(boolean hasCache);
}
