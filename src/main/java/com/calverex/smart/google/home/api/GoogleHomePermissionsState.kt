package com.calverex.smart.google.home.api

/** Whether the app may reach the user's Google Home devices. */
enum class GoogleHomePermissionsState
