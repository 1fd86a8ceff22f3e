/*
 * Stand-in for the business bundles' service annotation (com.tuya, not served): marks a
 * MicroService implementation with the interface name it is found by (a "service" row of
 * assets/module_config.txt, as for @ThingService).
 */
package com.tuya.smart.tymodule_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface TYService {
    String value();
}
