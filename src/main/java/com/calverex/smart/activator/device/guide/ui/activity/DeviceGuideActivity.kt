/*
 * The device guide screen that the "activator-device-guide" route opens (RouterOperator.goToDeviceGuide,
 * the Wi-Fi input's quit with a guide): the guide page of the pairing mode ("mode", ConfigModeEnum's
 * type) under a toolbar, handed the network ("ssid", "password"), the pairing token ("token") and
 * the gateway ("gwId"). A camera's QR-code modes show the QR-code page, the AP mode the device
 * hotspot page (HotspotConnectFragment, whose ViewModel holds the network and token), the NB, GPRS and
 * Bluetooth + QR code modes the phone-scan page (the scanner, scan_qrcode, in that mode); a mode whose guide page is
 * in no file opens nothing, and the screen closes. A product tapped in the category list
 * ("category_bean", its first link mode as "config_mode") goes through the pairing hub's choice of
 * its guide (ModuleBridge: the Wi-Fi reset guide with its Wi-Fi input for the Wi-Fi modes).
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityDeviceBaseViewBinding
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityHotspotConnectBinding
import com.calverex.smart.activator.device.guide.ui.fragment.CameraQRCodeFragment
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean as TyCategoryBean
import com.tuya.smart.activator.plug.mesosphere.os.ModuleBridge
import com.tuya.smart.activator.device.guide.ui.fragment.HotspotConnectFragment
import com.tuya.smart.activator.device.guide.viewmodel.HotspotConnectViewModel

@ThingPageRoute(path = "activator-device-guide")
class DeviceGuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("category_bean") as? CategoryLevelThirdBean)?.let { product ->
            val linkModes = product.linkModes.map { TyCategoryBean.LinkModeBean(it.linkMode) }
            ModuleBridge.launch(this, intent.getIntExtra("config_mode", -1), TyCategoryBean(product.sale, linkModes).apply { pid = product.pid })
            return finish()
        }
        // The mode is read from an int or a long extra.
        val mode = (intent.extras?.get(EXTRA_MODE) as? Number)?.toInt()
        if (mode == ConfigModeEnum.AP.type) {
            return showHotspotConnect(savedInstanceState)
        }
        if (mode == ConfigModeEnum.NB.type || mode == ConfigModeEnum.GPRS.type || mode == ConfigModeEnum.BT_QRCODE.type) {
            UrlRouter.execute(UrlRouter.makeBuilder(this, RouterOperator.ROUTE_SCAN_QRCODE, Bundle().apply { putInt(EXTRA_MODE, mode) }))
            return finish()
        }
        val binding = ActivatorActivityDeviceBaseViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        if (savedInstanceState != null) {
            return
        }
        if (mode == ConfigModeEnum.QC.type || mode == ConfigModeEnum.QC_NO_WIFI.type) {
            binding.toolbar.setTitle(R.string.activator_guide_qrcode_title)
            supportFragmentManager.beginTransaction()
                .replace(R.id.rl_main, CameraQRCodeFragment.newInstance(intent.extras))
                .commit()
        } else {
            finish()
        }
    }

    /** The AP mode's page: join the device's hotspot with the network and token handed in. */
    private fun showHotspotConnect(savedInstanceState: Bundle?) {
        setContentView(ActivatorActivityHotspotConnectBinding.inflate(layoutInflater).root)
        ViewModelProvider(this)[HotspotConnectViewModel::class.java].apply {
            ssid = intent.getStringExtra("ssid")
            pass = intent.getStringExtra("password")
            token = intent.getStringExtra("token")
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame, HotspotConnectFragment.newInstance())
                .commit()
        }
    }

    companion object {
        const val EXTRA_MODE = "mode"
    }
}
