/*
 * The login core's links (ThingLoginCore); its interface has no members yet.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.login.skt.api.IThingUrlApi

class ThingUrlImpl : IThingUrlApi
