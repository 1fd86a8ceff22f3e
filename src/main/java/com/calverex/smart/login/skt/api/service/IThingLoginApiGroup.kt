package com.calverex.smart.login.skt.api.service

/** The group of login APIs a login SDK service offers; its members come as their callers do. */
interface IThingLoginApiGroup
