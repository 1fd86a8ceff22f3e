/* Marks a String as the name of a property of an add-on environment (AddOnEnv.properties). */
package com.calverex.smart.panel.common.api.addon

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class AddOnEnvPropertyKey
