package com.calverex.smart.google.home.api.bean

/** A device of the user's Google Home, as the Google Home client plug-in lists it. */
class GHAHomeDevice
