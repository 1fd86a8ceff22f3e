/*
 * A password to check (IThingPasswordApi.verifyPassword); its fields come as their callers do.
 */
package com.calverex.smart.login.skt.api.entity

class PasswordInputEntity
