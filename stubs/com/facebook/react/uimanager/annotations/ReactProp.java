/*
 * Stand-in for React Native's @ReactProp: a view manager's setter of the prop JavaScript sets by
 * that name.
 */
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {
    String name();

    double defaultDouble() default 0;

    boolean defaultBoolean() default false;
}
