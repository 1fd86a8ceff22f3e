/*
 * Says whether a page's address may reach the JS bridge.
 */
package com.calverex.smart.webcontainer_api;

public interface JsBridgeWhitelistChecker {
    boolean isAllowed(String url);
}
