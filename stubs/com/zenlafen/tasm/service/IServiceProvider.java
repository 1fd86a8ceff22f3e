/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): a service that the engine's service center holds, found
 * by the service type it names.
 */
package com.zenlafen.tasm.service;

public interface IServiceProvider {
    default Class<? extends IServiceProvider> getServiceClass() {
        return getClass();
    }
}
