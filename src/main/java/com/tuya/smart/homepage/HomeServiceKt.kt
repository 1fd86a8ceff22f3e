/*
 * The older home page's service lookup: the service registered under the type's name, or null.
 */
package com.tuya.smart.homepage

import com.tuya.smart.api.MicroContext
import kotlin.reflect.KClass

fun <T : Any> getService(clz: KClass<T>): T? = MicroContext.findServiceByInterface<T>(clz.java.name)
