/*
 * Shows the camera's current Wi‑Fi network with its signal icon and lists other networks to switch
 * to. WifiSwitchPresenter fetches the list in three cases: on create, when the toolbar refresh
 * button is tapped, and after a failed link attempt. The list then arrives through updateList,
 * which drops the current network and builds a WifiListAdapter. Tapping a network or the footer
 * opens ConnectNetworkActivity for a result. A success code is passed back to this screen's caller
 * and the screen closes, while a fail code reloads the list. The loading indicator is shown for
 * each fetch and hidden when a list arrives.
 */
package com.calverex.smart.camera.wifiswitch.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.camera.wifiswitch.adapter.WifiListAdapter
import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean
import com.calverex.smart.camera.wifiswitch.presenter.WifiSwitchPresenter
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.calverex.smart.camera.wifiswitch.view.IWifiSwitchView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityWifiSwitchBinding
import com.calverex.stencil.utils.ActivityUtils

class WifiSwitchActivity : BaseWifiActivity(), IWifiSwitchView {

    /**
     * Built on first use, so mDevId is read at that point rather than when the activity object is
     * constructed.
     */
    private val mPresenter by lazy {
        WifiSwitchPresenter(this, this, mDevId)
    }
    /**
     * Looked up lazily because the view exists only after setContentView, and its first use is in
     * initView, which runs after it.
     */
    private val flush by lazy {
        findViewById<TextView>(R.id.tv_right_color)
    }

    private lateinit var binding: CameraActivityWifiSwitchBinding

    companion object {
        const val BACK_CODE_LINK_SUCCESS = 100
        const val BACK_CODE_LINK_FAIL = 101
    }

    private fun initView(){
        val signal = intent.getIntExtra("signal", 0)
        // Signal levels other than 1, 2 or 3 leave the layout's default icon in place.
        when(WifiSwitchUtils.getSignalLevel(signal)){
            1 -> binding.ivSignal.setImageResource(R.drawable.camera_wifi_signal_1)
            2 -> binding.ivSignal.setImageResource(R.drawable.camera_wifi_signal_2)
            3 -> binding.ivSignal.setImageResource(R.drawable.camera_wifi_signal_3)
        }
        binding.tvWifiName.text = intent.getStringExtra("name")

        flush.visibility = View.VISIBLE
        flush.text = getString(R.string.toolbar_menu_refresh)
        flush.setOnClickListener {
            showLoading()
            mPresenter.getWifiList()
        }
    }

    override fun getPageName(): String {
        return "WifiSwitchActivity"
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_settings_switch_wf))
        setDisplayHomeAsUpEnabled(
            ThemeUtils.getTypedValueByAttribute(
                this,
                R.attr.camera_tool_backimage
            ).resourceId, null
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked and requestCode is ignored; any other code changes nothing.
        when (resultCode) {
            BACK_CODE_LINK_SUCCESS -> {
                // Passes success on to whoever started this screen before closing it.
                setResult(BACK_CODE_LINK_SUCCESS)
                ActivityUtils.back(this)
            }
            BACK_CODE_LINK_FAIL -> {
                showLoading()
                mPresenter.getWifiList()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityWifiSwitchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initView()
        mPresenter.getWifiList()
        showLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    override fun updateList(list: MutableList<WifiValueBean>) {
        val manager = LinearLayoutManager(this)
        // Removes only the first entry whose ssid equals the current network name, and break ends
        // the index loop right after the removal; for example, [A, B, C] with name B becomes [A,
        // C]. The list is changed in place and then handed to the adapter.
        for (i in 0 until list.size){
            if (list[i].ssid == intent.getStringExtra("name")){
                list.removeAt(i)
                break
            }
        }

        val adapter = WifiListAdapter(this, list, object :WifiListAdapter.OnClickListener{
            override fun onFooterClick() {
                // The footer opens the connect screen with "from" 101 and no name, while an item
                // tap sends 102 plus the chosen ssid.
                ActivityUtils.startActivityForResult(
                    this@WifiSwitchActivity, Intent(this@WifiSwitchActivity, ConnectNetworkActivity::class.java)
                    .putExtra("from", 101)
                    .putExtra("extra_camera_uuid", mDevId),0 ,0 ,false)
            }

            override fun onItemClick(bean: WifiValueBean) {
                ActivityUtils.startActivityForResult(
                    this@WifiSwitchActivity, Intent(this@WifiSwitchActivity, ConnectNetworkActivity::class.java)
                    .putExtra("from", 102)
                    .putExtra("name", bean.ssid)
                    .putExtra("extra_camera_uuid", mDevId),0 ,0 ,false)
            }
        })

        // A new manager and adapter replace the old ones on every refresh.
        binding.rvWifiList.layoutManager = manager
        binding.rvWifiList.adapter = adapter
        hideLoading()
    }
}
