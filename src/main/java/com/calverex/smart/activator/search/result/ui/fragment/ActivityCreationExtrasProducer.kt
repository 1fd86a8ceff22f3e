/*
 * Supplies ViewModel creation extras, using the given producer when present and otherwise the host
 * activity's defaults; that fallback throws if the fragment is not attached.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
