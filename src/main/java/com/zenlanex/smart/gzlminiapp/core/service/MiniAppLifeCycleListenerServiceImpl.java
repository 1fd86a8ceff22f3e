package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService;

/**
 * The mini-app life-cycle listener service, under its module-table row: host modules register
 * their listeners with it and MiniAppLifeCycleListenerManager notifies them; the base holds it all.
 */
public class MiniAppLifeCycleListenerServiceImpl extends AbsMiniAppLifeCycleListenerService {
}
