/*
 * The login SDK's links (ThingLoginCore.newUrlInstance); its members come as their callers do.
 */
package com.calverex.smart.login.skt.api

interface IThingUrlApi
