/*
 * Marks a ModuleApp with the route names it opens; the rows of assets/module_config.txt say the
 * same at run time.
 */
package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ThingRouter {
    String[] value();
}
