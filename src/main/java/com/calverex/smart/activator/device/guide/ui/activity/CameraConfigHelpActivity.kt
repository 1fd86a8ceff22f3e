/*
 * The camera QR-code page's help: what to do when the camera does not take the code.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityQcConfigHelpBinding

class CameraConfigHelpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivatorActivityQcConfigHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.llActionBarLayout.setOnClickListener { finish() }
    }
}
