/*
 * Shows a web page (the user agreement, the privacy policy) whose address comes in the extra
 * Constant.EXTRA.webUrl, under an action bar whose start button goes back.
 */
package com.example.common.view

import android.annotation.SuppressLint
import com.example.base.BaseActivity
import com.example.common.databinding.ActivityWebBinding
import com.example.evteria.smart.utils.Constant

class WebActivity : BaseActivity() {
    @get:JvmName("lazyBinding")
    private val binding by lazy { ActivityWebBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    override fun getBinding() = binding

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        binding.actionBar.clickStartBtn = { finish() }
        binding.web.settings.javaScriptEnabled = true
        intent.getStringExtra(Constant.EXTRA.webUrl)?.let { binding.web.loadUrl(it) }
    }
}
