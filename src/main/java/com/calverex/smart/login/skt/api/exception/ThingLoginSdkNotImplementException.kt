/*
 * The asked-for login way is not in this app (no sign-in plug-in or implementation for it).
 */
package com.calverex.smart.login.skt.api.exception

class ThingLoginSdkNotImplementException : ThingLoginSdkException("NOT_IMPLEMENT", "NOT_IMPLEMENT")
