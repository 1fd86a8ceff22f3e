/*
 * Signing in. The login core's sign-in service (ThingLoginCore.newLoginInstance); its members come as their callers do.
 */
package com.calverex.smart.login.core.api

interface IThingLogin
