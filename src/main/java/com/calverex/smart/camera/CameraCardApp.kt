/*
 * Adds two privacy-shielding cards to the home screen once the custom home card area reports that
 * it is initialized. On that event the app looks up the advanced home card service and registers a
 * lifecycle observer with it. When its owner is created, the observer builds a large and a medium
 * card and adds both. When the owner is destroyed, it destroys both cards and removes them.
 */
package com.calverex.smart.camera

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService

class CameraCardApp : ModuleApp() {

    private var absHomeAdvCardService: AbsHomeAdvCardService? = null

    /**
     * Routing does nothing, because this module only reacts to events.
     */
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {

    }

    override fun invokeEvent(eventName: String?, data: Bundle?) {
        super.invokeEvent(eventName, data)
        if (TextUtils.equals("home_card_custom_initialized", eventName)) {
            absHomeAdvCardService = MicroServiceManager.getInstance()
                .findServiceByInterface<AbsHomeAdvCardService>(
                    AbsHomeAdvCardService::class.java.name
                )
            absHomeAdvCardService?.registerLifecycleListener(lifecycleObserver)
        }
    }

    /**
     * This initializer runs at construction, before any event can arrive, so registration never
     * receives a null observer.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        var spaceLargeCard: PrivacyShieldingCard? = null
        var spaceMediumCard: PrivacyShieldingMediumCard? = null

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            // The owner must be a Fragment, or the cast throws, and requireActivity throws if the
            // fragment is not attached.
            val fragment = owner as Fragment
            spaceLargeCard =
                PrivacyShieldingCard(fragment.requireActivity(), fragment)
            spaceMediumCard =
                PrivacyShieldingMediumCard(fragment.requireActivity(), fragment)
            absHomeAdvCardService?.addUiCard(spaceLargeCard!!)
            absHomeAdvCardService?.addUiCard(spaceMediumCard!!)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            spaceLargeCard?.also {
                it.onDestroy()
                absHomeAdvCardService?.removeUiCard(it)
            }
            // Clearing the reference lets a later onCreate build fresh cards.
            spaceLargeCard = null

            spaceMediumCard?.also {
                it.onDestroy()
                absHomeAdvCardService?.removeUiCard(it)
            }
            spaceMediumCard = null
        }

    }


}
