/*
 * The service the module table registers for T's interface, found through MicroContext, or null
 * when the table names none.
 */
package com.calverex.smart.common.ktx

import com.calverex.smart.api.MicroContext

inline fun <reified T : Any> serviceOf(): T? = MicroContext.findServiceByInterface<T>(T::class.java.name)
