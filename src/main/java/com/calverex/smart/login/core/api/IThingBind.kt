/*
 * Binding an account. The login core's binding service (ThingLoginCore.newBindInstance); its members come as their callers do.
 */
package com.calverex.smart.login.core.api

interface IThingBind
