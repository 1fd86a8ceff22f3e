/*
 * The loading page's tip for a Bluetooth search that has found nothing yet, opened from its tip
 * card: what to check, and its buttons (BlueScanNotFindTipClickListener): keep searching closes the
 * tip while the search goes on; try other methods goes back to the add-device home to pick another
 * way.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.api.router.UrlRouter

class BlueScanNotFindTipFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activator_fragment_bt_not_find_tip, container, false)
        view.requireViewById<View>(R.id.tv_keep_searching).setOnClickListener(BlueScanNotFindTipClickListener(this, 0))
        view.requireViewById<View>(R.id.tv_other_methods).setOnClickListener(BlueScanNotFindTipClickListener(this, 1))
        return view
    }

    companion object {
        const val TAG = "BlueScanNotFindTipFragment"

        /** Keep searching: the tip closes. */
        @JvmStatic
        fun onPrimaryClick(fragment: BlueScanNotFindTipFragment, view: View) {
            fragment.dismiss()
        }

        /** Try other methods: back to the add-device home, where another way is chosen. */
        @JvmStatic
        fun onSecondaryClick(fragment: BlueScanNotFindTipFragment, view: View) {
            val activity = fragment.requireActivity()
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "config_device"))
            activity.finish()
        }
    }
}
