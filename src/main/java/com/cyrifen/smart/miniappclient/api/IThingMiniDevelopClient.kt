package com.cyrifen.smart.miniappclient.api

/** The mini-app develop client's type; its companion gives extension members a receiver. */
interface IThingMiniDevelopClient
