/*
 * Registering. The login core's registration service (ThingLoginCore.newRegisterInstance); its members come as their callers do.
 */
package com.calverex.smart.login.core.api

interface IThingRegister
