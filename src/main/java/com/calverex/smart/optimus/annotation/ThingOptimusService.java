/*
 * Marks a manager with the interface it serves through ThingOptimusSdk.getManager (an "optimus"
 * row of assets/module_config.txt).
 */
package com.calverex.smart.optimus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ThingOptimusService {
    Class<?> value();
}
