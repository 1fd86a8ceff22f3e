/* Stand-in for the SDK's annotation naming the interface a component service serves. */
package com.calverex.smart.components.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ThingComponentsService {
    Class<?> value();
}
