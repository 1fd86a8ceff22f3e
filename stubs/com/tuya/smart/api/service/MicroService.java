/*
 * Stand-in for the business bundles' service base (com.tuya, not served): a module framework
 * MicroService, so that a "service" row of the module table can name it.
 */
package com.tuya.smart.api.service;

public abstract class MicroService extends com.calverex.smart.api.service.MicroService {
}
