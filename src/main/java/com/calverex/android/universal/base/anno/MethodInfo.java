/*
 * Names, on a method of a TUNI proxy interface that returns ThingLiveData, the class whose events
 * that method's channel carries (TUNIApiManager.newProxyInstance).
 */
package com.calverex.android.universal.base.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodInfo {
    String className();
}
