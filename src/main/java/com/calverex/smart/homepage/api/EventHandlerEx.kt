/*
 * A home event handler run with any object in place of a Bundle (executeBlockEx).
 */
package com.calverex.smart.homepage.api

interface EventHandlerEx {

    fun handleEx(any: Any?): Boolean
}
