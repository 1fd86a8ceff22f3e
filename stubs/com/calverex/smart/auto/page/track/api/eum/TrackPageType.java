/*
 * Stand-in for the analytics SDK's automatic page tracking (not in this build; see README
 * "Stand-ins"): the kind of page an activity or fragment is,
 * which the tracker reports with its page views.
 */
package com.calverex.smart.auto.page.track.api.eum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TrackPageType {
    String pageType();
}
