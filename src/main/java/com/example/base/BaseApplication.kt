/*
 * Application subclass that only defers to the platform's onCreate.
 */
package com.example.base

import android.app.Application

open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }

    companion object
}
