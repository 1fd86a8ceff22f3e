/*
 * Shows a selectable text summary of the app id, user ids, device build fields, container SDK
 * version and per-group kit versions, and copies that text to the clipboard from the positive
 * button. Order matters: the base onViewCreated calls getContentView, which creates textView. The
 * text is filled only after super.onViewCreated returns, because before that the lateinit field is
 * not yet set. The negative button keeps the base cancel behaviour.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion

class DToolsInfoFragment : DToolsBaseFragment() {

    /**
     * Initialized in getContentView. Any access before the base onViewCreated has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var textView: TextView

    @SuppressLint("all")
    override fun getPositiveButtonText(): String {
        return "Copy"
    }

    @SuppressLint("all")
    override fun onPositiveClick(): Boolean {
        // The non-null cast requires the fragment to be attached to an activity when the button is
        // pressed.
        val clipboardManager =
            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData : ClipData = ClipData.newPlainText("Small program local debugging tool information", textView.text.toString())
        val description = clipData.description
        // Flag the copied text as sensitive so clipboard previews hide it
        val persistableBundle = PersistableBundle().apply {
            putBoolean(ClipDescription.EXTRA_IS_SENSITIVE,true)
        }
        // The extras are attached to the clip's description before setPrimaryClip, so the
        // sensitivity flag goes out with the clip.
        description.apply {
            extras = persistableBundle
        }
        clipboardManager.apply {
            setPrimaryClip(clipData)
        }
        ToastUtils.show("Copied to the paste board")
        // Returning true dismisses the sheet once the text is copied.
        return true
    }

    override fun getContentView(parent: ViewGroup): View {
        textView = TextView(context)
        textView.apply {
            isEnabled = true
            setTextIsSelectable(true)
            isLongClickable = true
            textSize = 14f
            setTextColor(this@DToolsInfoFragment.resources.getColor(R.color.dtools_miniapp_main_color))
            // Adds 8 px of extra spacing between lines and keeps the normal line height
            // (multiplier 1).
            setLineSpacing(8f, 1f)

            val p = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Margins are raw pixels, 30 px on every side, not dp.
            p.setMargins(30, 30, 30, 30)
            layoutParams = p
        }
        return textView
    }

    @SuppressLint("all")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Joins the brand, product, model and OS release with ", " into one line.
        val phoneInfo = "${Build.BRAND}, ${Build.PRODUCT}, ${Build.MODEL}, ${Build.VERSION.RELEASE}"

        val kitVersionStr = StringBuilder()
        // A null map leaves the KitVersion section empty. Each entry adds one line like "   -
        // <name>: <version>" ending in a newline.
        GZLMiniAppVersion.getCBTGroupVersion()?.let { kitVersionMap ->
            for ((groupName, groupVersion) in kitVersionMap) {
                kitVersionStr.append("   - ${groupName}: ${groupVersion}").append("\n")
            }
        }
        textView.text = "AppId: ${GZLMiniAppUtil.getAppId()}\nUser id: ${GZLMiniAppUtil.getUid()}\nUser id MD5: ${GZLMiniAppUtil.getUserMarker()}\nPhoneInfo: $phoneInfo\nSDK Version: ${GZLMiniAppVersion.getContainerVersion()}\nKitVersion: \n$kitVersionStr"
    }
}
