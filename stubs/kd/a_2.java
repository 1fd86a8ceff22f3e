/*
 * The shrinker's short name of React Native's @ReactProp: a view manager's setter of the prop
 * JavaScript sets by that name.
 */
package kd;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface a_2 {
    String name();

    double defaultDouble() default 0;

    boolean defaultBoolean() default false;
}
