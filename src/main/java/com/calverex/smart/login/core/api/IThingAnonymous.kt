/*
 * The anonymous (temporary) account: whether the signed-in user is one (ThingLoginCore.newAnonymousInstance).
 */
package com.calverex.smart.login.core.api

interface IThingAnonymous {
    val isAnonymousLogin: Boolean
}
