/*
 * Module entry point that hooks the space large card into the home card service. When the
 * "home_card_custom_initialized" event arrives, it looks up AbsHomeAdvCardService and registers a
 * lifecycle observer with it. That observer adds a new SpaceLargeCard when a fragment is created,
 * and destroys and removes the card when the fragment is destroyed. Routing does nothing.
 */
package com.calverex.smart.space.container.module

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SpaceApp : ModuleApp() {

    companion object {
        const val TAG = "SpaceApp"
    }

    private var absHomeAdvCardService: AbsHomeAdvCardService? = null

    /**
     * Keeps the card made in onCreate so that onDestroy tears down and removes that same instance.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {

        var spaceLargeCard: SpaceLargeCard? = null

        override fun onCreate(owner: LifecycleOwner) {
            super<DefaultLifecycleObserver>.onCreate(owner)
            // Assumes the owner is a Fragment; any other owner type throws ClassCastException
            // here.
            owner as Fragment
            SpaceLogUtil.i(TAG+">>>onFragmentOnCreate "+Integer.toHexString(owner.hashCode()))
            spaceLargeCard = SpaceLargeCard(owner.requireActivity(), owner)
            absHomeAdvCardService?.addUiCard(spaceLargeCard!!)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super<DefaultLifecycleObserver>.onDestroy(owner)
            SpaceLogUtil.i(TAG+">>>onFragmentOnDestroy "+Integer.toHexString(owner.hashCode()))
            // The card's own cleanup runs before it is removed from the service, and the reference
            // is cleared afterwards.
            spaceLargeCard?.let {
                it.onDestroy()
                absHomeAdvCardService?.removeUiCard(it)
            }
            spaceLargeCard = null
        }
    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        SpaceLogUtil.i(TAG+">>>invokeEvent home_card_custom_initialized")
        // The log line above fires for every event, but only this event name triggers the service
        // lookup and registration.
        if(TextUtils.equals("home_card_custom_initialized", eventName)){
           absHomeAdvCardService =
                serviceOf(AbsHomeAdvCardService::class) as? AbsHomeAdvCardService
            absHomeAdvCardService?.registerLifecycleListener(lifecycleObserver)
        }
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
    }
}
