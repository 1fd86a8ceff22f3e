/*
 * Shows a progress screen while LDNetDiagnosisService runs diagnostics over the URLs from
 * NetDiagnosisConfig, then hands the final log to another screen. onCreate builds the layout and
 * sizes the progress bar from the enabled steps of each URL, then creates and executes the service
 * with this activity as its listener. Updates arrive through onNetDiagnosisUpdate, which moves the
 * bar and shows the log after the last domain line. onNetDiagnosisFinish fills the bar, opens the
 * result or upload screen depending on getShowLogDetail(), and finishes; onDestroy stops the
 * service.
 */
package com.calverex.netdiagnosis.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.calverex.netdiagnosis.LDNetDiagnoService.LDNetDiagnosisListener
import com.calverex.netdiagnosis.LDNetDiagnoService.LDNetDiagnosisService
import com.calverex.netdiagnosis.NetDiagnosisConfig
import com.calverex.netdiagnosis.R
import com.calverex.netdiagnosis.util.getVersionName
import com.calverex.smart.theme.ThingTheme

class NetDiagnosisGoingActivity : BaseToolbarActivity(), LDNetDiagnosisListener {
    private lateinit var netDiagnosisGoing: TextView	// 诊断中
    private lateinit var netDiagnosisLog: TextView		// 诊断日志
    private lateinit var netDiagnosisProgress: ProgressBar
    private var netDiagnosisService: LDNetDiagnosisService? = null
    /**
     * Holds the most recent log that contained the domain marker string, so later step logs can be
     * shown under it; empty until such a log arrives.
     */
    private var domainInfo: String = ""

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NetDiagnosisGoingActivity::class.java))
        }
    }

    private fun loadContent() {
        val container = getContainer()
        val content = LayoutInflater.from(this)
            .inflate(R.layout.net_diagnosis_layout_net_diagnosis_going, container, false)
        content.setBackgroundColor(ThingTheme.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b6))

        container.addView(
            content,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        val allUrls = NetDiagnosisConfig.getUrls()
        // Each URL counts one IP step plus one for each enabled ping, traceroute and socket step.
        // For example, one URL with all three enabled and one with only ping give 4 + 2 = 6 steps.
        val uiStepCount = allUrls.fold(0) { acc, url ->
            //IP步骤（大域名）
            var delta = 1
            //Ping 步骤（大域名）
            if (url.getEnablePing()) delta++
            //TraceRoute步骤（大域名）
            if (url.getEnableTraceRoute()) delta++
            //Socket 步骤（大域名）
            if (url.getEnableSocket()) delta++
            acc + delta
        }
        netDiagnosisGoing = content.findViewById<TextView>(R.id.netDiagnosisGoing)!!
        netDiagnosisLog = content.findViewById<TextView>(R.id.netDiagnosisLog)!!
        netDiagnosisProgress = content.findViewById<ProgressBar>(R.id.netDiagnosisProgress)!!
        // Max is the step count plus one and the bar starts at 1, so it is never empty at the
        // start. With 6 steps the max is 7 and the bar starts at 1/7.
        netDiagnosisProgress.max = uiStepCount + 1
        netDiagnosisProgress.progress = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadContent()

        val urls = NetDiagnosisConfig.getUrls()
        // loadContent must run before this, because the listener callbacks write to the lateinit
        // views it assigns.
        netDiagnosisService = LDNetDiagnosisService(applicationContext, packageName, packageName, getVersionName(this), urls, "", "", "", "", this)
        //开启 jni 版的 TraceRoute
        (netDiagnosisService as LDNetDiagnosisService).setIfUseJNICTrace(true)
        // 开始诊断
        netDiagnosisService?.execute()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. call skips stopping when no service was created; clearing the field drops the
        // reference to it.
        netDiagnosisService?.stopNetDiagnosis()
        netDiagnosisService = null
    }

    override fun onNetDiagnosisFinish(log: String?) {
        // The bar is forced to full however many steps were actually reported.
        netDiagnosisProgress.progress = netDiagnosisProgress.max
        netDiagnosisLog.text = log
        // A null log is passed on as an empty string, and finish() removes this screen from the
        // back stack.
        if(NetDiagnosisConfig.getShowLogDetail()){
            NetDiagnosisResultActivity.start(this, log ?: "")
        }else{
            NetDiagnosisUploadActivity.start(this, log ?: "")
        }
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onNetDiagnosisUpdate(log: String?, progress: String?) {
        val stepInt =  progress?.toIntOrNull()
        // Null, non-numeric, zero or negative progress values are dropped along with their log
        // text. For example, "3" sets the bar to 3, while "abc" changes nothing.
        if (stepInt == null || stepInt <= 0) {
            return
        }
        netDiagnosisProgress.progress = stepInt
        log ?: return
        // A log with the domain marker replaces the stored domain line and is shown alone. Any
        // other log is appended directly after the stored line, with no separator added.
        if (log.contains(getString(R.string.network_diagnosis_log_domain))) {
            domainInfo = log
            netDiagnosisLog.text = log
        } else {
            netDiagnosisLog.text = domainInfo + log
        }

    }
}
