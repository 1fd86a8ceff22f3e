/*
 * A login API that holds requests and lets them go when its page closes; its members come as
 * their callers do.
 */
package com.calverex.smart.login.skt.api.base

interface IThingClearable
