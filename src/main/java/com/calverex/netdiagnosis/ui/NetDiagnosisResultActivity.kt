/*
 * Displays a diagnosis log passed in the launching intent and offers toolbar actions for it. start
 * stores the log under EXTRA_RESULT. onCreate reads it, falling back to an empty string, before
 * inflating the layout and showing the text. Menu items for email and WeChat are shown or hidden
 * from NetDiagnosisConfig flags. The email and copy handlers send the log to the configured
 * address or put it on the clipboard.
 */
package com.calverex.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.netdiagnosis.NetDiagnosisConfig
import com.calverex.netdiagnosis.R
import com.calverex.netdiagnosis.util.copy2ClipBoard
import com.calverex.netdiagnosis.util.sendEmail
import com.calverex.smart.theme.ThingTheme

class NetDiagnosisResultActivity : BaseToolbarActivity() {

    companion object {
        private const val EXTRA_RESULT = "EXTRA_RESULT"

        @JvmStatic
        fun start(context: Context, result: String) {
            context.startActivity(Intent(context, NetDiagnosisResultActivity::class.java).apply {
                putExtra(EXTRA_RESULT, result)
            })
        }
    }

    /**
     * Assigned in onCreate before any menu callback can read it; empty when the intent carries no
     * extra.
     */
    private lateinit var result: String

    private lateinit var netDiagnosisLog: TextView

    private fun loadContent() {
        val container = getContainer()
        val content = LayoutInflater.from(this)
            .inflate(R.layout.net_diagnosis_layout_net_diagnosis_result, container, false)
        content.setBackgroundColor(ThingTheme.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b6))

        container.addView(
            content,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        netDiagnosisLog = content.findViewById<TextView>(R.id.netDiagnosisLog)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the menu handlers run, because result is lateinit and they read
        // it.
        result = intent.getStringExtra(EXTRA_RESULT) ?: ""
        loadContent()

        netDiagnosisLog.text = result
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.net_diagnosis_menu_log, menu)
        // Only the email and WeChat items are toggled; the copy item keeps the visibility set in
        // the menu resource.
        menu.findItem(R.id.actionSendWechat).isVisible = NetDiagnosisConfig.getSupportSendWechat()
        menu.findItem(R.id.actionSendEmail).isVisible = NetDiagnosisConfig.getSupportSendEmail()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the item as handled; any id not listed here falls through to the
        // superclass.
        return when (item.itemId) {
            R.id.actionSendEmail -> {
                // The whole log is sent to the address returned by NetDiagnosisConfig.getEmail().
                sendEmail(this, result, NetDiagnosisConfig.getEmail())
                true
            }
            R.id.actionSendWechat -> {
                true
            }
            R.id.actionCopyLog -> {
                copy2ClipBoard(this, result)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
