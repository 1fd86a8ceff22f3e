/*
 * The login core's verification-code service (ThingLoginCore); its interface has no members yet.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.login.core.api.IThingAuthCode

class ThingAuthCodeImpl : IThingAuthCode
