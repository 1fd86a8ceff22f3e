/*
 * The login core's carrier sign-in service (ThingLoginCore); its interface has no members yet.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.login.core.api.IThingCmccLogin

class ThingCmccLoginImpl : IThingCmccLogin
