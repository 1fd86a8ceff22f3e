package com.calverex.smart.advertisement.admob.api

/** A native ad's events; the ad services in this build load none. */
interface IAdMobNativeAdListener
