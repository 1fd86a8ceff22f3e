/*
 * Input for IThingLoginApi.switchServerAreaLogin (signing in at another data centre); its fields
 * come as their callers do.
 */
package com.calverex.smart.login.skt.api.entity

class SwitchServerAreaRequestEntity
