/*
 * The login core's QR code sign-in service (ThingLoginCore); its interface has no members yet.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.login.core.api.IThingQRCodeLogin

class ThingQRCodeLoginImpl : IThingQRCodeLogin
