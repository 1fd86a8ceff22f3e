/*
 * Supplies the hosting activity's ViewModelStore; requireActivity throws when the fragment is not
 * attached.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

@Suppress("DEPRECATION")
internal class OnPageFinishedActivityViewModelsDefault1(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
