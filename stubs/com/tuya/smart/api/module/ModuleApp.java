/*
 * Stand-in for the business bundles' router module (com.tuya, not served): a module framework
 * ModuleApp, so that a "route" row of the module table can name it.
 */
package com.tuya.smart.api.module;

public abstract class ModuleApp extends com.calverex.smart.api.module.ModuleApp {
}
