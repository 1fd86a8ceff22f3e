/*
 * The login core's account binding service (ThingLoginCore); its interface has no members yet.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.login.core.api.IThingBind

class ThingBindImpl : IThingBind
