/*
 * Shows the empty playback state with a troubleshooting line. It appends the device's hotspot
 * name, when known, and a tappable link that opens system settings. onCreate reads devId from the
 * fragment arguments, and onViewCreated uses it to look up the device's metadata before building
 * the spanned text.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.ipc.camera.panel.ui.R

class EmptyFragment : Fragment() {

    /**
     * Null when the arguments hold no "devId"; the text is then shown without a hotspot name.
     */
    var mDevId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDevId = arguments?.getString("devId")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_empty, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.troubleshooting_step_1_solution)!!.run {
            var content = getString(R.string.ipc_playbacks_not_support_description1)
            val links = getString(R.string.ipc_playbacks_not_support_operation)
            mDevId?.let { devId->
                ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)?.run {
                    meta?.let {
                        it["hotspotName"]?.let {
                            content = content.plus(it.toString())
                        }
                    }
                }
            }

            val spanString = SpannableString(content + links)
            // indexOf takes the first match of the link text. With content of 40 chars and a
            // 14-char link, the span covers 40 to 54.
            val start = spanString.indexOf(links)
            val end = start + links.length
            spanString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    try {
                        // Tries the Wi-Fi settings screen first, falling back to general settings
                        // below.
                        val intent = Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    } catch (e: Exception) {
                        // If the Wi-Fi page cannot be opened, the device setting page is opened
                        try {
                            val intent = Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        } catch (e1: Exception) {
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Blue and underlined regardless of the theme's link color.
                    ds.color = Color.BLUE
                    ds.isUnderlineText = true
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            text = spanString
            // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
