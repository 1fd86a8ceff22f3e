/*
 * Hosts an NFC guide screen that passes each incoming intent, at launch and on later deliveries,
 * to one NfcAnalyzeOperator and closes when that operator reports through its finish LiveData. A
 * true value closes the screen silently. A false value shows a load-failure toast before closing.
 */
package com.calverex.smart.activator.home.entrance.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.livedata.NfcAnalyzeOperator
import com.calverex.smart.widget.toast.ThingToastManager
import com.calverex.stencil.base.activity.BaseActivity

class NFCGuideActivity : BaseActivity() {

    private val TAG: String = "NFCGuideActivity"

    private var nfcAnalyzeOperator: NfcAnalyzeOperator? = null
    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logi("oncreate", TAG)
        setContentView(R.layout.activity_nfc_guide)
        if (nfcAnalyzeOperator == null) {
            nfcAnalyzeOperator = NfcAnalyzeOperator(this)
        }
        // Observing with the activity as lifecycle owner stops these callbacks once it is
        // destroyed.
        nfcAnalyzeOperator?.finishActivityLiveData?.observe(this, Observer {
            if (!it) {
                ThingToastManager.newBuilder(this)
                    .content(getString(R.string.nfc_load_fail)).show()
            }
            finishActivity()
        })
        nfcAnalyzeOperator?.nfcLogic(intent)
    }

    /**
     * A later intent reuses the operator, so it reaches nfcLogic only if onCreate already built
     * one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        logi("onnewintent")
        nfcAnalyzeOperator?.nfcLogic(intent)
    }
}
