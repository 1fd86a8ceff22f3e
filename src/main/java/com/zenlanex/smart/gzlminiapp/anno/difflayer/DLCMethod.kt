/*
 * Marks a same-layer view module's function as a call the page may make on the view by its name
 * (BaseDiffLayerViewModule dispatches to it).
 */
package com.zenlanex.smart.gzlminiapp.anno.difflayer

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DLCMethod
