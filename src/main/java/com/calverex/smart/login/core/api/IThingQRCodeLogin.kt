/*
 * Signing in by a scanned QR code. The login core's QR code sign-in service (ThingLoginCore.newQRCodeLoginInstance); its members come as their callers do.
 */
package com.calverex.smart.login.core.api

interface IThingQRCodeLogin
