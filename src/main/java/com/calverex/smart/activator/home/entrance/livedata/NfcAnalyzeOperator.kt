/*
 * Reads the NFC tag that opened the NFC guide: the tag's first NDEF record names an app link (such
 * as a thingSmart:// route), which is opened through the module framework's router. Its result
 * goes to finishActivityLiveData: true when a page took the link, false when the tag carried no
 * link or nothing takes it.
 */
package com.calverex.smart.activator.home.entrance.livedata

import android.app.Activity
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter

class NfcAnalyzeOperator(private val activity: Activity) {

    val finishActivityLiveData = MutableLiveData<Boolean>()

    fun nfcLogic(intent: Intent?) {
        val link = intent?.let { tagLink(it) }
        logi("nfc link = $link", TAG)
        finishActivityLiveData.value = !link.isNullOrEmpty() && UrlRouter.execute(UrlBuilder(activity, link))
    }

    @Suppress("DEPRECATION")
    private fun tagLink(intent: Intent): String? {
        val messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES) ?: return intent.dataString
        val record = (messages.firstOrNull() as NdefMessage?)?.records?.firstOrNull() ?: return null
        return record.toUri()?.toString()
    }

    private companion object {
        const val TAG = "NfcAnalyzeOperator"
    }
}
