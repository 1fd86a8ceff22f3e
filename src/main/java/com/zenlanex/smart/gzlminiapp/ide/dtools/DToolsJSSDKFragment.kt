/*
 * Lets the user enter a JS SDK URL and version and stores them in the shared view model. The
 * cancel button is relabelled Clear and posts nulls for both values. OK validates that both fields
 * are non-empty; if either is empty it shows a toast and returns false, so the sheet stays open.
 * The fields are filled by observing the view model's LiveData, so values posted earlier reappear
 * when the sheet is reopened in the same activity.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutJssdkBinding

class DToolsJSSDKFragment : DToolsBaseFragment() {
    private var _binding: DtoolsLayoutJssdkBinding? = null
    /**
     * Valid only after getContentView has inflated the layout.
     */
    private val binding get() = _binding!!
    override fun getContentView(parent: ViewGroup): View {
        _binding = DtoolsLayoutJssdkBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    override fun getNegativeButtonText(): String {
        return getString(R.string.dtools_miniapp_clear)
    }

    override fun onNegativeClick(): Boolean {
        // The super result is ignored. This always returns true, so the sheet closes after
        // clearing.
        super.onNegativeClick()
        viewModel.postJssdkInfo(null, null)
        ToastUtils.show(R.string.dtools_miniapp_clear_ok)
        return true
    }

    override fun onPositiveClick(): Boolean {
        val jssdkUrl = binding.edtMiniappDtoolsJssdk.text.toString()
        val jssdkVersion = binding.edtMiniappDtoolsJssdkversion.text.toString()
        // isEmpty only rejects "", so whitespace-only input passes validation.
        if (TextUtils.isEmpty(jssdkUrl)) {
            ToastUtils.show(R.string.dtools_miniapp_jssdk_url_null_tips)
            return false
        }
        if (TextUtils.isEmpty(jssdkVersion)) {
            ToastUtils.show(R.string.dtools_miniapp_jssdkversion_null_tips)
            return false
        }
        viewModel.postJssdkInfo(jssdkUrl, jssdkVersion)
        return true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        viewModel.jssdkUrlLD.observe(this,
            Observer {
                // as? String maps null or non-String values to null, and setText(null) leaves the
                // field empty.
                binding.edtMiniappDtoolsJssdk.setText(it as? String)
            })
        viewModel.jssdkVersionLD.observe(this,
            Observer {
                binding.edtMiniappDtoolsJssdkversion.setText(it as? String)
            })
    }
}
