/*
 * A dev tools sheet with one single-line field: its positive button posts the trimmed URL to the
 * view model and then opens it with UrlRouter, and its negative button posts null.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.calverex.smart.api.router.UrlRouter
import com.zenlanex.smart.gzlminiapp.R

/**
 * The URL router sheet: the typed URL is opened through the app's router and kept for the page's
 * marker; clear forgets it.
 */
class DToolsUrlRouterFragment : DToolsBaseFragment() {
    private lateinit var editText: EditText

    override fun getTitle(): String? = context?.getString(R.string.dtools_miniapp_router_url)

    override fun getNegativeButtonText(): String = getString(R.string.dtools_miniapp_clear)

    override fun getContentView(parent: ViewGroup): View {
        // The field is built here, so editText is already set when onViewCreated starts observing
        // into it.
        editText = EditText(context)
        editText.setSingleLine()
        return editText
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every posted router URL, including the null from clear, is written back into the field.
        viewModel.routerUrlStringLD.observe(this) { editText.setText(it) }
    }

    override fun onNegativeClick(): Boolean {
        viewModel.postRouterUrl(null)
        return true
    }

    override fun onPositiveClick(): Boolean {
        val url = editText.text.toString().trim()
        // A blank entry trims to empty, so nothing is posted or opened and the method returns
        // false.
        if (TextUtils.isEmpty(url)) {
            return false
        }
        viewModel.postRouterUrl(url)
        UrlRouter.execute(requireContext(), url)
        return true
    }
}
