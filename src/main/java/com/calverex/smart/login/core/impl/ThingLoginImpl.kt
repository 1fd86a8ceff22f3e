/*
 * The login core's sign-in service (ThingLoginCore); its interface has no members yet.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.login.core.api.IThingLogin

class ThingLoginImpl : IThingLogin
