/*
 * Marks a RouterInterceptor with the route names it sees (an "interceptor" row of
 * assets/module_config.txt).
 */
package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ThingRouteInterceptor {
    String[] value();
}
