/*
 * Event payload of a device panel closing the mini-app pages it opened; it carries nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.event

class MiniAppPanelCloseModel
