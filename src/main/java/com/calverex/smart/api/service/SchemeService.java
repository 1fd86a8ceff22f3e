/*
 * The module framework's scheme service: the ModuleApp class that takes a route.
 */
package com.calverex.smart.api.service;

public abstract class SchemeService extends MicroService {
    /** The ModuleApp class of the route, or null when no module takes it. */
    public abstract Class<?> getModuleClassByTarget(String target);
}
