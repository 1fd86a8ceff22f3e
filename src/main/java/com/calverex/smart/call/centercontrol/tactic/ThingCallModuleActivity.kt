/*
 * Hosts a CenterControlCallFragment for the ThingCall passed under the thing_call extra, the same
 * key that ThingCallModuleApp.launchActivity writes.
 */
package com.calverex.smart.call.centercontrol.tactic

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.calverex.smart.call.centercontrol.tactic.ui.CenterControlCallFragment
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.stencil.base.activity.BaseActivity

class ThingCallModuleActivity : BaseActivity() {

    private var layoutContainer: FrameLayout? = null

    private var thingCall: ThingCall? = null

    private fun initUI() {
        // Without a call, no fragment is added and the activity shows only the empty container.
        val thingCallTmp = thingCall ?: return
        supportFragmentManager.beginTransaction().apply {
            add(
                R.id.layout_container,
                CenterControlCallFragment.create(thingCallTmp),
                null
            )
            commit()
        }
    }

    override fun getPageName(): String {
        return localClassName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the fragment is added into R.id.layout_container.
        setContentView(R.layout.calverex_activity_call_module)
        layoutContainer = findViewById(R.id.layout_container)
        // Must run before initUI, which reads thingCall.
        parseParams(intent)
        initUI()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only replaces the stored call; the fragment already shown is not rebuilt here.
        parseParams(intent)
    }

    private fun parseParams(intent: Intent?) {
        thingCall = intent?.getParcelableExtra("thing_call")
    }
}
