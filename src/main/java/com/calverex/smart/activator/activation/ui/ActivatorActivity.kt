/*
 * The batch activation page of the cloud activation step: the devices handed to the step (bound,
 * reached over Bluetooth) take the home network one after another (ActivatorViewModel). The network
 * is asked through the Wi-Fi input step; a wrong password asks it again for the devices not added.
 * A row a device tells its state; Done (or back) stops the run, and the step's caller hears that
 * the page closed.
 */
package com.calverex.smart.activator.activation.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorBean
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorStateEnum
import com.calverex.smart.activator.activation.ui.state.ActivatorModelFactory
import com.calverex.smart.activator.activation.ui.state.ActivatorViewModel
import com.calverex.smart.activator.ui.kit.R
import com.tuya.smart.activator.activation.ui.ActivatorActivationServiceImpl
import com.tuya.smart.activator.input.wifi.plug.api.ActivatorInputWifiCallback
import com.tuya.smart.activator.input.wifi.plug.api.bean.ActivatorInputWifiBean
import com.tuya.smart.activator.input.wifi.plug.api.bean.ActivatorInputWifiQuitBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorMesophereKit

class ActivatorActivity : AppCompatActivity() {
    private lateinit var viewModel: ActivatorViewModel
    /**
     * One row per device handed to the step, in the order given. An entry is replaced by the
     * matching bean of each new run, so the rows read the same objects the run was handed.
     */
    private val devices = ArrayList<ActivatorBean>()
    /**
     * The beans of the latest run, which onDestroy stops. It stays empty until a network is first
     * chosen.
     */
    private var running: MutableList<ActivatorBean> = ArrayList()
    private lateinit var rows: LinearLayout
    private lateinit var notice: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_device_activation)
        rows = ActivityCompat.requireViewById(this, R.id.llActivationDevices)
        notice = ActivityCompat.requireViewById(this, R.id.tvActivationNotice)
        ActivityCompat.requireViewById<View>(this, R.id.btnActivationDone).setOnClickListener { finish() }
        // If the service or its bean is missing, devices stays empty and the page finishes below.
        ActivatorActivationServiceImpl.service()?.activationBean?.devices?.forEach { devices.add(ActivatorBean(it)) }

        viewModel = ViewModelProvider(this, ActivatorModelFactory()).get(ActivatorViewModel::class.java)
        // Unregistered in onDestroy.
        viewModel.registerBlueReceiver(this)
        // Each posted list starts a run. Its beans replace the devices entries they equal by
        // deviceBean, the rows are redrawn, and then the run starts. A bean with no matching entry
        // (i < 0) still runs but has no row.
        viewModel.activatorList.observe(this) { (ssid, password, list) ->
            running = list.toMutableList()
            running.forEach { bean ->
                val i = devices.indexOfFirst { it.deviceBean == bean.deviceBean }
                if (i >= 0) devices[i] = bean
            }
            showRows()
            viewModel.startActivator(ssid, password, running)
        }
        viewModel.activatorResult.observe(this) { showRows() }
        // A wrong password shows the notice and asks for the network again. The retry starts only
        // when that answer posts a new list.
        viewModel.deviceNetWorkError.observe(this) {
            showNotice(R.string.activator_activation_wifi_error)
            askNetwork()
        }
        viewModel.bleStateChange.observe(this) { off ->
            if (off) showNotice(R.string.activator_activation_ble_off) else notice.visibility = View.GONE
        }
        showRows()
        // A recreated page (savedInstanceState set) does not ask for the network again.
        if (devices.isEmpty()) finish() else if (savedInstanceState == null) askNetwork()
    }

    private fun askNetwork() {
        ActivatorMesophereKit.launch(this, ActivatorInputWifiBean(callback = object : ActivatorInputWifiCallback {
            override fun wifiInfo(data: ActivatorInputWifiQuitBean) {
                val ssid = data.ssid
                // A skip or an empty SSID closes the page. Because it is finishing, onDestroy then
                // tells the caller.
                if (data.isSkip || ssid.isNullOrEmpty()) {
                    finish()
                    return
                }
                // Only devices not COMPLETE are retried. With A complete and B failed, only B
                // goes, and its state is reset to null so its row shows waiting.
                val left = devices.filter { it.activatorState != ActivatorStateEnum.COMPLETE }
                left.forEach { it.activatorState = null }
                // A null password is sent as an empty string.
                viewModel.postActivatorList(ssid, data.pass ?: "", left)
            }
        }))
    }

    private fun showNotice(text: Int) {
        notice.setText(text)
        notice.visibility = View.VISIBLE
    }

    private fun showRows() {
        // All rows are rebuilt on every change, each as "name: state". A device without a bean
        // shows "null" as its name.
        rows.removeAllViews()
        for (bean in devices) {
            // A null state means the device's activation has not ended, so it shows as waiting.
            val state = when (bean.activatorState) {
                ActivatorStateEnum.COMPLETE -> R.string.activator_activation_complete
                ActivatorStateEnum.FAIL -> R.string.activator_activation_fail
                else -> R.string.activator_activation_waiting
            }
            rows.addView(TextView(this).apply { text = "${bean.deviceBean?.name}: ${getString(state)}" })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the run and unregistering happen on every destroy, including a recreation. Only
        // a finishing page reports done and calls the response.
        viewModel.stopActivator(running)
        viewModel.unRegisterReceiver(this)
        if (isFinishing) {
            val service = ActivatorActivationServiceImpl.service()
            // The response is read before done() is called, so it is held whatever done() does to
            // the bean.
            val response = service?.activationBean?.response
            service?.done()
            response?.onResponse()
        }
    }
}
