/*
 * The network timeouts a mini app's config sets (networkTimeout); the container reads none of them
 * yet.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;


import androidx.annotation.Keep;

@Keep
public class MiniAppNetworkTimeoutConfig {
}
