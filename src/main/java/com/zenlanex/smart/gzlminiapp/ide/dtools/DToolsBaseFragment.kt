/*
 * Provides a bottom-sheet dialog shell that subclasses fill in: onViewCreated asks getContentView
 * for the body, adds it to the shared container, labels the two buttons and shows or hides the
 * title. Each button calls onNegativeClick or onPositiveClick and dismisses the sheet only when
 * that call returns true, so returning false keeps it open. The view model is taken from the
 * activity scope in onCreate, so every fragment hosted by the same activity shares one
 * DToolsViewModel instance. It is already set when onViewCreated runs in subclasses.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.databinding.FragmentDToolsBaseBinding

abstract class DToolsBaseFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; reading baseBinding before that throws because of the non-null
     * assertion.
     */
    private var _baseBinding: FragmentDToolsBaseBinding? = null
    private val baseBinding: FragmentDToolsBaseBinding
        get() = _baseBinding!!

    /**
     * Activity-scoped, so values posted by one sheet can be observed by another sheet in the same
     * activity.
     */
    lateinit var viewModel: DToolsViewModel

    open fun getTitle(): String? = null
    open fun getNegativeButtonText(): String? = getString(R.string.dtools_miniapp_cancel)
    open fun getPositiveButtonText(): String? = getString(R.string.dtools_miniapp_ok)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[DToolsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _baseBinding = FragmentDToolsBaseBinding.inflate(inflater, container, false)
        return baseBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps are disabled, so the button handlers below are what close
        // the sheet.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        // The view passed in is the root returned by onCreateView, so that root must be a
        // ViewGroup. Subclasses receive it as the parent for their layout params.
        baseBinding.miniappDtoolsContainer.addView(this.getContentView(view as ViewGroup))
        baseBinding.btnMiniappDtoolsCancel.setOnClickListener {
            if (onNegativeClick()) {
                dismiss()
            }
        }
        baseBinding.btnMiniappDtoolsOk.setOnClickListener {
            if (onPositiveClick()) {
                dismiss()
            }
        }
        baseBinding.btnMiniappDtoolsCancel.text = getNegativeButtonText()
        baseBinding.btnMiniappDtoolsOk.text = getPositiveButtonText()
        // isEmpty is true for both null and "", so the default null title hides the title view.
        if (TextUtils.isEmpty(getTitle())) {
            baseBinding.dtoolsTvTitle.visibility = View.GONE
        } else {
            baseBinding.dtoolsTvTitle.text = getTitle()
            baseBinding.dtoolsTvTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Called once from onViewCreated. The returned view must not already have a parent, since
     * addView rejects a child that is attached elsewhere.
     */
    abstract fun getContentView(parent: ViewGroup): View

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Return true to dismiss the sheet after the click, false to keep it open.
     */
    open fun onPositiveClick(): Boolean {
        return true
    }

    open fun onNegativeClick(): Boolean {
        return true
    }
}
