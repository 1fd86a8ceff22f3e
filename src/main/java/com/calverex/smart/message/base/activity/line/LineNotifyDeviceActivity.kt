/*
 * The devices that push to LINE (LinePushedDeviceModel), each checked; unchecking one saves the
 * devices left as the final list. "Add devices" opens the homes' devices to choose more.
 */
package com.calverex.smart.message.base.activity.line

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.line.LineDeviceAdapter
import com.calverex.smart.message.base.model.line.LinePushedDeviceModel
import com.calverex.smart.message.databinding.PersonalActivityLineNotifyDeviceBinding
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.stencil.base.activity.BaseActivity

class LineNotifyDeviceActivity : BaseActivity(), Handler.Callback {
    private val handler by lazy { SafeHandler(this, this) }
    private val model by lazy { LinePushedDeviceModel(this, handler) }
    /**
     * Holds the ids of the devices still checked. It is emptied and refilled on each load.
     */
    private val chosen: MutableSet<String> = LinkedHashSet()
    /**
     * The model is lazy, so the adapter can be built with the activity itself. The callback sends
     * every id in chosen as it stands when the adapter calls it.
     */
    private val adapter = LineDeviceAdapter(chosen) { model.saveFinalPushDeviceList(chosen.toList()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PersonalActivityLineNotifyDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        binding.tvLineDeviceTitle.setText(R.string.thing_line_notify_devices)
        binding.rvLineDevice.layoutManager = LinearLayoutManager(this)
        binding.rvLineDevice.adapter = adapter
        binding.tvAddDevice.setText(R.string.thing_line_add_device)
        binding.tvAddDevice.setOnClickListener { startActivity(Intent(this, LineHomeDeviceActivity::class.java)) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so devices added in LineHomeDeviceActivity show on return.
        model.getPushedDeviceList()
    }

    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as Result<*>
        when (msg.what) {
            LinePushedDeviceModel.WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                val devices = result.obj as List<LinePushDeviceBean>? ?: emptyList()
                // The set is replaced, not merged, so an id removed in the cloud does not stay
                // checked.
                chosen.clear()
                devices.forEach { chosen.add(it.devId) }
                // The devices are handed over after chosen is refilled, so each row binds against
                // the new set.
                adapter.devices = devices
            }
            // After a save, the list is read back so the rows match what the cloud kept.
            LinePushedDeviceModel.WHAT_MESSAGE_SAVE_CHECKED_DEVICE_SUCCESS -> model.getPushedDeviceList()
            else -> {
                NetworkErrorHandler.showErrorTip(this, result.errorCode, result.error)
                // After any failure the cloud's list is reloaded. A device unchecked in a failed
                // save shows as checked again.
                model.getPushedDeviceList()
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        model.onDestroy()
        handler.destroy()
    }

    override fun getPageName() = "LineNotifyDeviceActivity"
}
