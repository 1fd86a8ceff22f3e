/*
 * Hears the ad config that AbsAdMobService.fetchAdConfig fetched for a position.
 */
package com.calverex.smart.advertisement.admob.api

interface IAdMobConfigCallback
