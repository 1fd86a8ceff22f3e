/*
 * Names the services a class uses when they are there; documentation for the module table.
 */
package com.calverex.smart.modular.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ThingOptionalApi {
    Class<?>[] types();
}
