/*
 * Starts the Wi-Fi reset activator flow and chooses its first screen. actionStart packs a mode int
 * and an ActivatorWifiResetBean into the intent. onCreate inflates the layout, initBundle copies
 * those extras into the activity-scoped ActivatorResetViewModel, and redirect then inflates the
 * navigation graph and picks its start fragment. The layout must be set before redirect, because
 * findNavController looks up the nav host view inside the content view.
 */
package com.tuya.smart.activator.wifi.reset.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.findNavController
import com.tuya.smart.activator.wifi.reset.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityResetBinding
import com.tuya.smart.activator.wifi.reset.plug.api.bean.ActivatorWifiResetBean
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.theme.ThingTheme as TyTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class ActivatorResetActivity : BaseActivity() {

    /**
     * Scoped to this activity; initBundle fills in bean, ssid, pass and linkmode before the
     * navigation graph is set.
     */
    private val viewModel: ActivatorResetViewModel by viewModels()

    private lateinit var binding: ActivatorActivityResetBinding

    companion object {
        const val LINK_MODE = "config_mode"
        const val CATEGORY_LEVEL_THIRD_BEAN = "activator_category_level_third_bean"

        /**
         * JvmOverloads gives Java callers overloads for mode, direction and finish. A null mode
         * reads back as -1 through the getIntExtra default.
         */
        @JvmOverloads
        fun actionStart(
            context: Context, mode: Int? = -1,
            bean: ActivatorWifiResetBean,direction:Int=0,finish:Boolean= false
        ) {
            with(
                Intent(context, ActivatorResetActivity::class.java).
                putExtra(LINK_MODE, mode)
                    .putExtra(CATEGORY_LEVEL_THIRD_BEAN, bean)
            ) {
                // A context that is not an Activity is passed on as null; direction and finish are
                // forwarded unchanged.
                BaseActivityUtils.startActivity(
                    context as? Activity,
                    this,
                    direction,
                    finish
                )
            }
        }
    }

    private fun initBundle() {
        // as? turns a missing or mistyped extra into a null bean, and then ssid and pass keep the
        // view model's own values.
        viewModel.bean = intent.getSerializableExtra(
            CATEGORY_LEVEL_THIRD_BEAN
        ) as? ActivatorWifiResetBean
        // let overwrites ssid and pass only with non-null bean values, never with null.
        viewModel.bean?.ssid?.let {
            viewModel.ssid = it
        }
        viewModel.bean?.pass?.let {
            viewModel.pass = it
        }
        viewModel.linkmode = intent.getIntExtra(
            LINK_MODE,
            -1
        )
    }

    private fun redirect() {
        val navController = findNavController(R.id.nav_host_fragment)
        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.xml.navigation_activator_reset)
        // Device reset stays the start screen unless the data provider reports Wi-Fi only.
        navGraph.startDestination = R.id.fragment_device_reset;

        if (viewModel.dataProvider.onlySupportWifi()) {
            // Without a "config_psk_support" extra this reads false, so Wi-Fi-only devices go to
            // Wi-Fi input.
            if (intent.getBooleanExtra(
                    "config_psk_support",
                    false
                )
            ) {
                navGraph.startDestination = R.id.fragment_hotspot_connect
            } else {
                navGraph.startDestination = R.id.fragment_wifi_input
            }

        }
        // The intent extras become the start destination's arguments.
        navController.setGraph(navGraph, intent.extras)
    }

    override fun getPageName(): String {
        return ActivatorResetActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar takes theme color b1, and its icon style follows whether b1 counts as
        // light.
        TyTheme.let {
            CommonUtil.initSystemBarColor(this, it.B1, false, it.isLightColor(it.B1))
        }
        binding = ActivatorActivityResetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBundle()
        redirect()
    }

}
