package com.calverex.smart.advertisement.api.view

/** The ad shown over the splash screen. */
interface IAdSplashView
