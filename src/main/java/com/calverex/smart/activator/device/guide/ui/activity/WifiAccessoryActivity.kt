/*
 * The Wi-Fi accessory guide page (opened by its intent): while it shows, WifiAccessoryPresenter
 * waits for a device of the current home that joined over Wi-Fi, which ends the device guide with
 * it; after 30 seconds without one the help entry shows. The title leaves the page.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityWifiAccessoryBinding
import com.tuya.smart.activator.device.guide.ui.contract.WifiAccessoryContract
import com.tuya.smart.activator.device.guide.ui.presenter.WifiAccessoryPresenter

class WifiAccessoryActivity : AppCompatActivity(), WifiAccessoryContract.View {
    private lateinit var binding: ActivatorActivityWifiAccessoryBinding
    private lateinit var presenter: WifiAccessoryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityWifiAccessoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.llWifiAccessoryTitle.setOnClickListener { onBackClick(this, it) }
        binding.tvHelp.visibility = View.GONE
        presenter = WifiAccessoryPresenter(this, this)
    }

    override fun onResume() {
        super.onResume()
        presenter.startConfig()
    }

    override fun onPause() {
        super.onPause()
        presenter.stopConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun showHelpVisibility(visibility: Int) {
        binding.tvHelp.visibility = visibility
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: WifiAccessoryActivity, view: View) {
            activity.finish()
        }
    }
}
