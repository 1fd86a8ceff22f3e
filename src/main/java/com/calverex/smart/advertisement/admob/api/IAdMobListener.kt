/*
 * Hears the events of an ad view made by AbsAdMobService.getAdViewWrapper.
 */
package com.calverex.smart.advertisement.admob.api

interface IAdMobListener
