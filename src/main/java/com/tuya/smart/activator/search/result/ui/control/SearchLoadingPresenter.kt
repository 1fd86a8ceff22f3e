/*
 * The com/tuya loading page's helper: the percentage that counts up over the search's time, the
 * tips marquee, the network's password kept for the next pairing, the location permission and
 * switch that a Bluetooth search needs, and the Bluetooth no-device tip card, whose text opens
 * what to check (BlueScanNotFindTipFragment).
 */
package com.tuya.smart.activator.search.result.ui.control

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.search.result.ui.fragment.BlueScanNotFindTipFragment
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.tuya.smart.activator.search.result.R
import com.tuya.smart.activator.search.result.ui.view.MarqueeView
import com.tuya.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.tuya.smart.activator.search.result.viewmodel.SearchLoadingViewModel
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchLoadingPresenter(
    private val scope: CoroutineScope,
    private val viewModel: SearchLoadingViewModel,
    private val activityViewModel: SearchActiveViewModel,
    private val fragment: Fragment
) {
    /** The Bluetooth search has started (it starts once). */
    var startBt = false

    private var progressJob: Job? = null

    private var locationDialog: AlertDialog? = null

    /** Counts 0 to 99 % over the search's time. */
    fun startProgress(tvProgress: TextView) {
        progressJob?.cancel()
        progressJob = scope.launch {
            for (percent in 0..99) {
                tvProgress.text = "$percent%"
                delay(SearchActiveViewModel.TIMEOUT * 1000 / 100)
            }
        }
    }

    fun startMarqueeAnimation(marquee: MarqueeView) {
        marquee.setTexts(
            fragment.resources.getStringArray(R.array.activator_search_marquee_tips).toList(),
            SearchLoadingViewModel.MARQUEE_ANIM_DURATION
        )
        marquee.startPlay()
    }

    /** Keeps the network's password under its name, for the next pairing. */
    fun saveWifiInfo() {
        val ssid = viewModel.ssid
        if (!ssid.isNullOrEmpty()) {
            ThingSecurityPreferenceGlobalUtil.set("TY_WIFI_PASSWD$ssid", viewModel.password)
        }
    }

    /** Asks for the location permission; granted, the search goes on. */
    fun requestLocationPermission(onGranted: () -> Unit) {
        PermissionUtil.requestLocationPermission(fragment.requireContext(), TAG, false, object : PermissionUIListener {
            override fun onGranted(grantedPermissions: List<String>, isAllGranted: Boolean) {
                if (isAllGranted && fragment.isAdded) onGranted()
            }

            override fun onDenied(deniedPermissions: List<String>) {}

            override fun onPermissionOriginResult(permission: Array<String>, grantResult: IntArray) {}
        }, object : PermissionUIDismissListener {
            override fun onDenyCancelClick() {}

            override fun onDenyConfirmClick() {}

            override fun onDismiss() {}
        }) {}
    }

    /** The phone's location is off: offers its settings; the search goes on when it is on. */
    fun checkLocation(onLocationOn: () -> Unit) {
        val activity = fragment.requireActivity()
        locationDialog = AlertDialog.Builder(activity)
            .setMessage(R.string.ty_activator_location_off_ble_tip)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (PermissionUtil.checkSystemGPSLocation(activity)) onLocationOn()
                else activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun dismissDialog() {
        locationDialog?.dismiss()
        locationDialog = null
    }

    fun destroyPermissionUI() {
        PermissionUtil.dismissPermission()
        dismissDialog()
    }

    /** The Bluetooth search's tip card; its text opens what to check. */
    fun showBlueNotFindTip(card: View, tip: TextView) {
        (card.parent as? View)?.visibility = View.VISIBLE
        card.visibility = View.VISIBLE
        tip.setOnClickListener {
            if (fragment.isAdded) BlueScanNotFindTipFragment().show(fragment.childFragmentManager, BlueScanNotFindTipFragment.TAG)
        }
    }

    companion object {
        private const val TAG = "SearchLoadingPresenter"
    }
}
