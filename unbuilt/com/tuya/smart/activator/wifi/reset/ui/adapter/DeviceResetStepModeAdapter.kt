/*
 * Feeds a ViewPager2 a fixed number of reset-step pages. Each page is a DeviceResetStepFragment
 * built from a Bundle that carries its page index, the link mode and, when given, the guide info
 * bean.
 */
package com.tuya.smart.activator.wifi.reset.ui.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.tuya.smart.activator.network.request.api.bean.TyPidGuideInfoBean
import com.tuya.smart.activator.wifi.reset.ui.fragment.DeviceResetStepFragment
import com.tuya.smart.activator.wifi.reset.ui.fragment.DeviceResetStepModeFragment

class DeviceResetStepModeAdapter(
    fragment: Fragment,
    private val linkModel: Int,
    private val totalSize: Int,
    private val  model: TyPidGuideInfoBean?=null
) :
    FragmentStateAdapter(fragment) {

    /**
     * The page count comes only from totalSize, never from the guide data.
     */
    override fun getItemCount(): Int {
        return totalSize
    }

    override fun createFragment(position: Int): Fragment {
        return DeviceResetStepFragment.getFragment(
            Bundle().apply {
                putInt("index", position)
                putInt("config_mode", linkModel)
                // With a null model the guide key is left out of the Bundle, so the fragment
                // receives only the index and the config mode.
                model?.apply {
                    putSerializable(
                        DeviceResetStepModeFragment.GUIDE_INFO_BEAN,
                        this
                    )
                }
            }
        )
    }
}
