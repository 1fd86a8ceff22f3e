package com.calverex.smart.uibizcomponents.basecontainer.annotation

/**
 * Marks a view field of a [com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer]
 * as the sub-component of the given key; the container fills it when it is made.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SubComponent(val key: String)
