/*
 * Names a route a class opens; documentation for the module table.
 */
package com.calverex.smart.modular.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ThingRequireRoute {
    String[] value();
}
