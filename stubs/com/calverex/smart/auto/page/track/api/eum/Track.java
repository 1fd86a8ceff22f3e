/*
 * Stand-in for the analytics SDK's automatic page tracking (not in this build; see README
 * "Stand-ins"): marks a page as tracked, and whether the pages
 * inside it are tracked unless they say otherwise.
 */
package com.calverex.smart.auto.page.track.api.eum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Track {
    boolean childrenDefaultEnabled() default true;

    boolean enabled() default true;
}
