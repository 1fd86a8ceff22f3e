/*
 * The carrier's one-tap sign-in. The login core's carrier sign-in service (ThingLoginCore.newCmccLoginInstance); its members come as their callers do.
 */
package com.calverex.smart.login.core.api

interface IThingCmccLogin
