/*
 * Choosing the devices that push to LINE: a tab of each of the user's homes (LineFamilyDeviceModel)
 * with its devices, the ones already pushing (LinePushedDeviceModel) checked; saving sends the
 * chosen devices of all homes and closes the page.
 */
package com.calverex.smart.message.base.activity.line

import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.line.LineDeviceViewPagerAdapter
import com.calverex.smart.message.base.model.line.LineFamilyDeviceModel
import com.calverex.smart.message.base.model.line.LinePushedDeviceModel
import com.calverex.smart.message.databinding.ActivityLineHomeDeviceBinding
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Loading runs in a fixed chain: the pushed devices are read first, then the homes. The chosen set
 * is filled before any home tab, and any fragment reading it, exists.
 */
class LineHomeDeviceActivity : BaseActivity(), Handler.Callback {
    /** The ids of the devices chosen to push, in all homes. */
    val chosen: MutableSet<String> = LinkedHashSet()
    /**
     * The handler is made on first use, which is when either model is first touched.
     */
    private val handler by lazy { SafeHandler(this, this) }
    private val familyModel by lazy { LineFamilyDeviceModel(this, handler) }
    private val pushedModel by lazy { LinePushedDeviceModel(this, handler) }
    private lateinit var binding: ActivityLineHomeDeviceBinding
    private lateinit var pagerAdapter: LineDeviceViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLineHomeDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        title = getString(R.string.thing_line_notify_devices)
        setDisplayHomeAsUpEnabled()
        // Save sends a copy of every chosen id across all homes, in the order each was first added
        // (LinkedHashSet). A duplicate id from two sources is kept once.
        setDisplayRightRedSave { familyModel.savePushDeviceList(chosen.toList()) }.setText(R.string.save)
        pagerAdapter = LineDeviceViewPagerAdapter(supportFragmentManager)
        // This starts the chain; the family list is only asked for after this call succeeds.
        pushedModel.getPushedDeviceList()
    }

    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as Result<*>
        when (msg.what) {
            LinePushedDeviceModel.WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                (result.obj as List<LinePushDeviceBean>?)?.forEach { chosen.add(it.devId) }
                // If the pushed list fails, the else branch shows the error and no tabs are ever
                // built.
                familyModel.getFamilyList()
            }
            LineFamilyDeviceModel.WHAT_MESSAGE_GET_HOME_IDS_SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                pagerAdapter.setData(result.obj as List<HomeBean>? ?: emptyList())
                binding.vpLineDeviceViewpager.adapter = pagerAdapter
                // The tab strip is bound after the adapter is set, so it reads the pages that now
                // exist.
                binding.pagerSlidingTab.setViewPager(binding.vpLineDeviceViewpager)
            }
            // The page closes only after the cloud confirms the save; a failed save keeps the page
            // open with the choices intact.
            LineFamilyDeviceModel.WHAT_MESSAGE_SAVE_DEVICE_IDS_SUCCESS -> finish()
            else -> NetworkErrorHandler.showErrorTip(this, result.errorCode, result.error)
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both models are released before the handler they share.
        familyModel.onDestroy()
        pushedModel.onDestroy()
        handler.destroy()
    }

    override fun getPageName() = "LineHomeDeviceActivity"
}
