/*
 * Verification codes. The login core's verification-code service (ThingLoginCore.newAuthCodeInstance); its members come as their callers do.
 */
package com.calverex.smart.login.core.api

interface IThingAuthCode
