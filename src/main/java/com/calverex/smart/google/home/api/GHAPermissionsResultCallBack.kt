package com.calverex.smart.google.home.api

/** Told the result of asking for the Google Home permissions. */
interface GHAPermissionsResultCallBack
