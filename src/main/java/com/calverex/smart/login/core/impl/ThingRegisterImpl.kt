/*
 * The login core's registration service (ThingLoginCore); its interface has no members yet.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.login.core.api.IThingRegister

class ThingRegisterImpl : IThingRegister
